// Stand-in for Play services' LocationServices, whose fused location answers only through the
// Play services app of a phone.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
