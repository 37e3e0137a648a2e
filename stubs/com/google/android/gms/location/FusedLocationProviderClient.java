// Stand-in for Play services' FusedLocationProviderClient: the last location is the device's
// last known GPS location from LocationManager, in place of the Play services app.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The caller checks the location permission first, as with the real client. */
    @SuppressLint("MissingPermission")
    public Task<Location> getLastLocation() {
        return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
}
