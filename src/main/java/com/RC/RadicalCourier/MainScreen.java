/*
 * Shows a courier's main screen. It swaps three job fragments in main_frame from the bottom
 * navigation bar and writes the signed-in user's GPS position to the "dlocation" node in Firebase
 * Realtime Database under their uid. GPS updates start only in configureGPSButton. It is called
 * from onCreate when a location permission is already held, from the permission result, and again
 * once Remote Config values are fetched and activated. Those values set the update spacing. The
 * toolbar menu signs out or logs out, opens the about dialog and opens settings, and onDestroy
 * stops the updates.
 */
package com.RC.RadicalCourier;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainScreen extends AppCompatActivity {

    /**
     * Shared by onCreate and configureGPSButton. Until a fetch is activated, getLong returns the
     * defaults set in onCreate.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    private BottomNavigationView mMainNav;

    private ProgressBar mainscrprogressBar;


    private FirebaseAuth auth;

    /**
     * Index of the fragment in main_frame: 0 is MyJobsFragment, 1 is OldDocketsFragment, 2 is
     * available_jobs.
     */
    public int iFragment =0;

    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Each user writes a single child keyed by uid, which every new fix overwrites.
     */
    DatabaseReference databaseLocation;


    /**
     * User and uID are read again on each location update, so they follow the current sign-in
     * state.
     */
    FirebaseUser User;

    String uID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);


        auth= FirebaseAuth.getInstance();

        databaseLocation = FirebaseDatabase.getInstance().getReference("dlocation");


        //Setup Fragments to move between them
        mMainNav = findViewById(R.id.main_nav_bar);

        //progressBar ------------------------------------------------------
        mainscrprogressBar = findViewById(R.id.mainSCRprogressBar);

        //action bar   ------------------------------------------------------
        Toolbar myToolbar=findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);


        //Firebase remote config stuff-----------------------------------------------------
        FirebaseRemoteConfigSettings configSettings= new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        Map<String,Object> defaultConfigMap = new HashMap<>();
        // Defaults used before activation: 50 metres and 12000 milliseconds. These become the
        // minDistance and minTime arguments of requestLocationUpdates.
        defaultConfigMap.put("gps_min_distance",50);
        defaultConfigMap.put("gps_min_time",12000);
        mFirebaseRemoteConfig.setDefaultsAsync(defaultConfigMap);



        // Fetching and activating run asynchronously and are tied to this activity, so the
        // listeners are dropped if it stops first.
        mFirebaseRemoteConfig.fetch(0).addOnSuccessListener(MainScreen.this, new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The listener is registered again once the fetched values are active, so they
                // take effect. LocationManager replaces the earlier request for the same listener
                // instead of adding a second one.
                mFirebaseRemoteConfig.activate().addOnSuccessListener(MainScreen.this, new OnSuccessListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean activated) {
                        configureGPSButton();
                    }
                });
            }
        });



        MyJobsFragment myjobsFragment = new MyJobsFragment();
        OldDocketsFragment olddocketsFragment = new OldDocketsFragment();
        available_jobs availablejobsFragment = new available_jobs();

        //myjobsfragment is the beginning screen
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The starting tab is replaced in on every creation, with no check of savedInstanceState,
        // so a recreated activity also returns to my jobs.
        transaction.replace(R.id.main_frame,new MyJobsFragment());
        transaction.commit();
        iFragment=0;


        mMainNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                // Shown on any selection; each handled case below hides it before returning.
                mainscrprogressBar.setVisibility(View.VISIBLE);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                switch (menuItem.getItemId()){
                    case R.id.nav_my_jobs:
                        // iFragment holds the visible tab (0, 1 or 2). Reselecting the current tab
                        // keeps the existing fragment; either way the progress bar is hidden again.
                        if(iFragment !=0) {
                            mMainNav.setItemBackgroundResource(R.color.colorPrimaryDark);
                            transaction.replace(R.id.main_frame, new MyJobsFragment());
                            transaction.commit();
                            iFragment=0;
                        }
                        mainscrprogressBar.setVisibility(View.GONE);
                        return true;

                    case R.id.nav_old_dockets:
                        if(iFragment !=1) {
                            mMainNav.setItemBackgroundResource(R.color.colorPrimaryDark);
                            transaction.replace(R.id.main_frame, new OldDocketsFragment());
                            transaction.commit();
                            iFragment=1;
                        }
                        mainscrprogressBar.setVisibility(View.GONE);
                        return true;


                    // This menu id leads to the available_jobs fragment as tab 2. Signing out is
                    // done from the toolbar menu instead.
                    case R.id.nav_logout:
                        if(iFragment !=2) {
                            mMainNav.setItemBackgroundResource(R.color.colorPrimaryDark);
                            transaction.replace(R.id.main_frame, new available_jobs());
                            transaction.commit();
                            iFragment=2;
                        }
                        mainscrprogressBar.setVisibility(View.GONE);
                        return true;


                    default:
                        // Returning false tells the view not to mark the item as selected.
                        return false;
                }
            }
        });



        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {

            // Request code for the request made in onProviderDisabled. onRequestPermissionsResult
            // only acts on 666, so a grant under this code does not call configureGPSButton.
            private final int REQUEST_LOCATION_SERVICES=1;

            @Override
            public void onLocationChanged(Location location) {

                User=FirebaseAuth.getInstance().getCurrentUser();
                // updates can still arrive after sign-out
                if (User == null) {
                    return;
                }
                uID=User.getUid();

                String locationDetails="GPS Location : " + location.getLatitude() + " " + location.getLongitude();
                // "%f" gives six decimals in the default locale. For example, a longitude of 151.2
                // becomes "151.200000".
                String longi = String.format("%f",location.getLongitude());
                String lat = String.format("%f", location.getLatitude());

                Calendar cal = Calendar.getInstance();
                Date currentLocalTime = cal.getTime();
                System.out.println("Current time => "+currentLocalTime);


                // lTime holds Date.toString, which includes date, time and zone. lDate holds only
                // the day as dd-MM-yyyy.
                String lTime = currentLocalTime.toString();

                SimpleDateFormat date1 = new SimpleDateFormat("dd-MM-yyyy");
                String lDate = date1.format(currentLocalTime);


                // The device's instance ID token is stored beside the position.
                String uToken= FirebaseInstanceId.getInstance().getToken();

                dLocation clocation = new dLocation(longi,lat,lDate,lTime, uToken);
                // setValue replaces the whole child, so only the latest fix per user is kept.
                databaseLocation.child(uID).setValue(clocation);


            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
                // When GPS is switched off, location permissions are requested again and the
                // system location settings are opened.
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                ActivityCompat.requestPermissions(MainScreen.this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_SERVICES);
                startActivity(intent);
            }
        };




        // Updates are requested here only if neither fine nor coarse location has been granted.
        // The method then returns, and onRequestPermissionsResult resumes by calling
        // configureGPSButton.
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED

                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED)

        {
            // 666 is the request code that onRequestPermissionsResult matches.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.INTERNET}, 666);

            return;
        }

        configureGPSButton();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Position reporting ends with this screen.
        locationManager.removeUpdates(locationListener);
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        //call the menu

        MenuInflater menuinflater = getMenuInflater();
        menuinflater.inflate(R.menu.top_menu_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Exit signs out and closes, but leaves the saved login preferences in place.
        if(item.getItemId()==R.id.action_exit){
            signOut();
            finish();
        }

        if(item.getItemId()==R.id.action_logout){
            // Logout removes the remember-me flag, email and name from the "Radical_Courier_71"
            // preferences, then signs out and closes. apply writes the change in the background.
            SharedPreferences prefs = getApplicationContext().
                    getSharedPreferences("Radical_Courier_71",MODE_PRIVATE);
            SharedPreferences.Editor log_out = prefs.edit();
            log_out.remove("REMEMBERME");
            log_out.remove("EMAIL");
            log_out.remove("NAME");
            log_out.apply();

            signOut();
            finish();

        }

        // None of these branches returns early, so each selection also reaches
        // super.onOptionsItemSelected.
        if(item.getItemId()==R.id.about_us){

            openDialog();

        }

        if(item.getItemId()==R.id.app_settings){

            appSettings();

        }


        return super.onOptionsItemSelected(item);
    }


    public void openDialog(){

        AboutUsDialog aboutUsDialog = new AboutUsDialog();
        // The string is the fragment manager tag for the dialog.
        aboutUsDialog.show(getSupportFragmentManager(),"About Us Dialog");
    }

    public void appSettings(){
        Intent setIntent = new Intent(MainScreen.this,SettingsActivity.class);
        startActivity(setIntent);

    }


    /**
     * Shows a toast and then opens Gen_Notifications; myNotifications does the same for
     * My_Notifications.
     */
    public void genNotifications(){
        Toast.makeText(MainScreen.this, "General Notifications", Toast.LENGTH_LONG).show();
        Intent Notification= new Intent(MainScreen.this,Gen_Notifications.class);
        startActivity(Notification);

    }

    public void myNotifications(){
        Toast.makeText(MainScreen.this, "My Notifications", Toast.LENGTH_LONG).show();
        Intent myNotification= new Intent(MainScreen.this,My_Notifications.class);
        startActivity(myNotification);
    }


    public void signOut(){

        // Only the Firebase Auth session ends here. Location updates keep arriving until
        // onDestroy, and onLocationChanged drops them while no user is signed in.
        auth.signOut();

    }

    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] permissionResult){

        switch(requestCode){
            case 666:
                // The first result corresponds to ACCESS_FINE_LOCATION, the first permission
                // requested with code 666. Updates start only if that one is granted.
                if(permissionResult.length>0 && permissionResult[0]== PackageManager.PERMISSION_GRANTED){
                    configureGPSButton();
                }

                break;
            default:
                break;
        }

    }


    public void configureGPSButton(){
       // Uses the same test as onCreate: either fine or coarse permission lets updates start.
       if( ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED
               && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED
       ){
           Toast.makeText(MainScreen.this, "Location tracking not enabled, please provide permission",Toast.LENGTH_LONG).show();
       }
       else{
           // The values are cast from long to int. With the defaults, GPS fixes are spaced at
           // least 12000 ms apart and 50 metres of movement.
           int gMinDistance=(int)mFirebaseRemoteConfig.getLong("gps_min_distance");
           int gMinTime=(int)mFirebaseRemoteConfig.getLong("gps_min_time");
           locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,gMinTime,gMinDistance,locationListener);

       }
    }


}
