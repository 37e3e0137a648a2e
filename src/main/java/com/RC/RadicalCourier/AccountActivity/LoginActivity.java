package com.RC.RadicalCourier.AccountActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.RC.RadicalCourier.Admin;
import com.RC.RadicalCourier.Globals;
import com.RC.RadicalCourier.MainScreen;
import com.RC.RadicalCourier.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends AppCompatActivity {

    public String Driver_Mileage_Rate;

    public static final String SHARED_PREFS = "sharedPrefs";
    public static final String SWT_POSSIBLE_JOB = "swt_possible_job";
    public static final String SWT_NEW_JOB = "swt_new_job";
    public static final String SWT_GEN_MESSAGE = "swt_gen_message";
    public static final String SWT_ADMIN_MESSAGE = "swt_admin_message";

    private FirebaseAnalytics mFirebaseAnalytics;

    List<Admin> AdminInfoList;
    private EditText inputEmail, inputPassword;
    private FirebaseAuth auth;
    private ProgressBar progressBar;
    private String uID;
    private String Admin_Key;
    DatabaseReference databaseAdmin;
    FirebaseUser User;
    Query query;
    int iChecked = 1; // 0 while remember me is ticked
    Globals sharedData = Globals.getInstance();

    /**
     * Enable phone persist mode. Only a call before any other use of the database in this process
     * can set it; when this screen is created again, the database is in use and the call throws.
     */
    private void enablePersistence() {
        try {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        } catch (DatabaseException e) {
            // already in use: persistence stays as the first call set it
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Check if we have any shared preferences stored. They may have set or altered them previously.
        setSettingsData();

        // get the authentication
        auth = FirebaseAuth.getInstance();

        // enable the firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // enable the FiresBase presistence to allow data once on the device to be kept and not deleted
        enablePersistence();

        // set up the pointers to the various controls in layout
        inputEmail = findViewById(R.id.email);
        inputPassword = findViewById(R.id.password);
        progressBar = findViewById(R.id.progressBar);
        Button btnLogin = findViewById(R.id.btn_login);
        Button btnReset = findViewById(R.id.btn_reset_password);

        // create handle for the input
        CheckBox chkReme = findViewById(R.id.remember_checkBox);

        // click the remember me checkbox and toggle its actual value
        chkReme.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // are we checked or not
                if (iChecked != 0){
                    // we have checked, so need to set the var to reflect it
                    iChecked= 0;
                } else{
                    iChecked = 1;
                    // we have unchecked the control so need to remove the value of shared preferences
                    SharedPreferences settings = getApplicationContext().getSharedPreferences(User_Preferences.PREF_NAME, 0);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.remove(User_Preferences.REMEMBERME);
                    editor.remove(User_Preferences.EMAIL );
                    editor.remove(User_Preferences.NAME);
                    editor.apply();
                }
            }
        });

        User = FirebaseAuth.getInstance().getCurrentUser();
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ResetPasswordActivity.class));
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = inputEmail.getText().toString();
                final String password = inputPassword.getText().toString();
                if(TextUtils.isEmpty(email)){
                    Toast.makeText(getApplicationContext(), "Enter email address!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "Enter password!", Toast.LENGTH_SHORT).show();
                    return;
                }

                progressBar.setVisibility(View.VISIBLE);

                //authenticate user
                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(LoginActivity.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // If sign in fails, display a message to the user.
                                // Parameters for the login analytics event.
                                Bundle params = new Bundle();

                                if (!task.isSuccessful()) {

                                    // there was an error
                                    progressBar.setVisibility(View.GONE);
                                    if (password.length() < 6) {
                                        inputPassword.setError(getString(R.string.minimum_password));
                                    } else {
                                        Toast.makeText(LoginActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                    }
                                } else {

                                    // Manage the remember me function.
                                    // Need to check if we have ticked the remember me.
                                    if (iChecked != 1){
                                        // File is stored within app preferences.

                                        // write some settings once they are used
                                        User_Preferences.writeString(getApplicationContext(), User_Preferences.REMEMBERME, User_Preferences.REMEMBERME);

                                        // Get password
                                        String sPassword = inputPassword.getText().toString();
                                        User_Preferences.writeString(getApplicationContext(), User_Preferences.NAME, sPassword );

                                        // Get email
                                        String sEmail = inputEmail.getText().toString();
                                        User_Preferences.writeString(getApplicationContext(), User_Preferences.EMAIL, sEmail);

                                    }

                                    // get the id of the signed in user
                                    uID = auth.getUid();

                                    // get into bundle object and send
                                    params.putString("method", "login");
                                    params.putString("uID", uID);
                                    mFirebaseAnalytics.logEvent("login", params);

                                    // link it to the table we need
                                    databaseAdmin = FirebaseDatabase.getInstance().getReference("driver");
                                    query = FirebaseDatabase.getInstance().getReference("driver").orderByChild("ref_id").equalTo(uID);
                                    AdminInfoList = new ArrayList<>();

                                    //attach listener to the query
                                    query.addValueEventListener(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                                            // check if given access to the Driver node in Firebase
                                            if (snapshot.getChildrenCount() <1){
                                                Toast.makeText(LoginActivity.this, "You are not registered as a driver", Toast.LENGTH_LONG).show();
                                                progressBar.setVisibility(View.GONE);
                                                // stop the listener.
                                                query.removeEventListener(this);
                                            }

                                            // iterate through data import passed in as snapshot
                                            for (DataSnapshot AdminSnapshot: snapshot.getChildren()){

                                                // Get the Admin key
                                                Admin_Key = AdminSnapshot.getKey();
                                                Admin admin = snapshot.child(Admin_Key).getValue(Admin.class);

                                                // check if the driver's ref id matches the signed in user
                                                if(admin.getref_id().equals(uID)){

                                                    // check if the user is still an active user
                                                    if (admin.getstatus().equals("Approved")){

                                                        // get the Driver's Mileage Rate
                                                        Driver_Mileage_Rate = admin.getrate_increase();
                                                        sharedData.setValue(Driver_Mileage_Rate);
                                                        // breaking here so we dont run through the rest of the job.
                                                        query.removeEventListener(this);

                                                        progressBar.setVisibility(View.GONE);
                                                        // start the main activity
                                                        Intent intent = new Intent(LoginActivity.this, MainScreen.class);
                                                        startActivity(intent);
                                                        finish();
                                                        // approved so carry on.
                                                    } else {
                                                        // inform the user and exit
                                                        progressBar.setVisibility(View.GONE);
                                                        Toast.makeText(LoginActivity.this, "Your account is not authorised yet", Toast.LENGTH_LONG).show();
                                                        // breaking here so we dont run through the rest of the job.
                                                        query.removeEventListener(this);
                                                    }
                                                } else {
                                                    // inform the user and exit
                                                    progressBar.setVisibility(View.GONE);
                                                    Toast.makeText(LoginActivity.this, "You are not registered as a driver", Toast.LENGTH_LONG).show();
                                                    // breaking here so we dont run through the rest of the job.
                                                    query.removeEventListener(this);
                                                }
                                                } // end of for

                                            }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {
                                            progressBar.setVisibility(View.GONE);
                                            Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                            // breaking here so we dont run through the rest of the job.
                                            query.removeEventListener(this);
                                        }
                                    });
                                }
                            }
                        });
            }
        });

        // Do we have the user storing the preferences?
        String sPassword = User_Preferences.readString(getApplicationContext(), User_Preferences.NAME, "");
        String sEmail = User_Preferences.readString(getApplicationContext(), User_Preferences.EMAIL, "");
        String sRememberMe = User_Preferences.readString(getApplicationContext(), User_Preferences.REMEMBERME, "");

        // check if equals
        if (sRememberMe.equals(User_Preferences.REMEMBERME)) {

            // remember me was ticked so tick it in the GUI and retrieve user credentials
            inputEmail.setText(sEmail);
            inputPassword.setText(sPassword);
            chkReme.setChecked(true);
            iChecked = 0;

            // trigger the button
            btnLogin.callOnClick();
        }

    }

    public void setSettingsData (){

        // Declare the SharedPreferences
        SharedPreferences settings = getSharedPreferences(SHARED_PREFS, 0);
        SharedPreferences.Editor editor = settings.edit();

        // Get the values already stored earlier as they have already been switched on, can not switch them off this way.
        // This keeps all the switches on, unless a user disables them within settings.
        Boolean swt_possible_job = settings.getBoolean(SWT_POSSIBLE_JOB, true);
        Boolean swt_new_job = settings.getBoolean(SWT_NEW_JOB, true);
        Boolean swt_gen_message = settings.getBoolean(SWT_GEN_MESSAGE, true);
        Boolean swt_admin_message = settings.getBoolean(SWT_ADMIN_MESSAGE, true);

        // Put and then save.
        if (swt_possible_job)editor.putBoolean(SWT_POSSIBLE_JOB,true);
        if (swt_new_job)editor.putBoolean(SWT_NEW_JOB,true);
        if (swt_gen_message)editor.putBoolean(SWT_GEN_MESSAGE,true);
        if (swt_admin_message)editor.putBoolean(SWT_ADMIN_MESSAGE,true);

        // Save values
        editor.apply();

    }
}
