/*
 * Shows one courier job and records when it is collected and delivered. onCreate reads the order
 * number from the launching intent, runs a one-time query on the "jobs" node by order_num, and
 * wires up the buttons. The query callback fills the text views, stores the matched node's key in
 * Job_Key, and restores the button state from delivery_status2. The buttons must be used in order:
 * collecting unlocks the two name fields, two names longer than two characters each unlock
 * delivery, and delivery writes the signer and the completion status. GetGPSLocation supplies the
 * coordinates and address stored with each step.
 */
package com.RC.RadicalCourier;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MyJobsDetails extends AppCompatActivity {

    /**
     * Key of the job node, written by valueEventListener and read by both click handlers to
     * address their child writes; null until the query has answered.
     */
    private String Job_Key;
    private Button btnCollect,btnDelivery;
    private EditText edtFirstName,edtSurname;
    /**
     * Reference to the "jobs" node; the click handlers reassign it before each set of writes.
     */
    DatabaseReference databaseJobs; //declare database so it can be in scope for all events that use it
    Query query;
    /**
     * Supplies distance_padding, the percentage that onDataChange adds to the stored travel time.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    //FusedLocationProviderClient variable
    FusedLocationProviderClient fusedLocationProviderClient;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Shared instance whose getValue() text onDataChange parses as the commission percentage added
     * to the job cost.
     */
    Globals sharedData = Globals.getInstance();
    /**
     * Creates the activity and runs stuff
     *
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_active_job);

        // The one-hour minimum interval governs ordinary fetches; the fetch(0) below asks for
        // fresh values anyway.
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
                .build());

        HashMap<String, Object> firebaseDefaultMap = new HashMap<>();
        // Used until fetched values are activated: 8 percent padding gives a travel-time factor of
        // (100 + 8) / 100 = 1.08.
        firebaseDefaultMap.put("distance_padding", 8);
        mFirebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap);

        // Values are activated only after a successful fetch, so a query callback that runs first
        // reads the default or the previously activated padding.
        mFirebaseRemoteConfig.fetch(0).addOnSuccessListener(MyJobsDetails.this,  new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                mFirebaseRemoteConfig.activate();
            }
        });

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Capture button clicks
        Button btnCollectBack = findViewById(R.id.btn_collect_back);

        btnCollect = findViewById(R.id.btn_job_collection);

        btnDelivery = findViewById(R.id.btn_job_delivered);

        edtFirstName = findViewById(R.id.first_name);
        edtSurname = findViewById(R.id.surname);

        //google location
        //Instantiate FusedLocationProviderClient
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        //Text Change Listeners
        edtFirstName.addTextChangedListener(new TextValidator(edtFirstName) {
            // This check only ever enables the delivery button; shortening a name afterwards does
            // not disable it again.
            @Override
            public void validate(TextView textView, String text) {
                // Both fields are tested on every change, so either one can be filled last. For
                // example, "Al" and "Smith" keep delivery off because 2 is not greater than 2,
                // while "Ali" turns it on.
                if (edtFirstName.getText().length() > 2 && edtSurname.getText().length() > 2) {
                    //both names are long enough, so enable the delivery button
                        btnDelivery.setEnabled(true);
                        btnDelivery.setBackgroundColor(getResources().getColor(R.color.rcs_buttons));
                    }
                }

        });

        // Same test on the surname field, so typing in either field can trigger it.
        edtSurname.addTextChangedListener(new TextValidator(edtSurname) {
            @Override
            public void validate(TextView textView, String text) {
                if (edtFirstName.getText().length() > 2 && edtSurname.getText().length() > 2) {
                    //both names are long enough, so enable the delivery button
                    btnDelivery.setEnabled(true);
                    btnDelivery.setBackgroundColor(getResources().getColor(R.color.rcs_buttons));
                }
            }

        });



        //Read the order number passed in
        Intent intent = getIntent();
        // Order number from the list screen; the query below matches it against each job's
        // order_num child, and the listener fires once only, not on later changes.
        final String jobref = intent.getStringExtra(MyJobsFragment.JOB_REF);

        //establish database connection
        databaseJobs = FirebaseDatabase.getInstance().getReference("jobs");
        //intialize search query
        query = FirebaseDatabase.getInstance().getReference("jobs").orderByChild("order_num").equalTo(jobref);
        // attaching value event listener
        query.addListenerForSingleValueEvent(valueEventListener);
        //Job List Ref
        JobInfoList = new ArrayList<>();

        btnCollectBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Closes the screen without writing anything to the database.
                finish();
            }
        });

        btnCollect.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Job_Key comes from the query callback: until a job has loaded there is none to
                // record.
                if (Job_Key == null) {
                    return;
                }

                //update Delivery Status
                String ddate = Calendar.getInstance().getTime().toString();

                // GetGPSLocation always returns three entries: longitude, latitude and address.
                // Without location permission all three hold a message string, and that text is
                // stored as is.
                //store return values from function to a variable
                String[] gps = GetGPSLocation();

                // Fresh reference to "jobs"; the writes below address the node by Job_Key.
                databaseJobs = FirebaseDatabase.getInstance().getReference("jobs");
                // Each setValue is a separate write, so status, time and GPS fields are not
                // updated as one unit.
                databaseJobs.child(Job_Key).child("delivery_status2").setValue("Collected");
                databaseJobs.child(Job_Key).child("collection_datetime").setValue(ddate);
                databaseJobs.child(Job_Key).child("Coll_gps_long").setValue(gps[0]); //longitude
                databaseJobs.child(Job_Key).child("Coll_gps_lat").setValue(gps[1]);  //latitude
                databaseJobs.child(Job_Key).child("Coll_sAddress").setValue(gps[2]); // Address as a String
                // Moves the screen to the collected state: both buttons off and the name fields
                // open, so the validators can later enable delivery. onDataChange restores this
                // same state when delivery_status2 is "Collected".
                btnCollect.setEnabled(false);
                btnCollect.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
                btnDelivery.setEnabled(false);
                btnDelivery.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
                edtFirstName.setEnabled(true);
                edtSurname.setEnabled(true);

                // Logs a SELECT_CONTENT analytics event whose parameter carries the collection
                // time text.
                Bundle bundle = new Bundle();
                bundle.putString("Collected_Btn", "Package Collected: " + ddate);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }

        });

        // State before any job has loaded: delivery is off and the name fields are locked until
        // collection.
        btnDelivery.setEnabled(false);
        btnDelivery.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
        edtFirstName.setEnabled(false);
        edtSurname.setEnabled(false);

        btnDelivery.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                //store return values from function to a variable
                String[] gps = GetGPSLocation();

                //update Delivery Status
                String ddate2 = Calendar.getInstance().getTime().toString();

                // The signer's name is the two fields joined with one space.
                String signed_by = edtFirstName.getText().toString() + " " + edtSurname.getText().toString() ;

                databaseJobs = FirebaseDatabase.getInstance().getReference("jobs");
                // Uses whatever key the latest query callback stored in Job_Key.
                databaseJobs.child(Job_Key).child("delivery_status2").setValue("Delivered");
                // MyJobsFragment lists only jobs whose status is "Assigned", so "Complete" removes
                // this job from that list.
                databaseJobs.child(Job_Key).child("status").setValue("Complete");
                databaseJobs.child(Job_Key).child("delivery_datetime").setValue(ddate2);
                databaseJobs.child(Job_Key).child("Del_gps_long").setValue(gps[0]); //lognitude
                databaseJobs.child(Job_Key).child("Del_gps_lat").setValue(gps[1]);  //latitude
                databaseJobs.child(Job_Key).child("Del_sAddress").setValue(gps[2]); // Address as a String
                // The signer name is stored under the key sighed_by exactly as written here.
                databaseJobs.child(Job_Key).child("sighed_by").setValue(signed_by);
                // Final state: the delivery button and both name fields are locked; the collect
                // button was already disabled by the collect step.
                btnDelivery.setEnabled(false);
                btnDelivery.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
                edtFirstName.setEnabled(false);
                edtSurname.setEnabled(false);

                Bundle bundle = new Bundle();
                // Logs the delivery time under its own parameter name.
                bundle.putString("Delivered_Btn", "Package Delivered: " + ddate2);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            }
        });

    }

    /**
     * One-shot listener attached in onCreate; it fills the views from the matching job and sets
     * Job_Key and the button state.
     */
    ValueEventListener valueEventListener = new ValueEventListener()  {
        public int getDistanceIncrease() {
            return 16;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            // Re-reads the launching intent so each job's id can be compared with the order
            // number.
            Intent intent = getIntent();
            TextView txtOrderNum = findViewById(R.id.txt_order_num);
            TextView txtJobDuration = findViewById(R.id.Job_Duration);

            TextView txtCollectionContact = findViewById(R.id.txt_collection_contact);
            TextView txtCollectionContactNum = findViewById(R.id.txt_collection_contact_num);
            TextView CollBuilding =  findViewById(R.id.coll_building);
            TextView CollCompany =  findViewById(R.id.coll_company);
            TextView CollStreet =  findViewById(R.id.coll_street);

            TextView txtDeliveryContact = findViewById(R.id.txt_delivery_contact);
            TextView txtDeliveryContactNum = findViewById(R.id.txt_delivery_contact_num);
            TextView DelBuilding =  findViewById(R.id.del_building);
            TextView DelCompany =  findViewById(R.id.del_company);
            TextView DelStreet =  findViewById(R.id.del_street);

            TextView DelDate =  findViewById(R.id.del_date);
            TextView DelNotes =  findViewById(R.id.del_notes);
            TextView DelVehicle =  findViewById(R.id.del_vehicle);
            TextView DelMiles =  findViewById(R.id.del_Miles);

            TextView JobRate = findViewById(R.id.job_rate);

            // Job_Key is overwritten on every pass, so it ends up holding the last child's key,
            // while the views are filled only for a child whose job id equals the order number.
            for (DataSnapshot jobsnapshot : dataSnapshot.getChildren()) {
                String jobDuration = "";
                String orderNum = intent.getStringExtra(MyJobsFragment.JOB_REF);

                Job_Key = jobsnapshot.getKey();

                // Taking the child of the parent snapshot by its own key reads the same node as
                // jobsnapshot.
                Job job = dataSnapshot.child(Job_Key).getValue(Job.class);

                String comPer = sharedData.getValue();
                String jobRate="";
                // An empty cost means the job is not priced yet. Any other text goes through
                // parseFloat, which throws NumberFormatException if it is not numeric.
                if (job.getDCost().equals("")) {
                    jobRate="Rate: £ Still being calculated";
                } else {
                    float jRate = Float.parseFloat(job.getDCost());
                    // Worked example: a cost of "50" with a commission of "10" gives 50 × (1 + 10
                    // / 100.0) = 55.0, which is shown as "Rate: £55.00".
                    double jRate1 = 1 + (Float.parseFloat(comPer) / 100.0);
                    double jRate2 = jRate * jRate1;
                    // The "0.00" pattern always prints exactly two decimal places.
                    DecimalFormat df = new DecimalFormat("0.00");
                    df.setMaximumFractionDigits(2);

                    jobRate = "Rate: £" + df.format(jRate2);
                }

                // The query matched on order_num, but this test compares the job id with the order
                // number, so the view is filled only when the two agree.
                if (job.getJob_id().equals(orderNum)) {
                    txtOrderNum.setText("Order number: " + job.order_num);

                    // With no stored duration, jobDuration stays empty and the duration view is
                    // set to blank text.
                    if (job.rad_durationvalue2 != null )  {

                        //padding percentage from remote config applied to the travel time
                        float mVal = (100 + (float) mFirebaseRemoteConfig.getLong("distance_padding"))/100;
                        //duration is stored in seconds, convert to minutes
                        Double jdur = Double.parseDouble(job.rad_durationvalue2);
                        // Worked example: 5000 seconds × 1.08 = 5400, divided by 60 gives 90
                        // minutes.
                        jobDuration = String.valueOf(jdur * (mVal) / 60);

                        // Hours are the truncated minutes divided by 60, and minutes are the
                        // truncated remainder: 90 minutes becomes "1 Hrs  30 Mins".
                        int hours = (int)  (Double.parseDouble(jobDuration) / 60)  ;

                        int mins = (int) (Double.parseDouble(jobDuration) - 60 * hours);
                        jobDuration = "Estimated Travel Time: " + hours + " Hrs " + " " + mins + " Mins" ;
                    }
                    txtJobDuration.setText(jobDuration);
                    txtCollectionContact.setText("Contact Name: " + job.coll_contact);
                    txtCollectionContactNum.setText("Contact Number: " + job.coll_contact_number);
                    CollBuilding.setText ("Building: " + job.coll_building);
                    CollCompany.setText ("Company: " + job.coll_company);
                    CollStreet.setText ("Collection Address: "
                            + job.coll_street_number + " "
                            + job.coll_route + ", "
                            + job.coll_postal_town + ", "
                            + job.coll_administrative_area_level_2 + ", "
                            + job.coll_postal_code
                    );
                    // Reopening a collected job restores the state the collect handler leaves
                    // behind, including open name fields.
                    if (job.delivery_status2.equals("Collected")) {
                        btnCollect.setEnabled(false);
                        btnCollect.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
                        btnDelivery.setEnabled(false);
                        btnDelivery.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
                        edtFirstName.setEnabled(true);
                        edtSurname.setEnabled(true);
                    }
                    // A delivered job locks both buttons; the name fields stay locked from
                    // onCreate. Any other status keeps the onCreate state.
                    if (job.delivery_status2.equals("Delivered")) {
                        btnCollect.setEnabled(false);
                        btnCollect.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
                        btnDelivery.setEnabled(false);
                        btnDelivery.setBackgroundColor(getResources().getColor(R.color.rcs_btn_disabled));
                    }

                    txtDeliveryContact.setText("Contact Name: " + job.del_contact);
                    txtDeliveryContactNum.setText("Contact Number: " + job.del_contact_number);
                    DelBuilding.setText ("Building: " + job.del_building);
                    DelCompany.setText ("Company: " + job.del_company);
                    DelStreet.setText ("Delivery Address: "
                            + job.del_street_number + " "
                            + job.del_route+ ", "
                            + job.del_postal_town + ", "
                            + job.del_administrative_area_level_2 + ", "
                            + job.del_postal_code
                    );


                    // Date.toString has the fixed layout "EEE MMM dd HH:mm:ss zzz yyyy".
                    // Characters 4–10 are the month, the day and a space; adding the last four
                    // characters (the year) gives today as "MMM dd yyyy".
                    String dt= Calendar.getInstance().getTime().toString();
                    String dt2 = dt.substring(4,11)+ dt.substring(dt.length()-4,dt.length());

                    String dt3;
                    // For ASAP jobs, the first 31 characters are shown and the 11 characters from
                    // index 10 are compared with today. Shorter text makes substring throw
                    // StringIndexOutOfBoundsException.
                    if (job.delivery_type.contains("ASAP")) {
                        dt3 = "Requested Collection Date: " + job.delivery_type.substring(0,31);
                        dt = job.delivery_type.substring(10,21);

                    } else {
                        // For other types, the shown text drops characters 27 and 28 and joins the
                        // rest with a space.
                        Integer pos_space=job.delivery_type.length();
                        dt3 = "Requested " + job.delivery_type.substring(0,27) + " " + job.delivery_type.substring(29,pos_space);

                        // Reads the year, month and day from the fixed positions 17–20, 22–23 and
                        // 25–26.
                        String elements[] = new String[]{job.delivery_type.substring(17,21),job.delivery_type.substring(22,24),job.delivery_type.substring(25,27)};
                        String DelMonth =  elements[1];

                        // Turns the month number into the English three-letter abbreviation that
                        // Date.toString uses. "Unk" never equals today's text, so an unrecognised
                        // month always marks the date red.
                        switch (DelMonth) {
                            case "01": DelMonth = "Jan"; break;
                            case "02": DelMonth = "Feb"; break;
                            case "03": DelMonth = "Mar"; break;
                            case "04": DelMonth = "Apr"; break;
                            case "05": DelMonth = "May"; break;
                            case "06": DelMonth = "Jun"; break;
                            case "07": DelMonth = "Jul"; break;
                            case "08": DelMonth = "Aug"; break;
                            case "09": DelMonth = "Sep"; break;
                            case "10": DelMonth = "Oct"; break;
                            case "11": DelMonth = "Nov"; break;
                            case "12": DelMonth = "Dec"; break;
                            default: DelMonth = "Unk"; break;
                        }
                        // Builds the date in the same "MMM dd yyyy" layout as dt2 so the two can
                        // be compared as strings.
                        dt = DelMonth + " " + elements[2] + " " + elements[0];

                    }

                    //highlight the date when it is not today
                    if (!dt.equals(dt2)) {
                        DelDate.setTextColor(Color.RED);
                    }
                    DelDate.setText(dt3);


                    DelNotes.setText ("Notes: " + job.notes);
                    DelVehicle.setText ("Requested vehicle type: " + job.vehicle_type);
                    // The stored distance is shown as is, with no padding or formatting.
                    DelMiles.setText ("Miles: " + job.rad_distance2);

                    JobRate.setText(jobRate);
                }
            }

        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            // Shows the database error in a toast and also logs it as an analytics event under the
            // "Delivered_Btn" parameter name.
            String errorMessage = "There was an error: " + databaseError.getMessage();
            Toast.makeText(
                    getApplicationContext(),
                    errorMessage,
                    Toast.LENGTH_SHORT
            ).show();
            Bundle bundle = new Bundle();
            String mErrText = "Database Connection Error: " + databaseError.getMessage();
            bundle.putString("Delivered_Btn", mErrText);
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }


    };

    List<Job> JobInfoList;

    /**
     * TextWatcher adapter: the first two callbacks are final no-ops, so subclasses implement only
     * validate, which runs after every edit.
     */
    public abstract static class TextValidator implements TextWatcher {
        private final TextView textView;

        public TextValidator(TextView textView) {
            this.textView = textView;
        }

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public final void afterTextChanged(Editable editable) {
            // Reads the whole current text from the view rather than using the Editable passed in.
            String text = textView.getText().toString();
            validate(textView, text);
        }

        public abstract void validate(TextView textView, String text);
    }

    /**
     * Looks up the location synchronously and returns three strings: longitude, latitude and
     * address, in that order. The click handlers store them directly.
     */
    public String[] GetGPSLocation() {

        String long1 = null,lat1 = null,sAddress = null;

        // Without fine-location permission, no permission request is made; all three entries get
        // the same message text.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Location tracking not enabled, please allow location tracking", Toast.LENGTH_LONG).show();

            long1="GPS Permission Not Available";
            lat1="GPS Permission Not Available";
            sAddress="GPS Permission Not Available";

        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            //getting the location
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {
                // %f formats with the default locale and six decimal places.
                long1 = String.format("%f",location.getLongitude());
                lat1 = String.format("%f",location.getLatitude());
            } else {
                long1 = "";
                lat1 = "";
            }

            // An empty latitude means there was no fix, so location is non-null whenever the
            // geocoding branch runs.
            if (!lat1.equals("")) {
                try {
                    Geocoder geocoder = new Geocoder(MyJobsDetails.this, Locale.getDefault());
                    // Asks for at most one address. If the lookup throws IOException, the address
                    // is stored as "Error".
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    sAddress = addressLine(addresses);
                    Toast.makeText(MyJobsDetails.this, sAddress, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    sAddress = "Error";
                }
            } else {
                sAddress = "Location is null";
            }
        }
        return new String [] {long1, lat1, sAddress};
    }


    /** The geocoder answers null or an empty list when it knows no address here. */
    private static String addressLine(List<Address> addresses) {
        // Keeps only the first address line of the first result.
        return addresses == null || addresses.isEmpty() ? "Address not found" : addresses.get(0).getAddressLine(0);
    }

    /**
     * The permission is checked inline just below, which is why the lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    public void GetFusedGPSLocation () {
        //check permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED){
            //permission granted
            fusedLocationProviderClient.getLastLocation()
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        // Runs later on completion of the task, so the address is only shown in a
                        // toast and never returned to a caller.
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            //initialize location
                            Location location = task.getResult();

                            // Geocodes the same way as GetGPSLocation, with the same "Location is
                            // null" and "Error" messages.
                            if (location != null) {

                                try {
                                    Geocoder geocoder = new Geocoder(MyJobsDetails.this, Locale.getDefault());
                                    List<Address> addresses =geocoder.getFromLocation(
                                            location.getLatitude(),location.getLongitude(),1
                                    );
                                    String sAddress = addressLine(addresses);
                                    Toast.makeText(MyJobsDetails.this, sAddress, Toast.LENGTH_LONG).show();

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(MyJobsDetails.this, "Error", Toast.LENGTH_LONG).show();
                                }

                            } else {
                                Toast.makeText(MyJobsDetails.this, "Location is null", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

            } else {
            //when the permission is not granted request permission
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            },44);
        }
    }
}
