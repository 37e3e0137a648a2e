// Stand-in for Firebase Instance ID: a token made once per install, kept in the application's
// preferences, instead of one issued by Google's servers.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getToken() {
        SharedPreferences preferences = ActivityThread.currentApplication().getSharedPreferences("FirebaseInstanceId", Context.MODE_PRIVATE);
        if (!preferences.contains("token")) {
            preferences.edit().putString("token", UUID.randomUUID().toString()).apply();
        }
        return preferences.getString("token", null);
    }
}
