package com.RC.RadicalCourier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class available_jobs_detail extends AppCompatActivity {

    // remote config to pick up any variables
    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    // declare fields
    private CheckBox chkAccept;
    private Button btnRequest;
    Query query;
    List<Job> JobInfoList;
    int iChecked = 1; // used to enable and disable accept button
    DatabaseReference databaseJobs;
    String uID;
    private String Job_Key;
    FirebaseUser User;
    Globals sharedData = Globals.getInstance();
    ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {

            Intent intent = getIntent();

            // get warning
            TextView txt_vehicle_warning = findViewById(R.id.txt_vehicle_warning);

            // Get control values
            TextView txt_avail_order_num = findViewById(R.id.txt_avail_order_num);
            TextView txt_avail_job_detail_coll_street = findViewById(R.id.avail_job_detail_coll_street);
            TextView txt_avail_job_vehicle_type = findViewById(R.id.avail_job_vehicle_type);
            TextView txt_avail_job_type = findViewById(R.id.avail_job_type);
            TextView txt_avail_job_notes = findViewById(R.id.avail_job_notes);
            TextView txt_avail_job_taken = findViewById(R.id.avail_job_taken);
            TextView txt_avail_job_miles = findViewById(R.id.avail_job_detail_miles);
            TextView txt_avail_job_detail_duration = findViewById(R.id.avail_job_duration);
            TextView txt_avail_job_detail_rate = findViewById(R.id.avail_job_detail_rate);
            TextView txt_avail_job_detail_del_street = findViewById(R.id.avail_job_detail_del_street);

            // get data from the job table
            for (DataSnapshot jobsnapshot : snapshot.getChildren()) {

                // Get Job_ID passed over from the available jobs screen where it will be a string literal of the job id.
                String JobID = intent.getStringExtra(available_jobs.JOB_REF);

                // Get the Job key
                Job_Key = jobsnapshot.getKey();

                // set to the correct row of the original non snapshot
                Job job = snapshot.child(Job_Key).getValue(Job.class);

                String sRate = "";
                String sPrivRate = sharedData.getValue(); // rate increase
                String sDCost = job.getDCost();

                // check if not blank before dividing.
                if (!(sDCost.equals(""))){
                    float fRate = Float.parseFloat(sPrivRate);
                    double dMileage = fRate / 100.0 + 1.0;
                    double dblRate = Float.parseFloat(sDCost);
                    double dNewCost = dblRate * dMileage;

                    // format to 2DP
                    DecimalFormat df = new DecimalFormat("0.00");
                    df.setMaximumFractionDigits(2);
                    String sVal = df.format(dNewCost);

                    // set the string to be passed to text box.
                    sRate = "Rate: £" + sVal;
                } else {
                    sRate = "Rate: £ " + "Still being calculated";
                }

                // only load the details if the passed over job id matches the job
                if (job.getJob_id().equals(JobID)) {

                    // set the text fields.
                    txt_avail_order_num.setText("Order number: " + job.order_num);
                    txt_avail_job_detail_coll_street.setText(job.coll_street_number + " " + job.coll_route + ", " + job.coll_postal_town + ", " + job.coll_administrative_area_level_2 + ", " + job.coll_postal_code);
                    txt_avail_job_vehicle_type.setText("Requested Vehicle Type: " + job.vehicle_type);
                    txt_avail_job_type.setText("Collection: " + job.delivery_type);
                    String sWarning = "Please note: " + job.vehicle_type + " vehicle requested";
                    String sNotes = "";

                    if (!(job.vehicle_type.equals("Small Van"))){
                        // set the warning here instead of a toast as this will give it more weigh. user should read and not just auto dismiss.
                        txt_vehicle_warning.setText(sWarning);
                        sNotes = "Notes: " + job.vehicle_type + " vehicle requested" + " : " + job.notes;
                    }
                    else{
                        sNotes = "Notes: " + job.notes;
                    }
                    txt_avail_job_notes.setText(sNotes);
                    txt_avail_job_miles.setText("Miles: " + job.rad_distance2);
                    String sDuration = "";

                    if (job.rad_durationvalue2 != null) {
                        float fDistancePad = 100 + mFirebaseRemoteConfig.getLong("distance_padding");
                        double dDur = Double.parseDouble(job.rad_durationvalue2);
                        dDur = dDur * (fDistancePad / 100);
                        dDur = dDur / 60; // convert to minutes
                        int iHour = (int) (dDur / 60);
                        String sHour = String.valueOf(iHour);
                        int iMinutes = (int) dDur - (iHour * 60);
                        String sMin = String.valueOf(iMinutes);
                        sDuration = "Estimated Travel Time: " + sHour + " Hrs  " + sMin + " Mins";
                    }

                    txt_avail_job_detail_duration.setText(sDuration);
                    txt_avail_job_detail_rate.setText(sRate);
                    txt_avail_job_detail_del_street.setText(job.del_street_number + " " + job.del_route + ", " + job.del_postal_town + ", " + job.del_administrative_area_level_2 + ", " + job.del_postal_code);

                    // the job has been taken by someone else. need to advise and not allow the user to "request"
                    if (job.getStatus().equals("Assigned")) {
                        chkAccept = findViewById(R.id.accept_checkBox);
                        chkAccept.setEnabled(false);
                        txt_avail_job_taken.setText("Sorry, the job has already been assigned, please refresh available jobs.");
                    }

                }
            }

        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
            Toast.makeText(available_jobs_detail.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
        }

        public int getDistanceIncrease(){
            return 16;
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_jobs_detail);

        // Build a FirebaseRemoteConfigSettings object with a minimum fetch interval of one hour, then set the values.
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder() .setMinimumFetchIntervalInSeconds(3600) .build());

        // Set up in app defaults, these default values persist until the first successful fetch of values in the cloud.
        Map<String, Object> firebaseDefaultMap = new HashMap<>();
        // store the value in the same format as it is on the remote config system.
        firebaseDefaultMap.put("distance_padding", 8);
        mFirebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap); mFirebaseRemoteConfig.fetch(0).addOnSuccessListener(available_jobs_detail.this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Once the config is successfully fetched it must be activated before newly fetched values are returned.
                mFirebaseRemoteConfig.activate();
            }
        });

        // Get controls
        final Button btnBack = findViewById(R.id.btn_avail_jobs_detail_back);

        // request
        btnRequest = findViewById(R.id.btn_request_job);
        chkAccept = findViewById(R.id.accept_checkBox);

        btnRequest.setEnabled(false);
        btnRequest.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));

        Intent intent = getIntent();

        // Get Job_ID passed over from the available jobs screen where it will be a string literal of the job id.
        String JobID = intent.getStringExtra(available_jobs.JOB_REF);

        // link it to the table we need
        databaseJobs = FirebaseDatabase.getInstance().getReference("jobs");
        query = FirebaseDatabase.getInstance().getReference("jobs").orderByChild("order_num").equalTo(JobID);
        // attach the listener to the query
        query.addListenerForSingleValueEvent(valueEventListener);
        JobInfoList = new ArrayList<>();

        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // click the chk accept button.
        chkAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // are we checked or not
                if (iChecked != 0){
                    btnRequest.setEnabled(true);
                    btnRequest.setBackgroundColor(getResources().getColor(R.color.rcs_buttons));
                    // update the checked variable to 0 = checked directly as we are accepting
                    iChecked= 0;
                } else{
                    btnRequest.setEnabled(false);
                    btnRequest.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
                    iChecked = 1;
                }
            }
        });

        // click the accept button.
        btnRequest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Job_Key comes from the query callback: until a job has loaded there is none to
                // request.
                if (Job_Key == null) {
                    return;
                }

                // grab the firebase user details
                User = FirebaseAuth.getInstance().getCurrentUser();

                // Get the user credentials
                uID = User.getUid();

                // link it to the table we need
                databaseJobs = FirebaseDatabase.getInstance().getReference("jobs");

                // update in one transaction, which takes the job only while it is still not assigned
                databaseJobs.child(Job_Key).runTransaction(new Transaction.Handler() {
                    @NonNull
                    @Override
                    public Transaction.Result doTransaction(@NonNull MutableData job) {
                        // Before the job is cached this runs on no value, then again on the server's.
                        if (job.getValue() == null) {
                            return Transaction.success(job);
                        }
                        if (!"Not_Assigned".equals(job.child("status").getValue())) {
                            return Transaction.abort();
                        }
                        job.child("delivery_status2").setValue("Assigned");
                        job.child("status").setValue("Assigned");
                        job.child("driver").setValue(uID);
                        return Transaction.success(job);
                    }

                    @Override
                    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot snapshot) {
                        if (!committed) {
                            TextView txt_avail_job_taken = findViewById(R.id.avail_job_taken);
                            txt_avail_job_taken.setText("Sorry, the job has already been assigned, please refresh available jobs.");
                        }
                    }
                });

                // disable the button to prevent further acceptance
                btnRequest.setEnabled(false);
                btnRequest.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));

            }
        });

    }

}
