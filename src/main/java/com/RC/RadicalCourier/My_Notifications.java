package com.RC.RadicalCourier;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class My_Notifications extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Create our activity
        super.onCreate(savedInstanceState);

        //Set our contentView to the XML we created for this activity.
        setContentView(R.layout.activity_my__notifications);

        // Shown on every create, including when a configuration change recreates the activity.
        Toast.makeText(this, "In My Notifications", Toast.LENGTH_LONG).show();

    }



}
