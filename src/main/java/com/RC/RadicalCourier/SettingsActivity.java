/*
 * Lets the user turn four notification options on or off and stores them in the private
 * SharedPreferences file named by SHARED_PREFS. onCreate wires the buttons, then loadData reads
 * the stored values into the OnOff fields and updateViews copies them onto the switches. That
 * order matters because updateViews reads only the fields. Changes stay on screen until Save calls
 * saveData; Back just finishes, so unsaved changes are dropped.
 */
package com.RC.RadicalCourier;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {
    private Button backButton;
    private Button saveButton;
    private Switch swt_possible_job;
    private Switch swt_new_job;
    private Switch swt_gen_message;
    private Switch swt_admin_message;
    private boolean swt_possible_job_OnOff;
    private boolean swt_new_job_OnOff;
    private boolean swt_gen_message_OnOff;
    private boolean swt_admin_message_OnOff;
    /**
     * Public names of the preference file and its keys; any other reader must use these exact
     * strings to see the same values.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String SWT_POSSIBLE_JOB = "swt_possible_job";
    public static final String SWT_NEW_JOB = "swt_new_job";
    public static final String SWT_GEN_MESSAGE = "swt_gen_message";
    public static final String SWT_ADMIN_MESSAGE = "swt_admin_message";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        backButton = findViewById(R.id.btn_settings_activity_back);
        saveButton = findViewById(R.id.btn_save_settings);
        swt_possible_job = findViewById(R.id.swt_possible_job);
        swt_new_job = findViewById(R.id.swt_new_job);
        swt_gen_message = findViewById(R.id.swt_gen_message);
        swt_admin_message = findViewById(R.id.swt_admin_message);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
        loadData();
        updateViews();
    }
    public void saveData(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Reads the live switch state, not the OnOff fields, which hold only what was loaded.
        editor.putBoolean(SWT_POSSIBLE_JOB, swt_possible_job.isChecked());
        editor.putBoolean(SWT_NEW_JOB, swt_new_job.isChecked());
        editor.putBoolean(SWT_GEN_MESSAGE, swt_gen_message.isChecked());
        editor.putBoolean(SWT_ADMIN_MESSAGE, swt_admin_message.isChecked());
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a read right after sees the new values.
        editor.apply();
        Toast.makeText(getApplicationContext(), "Changes Saved", Toast.LENGTH_SHORT).show();
    }
    public void loadData(){
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
        // Every key defaults to true, so before the first save all four switches show as on.
        swt_possible_job_OnOff = sharedPreferences.getBoolean(SWT_POSSIBLE_JOB, true);
        swt_new_job_OnOff = sharedPreferences.getBoolean(SWT_NEW_JOB, true);
        swt_gen_message_OnOff = sharedPreferences.getBoolean(SWT_GEN_MESSAGE, true);
        swt_admin_message_OnOff = sharedPreferences.getBoolean(SWT_ADMIN_MESSAGE, true);
    }
    public void updateViews(){
        swt_possible_job.setChecked(swt_possible_job_OnOff);
        swt_new_job.setChecked(swt_new_job_OnOff);
        swt_gen_message.setChecked(swt_gen_message_OnOff);
        swt_admin_message.setChecked(swt_admin_message_OnOff);
    }

    /**
     * Opens the terms and privacy page in whichever app handles ACTION_VIEW for that web address.
     */
    public void view_TOS(View view){
        Intent PrivacyActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deliverease.example/TC_Privacy_Statements.html"));
        startActivity(PrivacyActivity);
    }

    private void setContextView(WebView web_view) {
    }
}
