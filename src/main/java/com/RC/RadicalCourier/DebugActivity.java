/*
 * Only sets the debug layout as the screen's content; no views are looked up or wired in onCreate.
 */
package com.RC.RadicalCourier;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class DebugActivity extends AppCompatActivity {
    private Button btnDBAmend;
    private Button btnDBJob;
    private Button btnDBCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
    }
}
