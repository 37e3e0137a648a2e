/*
 * Only sets the login layout as the screen's content; nothing else is wired here.
 */
package com.RC.RadicalCourier;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Firebase_Login extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firebase__login);
    }
}
