/*
 * Shows the device's GPS position on demand. onCreate builds a LocationListener that writes each
 * fix into the label. On API 23 and up it requests fine and coarse location when neither is held.
 * In every branch it wires the update button through configureGPSButton. A click asks
 * LocationManager for GPS updates only if fine location is granted at that moment, so the button
 * can be wired before any permission arrives. onDestroy stops the updates.
 */
package com.RC.RadicalCourier;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class Settings extends AppCompatActivity {
    private LocationManager locationManager;
    private LocationListener locationListener;
    private Button button;
    private TextView textView;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        button = findViewById(R.id.update_gps_btn);
        textView = findViewById(R.id.lbl_gps_location);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Runs on every fix and replaces the label text with the latitude and longitude
                // separated by a space.
                textView.setText("GPS Location : " +location.getLatitude()+ " " + location.getLongitude());
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {
                // Open the system location settings so the user can turn the provider back on
                Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(i);
            }
        };
        // Below API 23, permissions come from the manifest at install time, so no runtime request
        // is made.
        if(android.os.Build.VERSION.SDK_INT < 23){
            configureGPSButton();
            return;
        }else{
            // A request is made only when both fine and coarse are missing; holding either one
            // skips the request.
            if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.INTERNET
                }, 666);
                // The button is set up before the user answers. Its click handler checks
                // permission again, so a click while the request is pending only shows a toast.
                configureGPSButton();
                return;
            }else{
                configureGPSButton();
            }


        }

    }

    /**
     * Handles request code 666. It configures the button only when the first result, for fine
     * location, is granted. An empty result array from an interrupted request is ignored, and
     * other codes do nothing.
     */
    public void OnRequestPermissionsResultCallback(int RC, String per[], int[] PResult){
        switch (RC){
            case 666:
                if(PResult.length > 0
                        && PResult[0] == PackageManager.PERMISSION_GRANTED){
                    configureGPSButton();
                }
                break;
            default:
                break;
        }
    }

    public void configureGPSButton(){

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The GPS provider needs fine location; without it the request would throw.
                if (ActivityCompat.checkSelfPermission(Settings.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(Settings.this, "Location tracking not enabled, please provide permission", Toast.LENGTH_LONG).show();
                    return;
                }
                // Asks for GPS fixes no more often than every 5000 ms and only after the device
                // moves at least 5 metres.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 5, locationListener);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The updates asked for by the button end with this screen.
        locationManager.removeUpdates(locationListener);
    }
}
