/*
 * Asks for location permissions and, once all of them are granted, opens LoginActivity and closes
 * itself. The Allow button calls configureGPSPermission, which picks a permission set by Android
 * version and passes it to askPermissionBox. askPermissionBox either requests the permissions or,
 * if they are already held, goes straight to onPermissionGranted. The system's answer comes back
 * through onRequestPermissionsResult. deny_Location shows WhyLocationNeededDialog on its first
 * call and goes on to login without permissions on its second.
 */
package com.RC.RadicalCourier;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.RC.RadicalCourier.AccountActivity.LoginActivity;

public class RequestLocationPermission  extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched in onPermissionGranted; any other code
     * does nothing there.
     */
    final int LOCATION_REQUEST = 1;
    /**
     * Becomes true once the explanation dialog has been shown, so the next deny goes straight to
     * login.
     */
    boolean ConvinceShown = false;
    private Button btnAccept;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_location_permission);
        btnAccept = findViewById(R.id.btn_permission_allow);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                configureGPSPermission();
            }
        });
    }
    public void configureGPSPermission(){
        // API 30 and up asks for coarse plus fine, API 29 asks for background plus fine, and older
        // versions ask for fine plus coarse.
        if (Build.VERSION.SDK_INT >= 30) {
            String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            askPermissionBox(permission, LOCATION_REQUEST);
        } else if(Build.VERSION.SDK_INT == 29){
            String[] permission = {Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            askPermissionBox(permission, LOCATION_REQUEST);
        }else{
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            askPermissionBox(permission, LOCATION_REQUEST);
        }
    }

    private void askPermissionBox(String[] permission, int requestCode)
    {
        if(Build.VERSION.SDK_INT>=23)
        {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when
            // every permission is held. For example, one granted and one denied gives 0 + -1 = -1,
            // which leads to a request.
            int checkPermission = 0;

            for(String per:permission){
                checkPermission += ContextCompat.checkSelfPermission(getApplicationContext(), per);
            }
            // If any permission is not granted yet, request them
            if(checkPermission != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, permission, requestCode);
            }
            else{
                // When permission is already granted
                onPermissionGranted(requestCode);
            }
        }
        else
        {
            // Below API 23, permissions declared in the manifest are granted at install time
            onPermissionGranted(requestCode);
        }
    }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Uses the same summing rule as askPermissionBox. The length check matters because an
        // interrupted request returns an empty array, whose sum is also 0.
        int sum = 0;

        for (int i:grantResults){
            sum += i;
        }
        // If anything is denied, nothing happens and the user stays on this screen.
        if(sum == PackageManager.PERMISSION_GRANTED && grantResults.length > 0)
        {
            onPermissionGranted(requestCode);
        }
    }
    private void onPermissionGranted(int requestCode)
    {

        switch(requestCode){

            case LOCATION_REQUEST:
                // finish removes this screen from the back stack, so Back from login does not
                // return here.
                Intent i0 = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(i0);
                finish();
                break;

        }

    }
    public void deny_Location(View view){
        if(ConvinceShown == false){
            new WhyLocationNeededDialog().show(getSupportFragmentManager(),"WhyLocationNeededDialog");
            ConvinceShown = true;
        }else{
            Intent i0 = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(i0);
            finish();
        }

    }
}
