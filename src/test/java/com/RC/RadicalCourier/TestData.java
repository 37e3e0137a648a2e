/*
 * Helpers the tests share for preparing and reading the in-memory FirebaseAuth and
 * FirebaseDatabase through their public calls, for feeding a GPS location, and for running work
 * queued on the main looper. Both stores keep one instance per application. Robolectric gives each
 * test a new application, so nothing written here outlives its test.
 */
package com.RC.RadicalCourier;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Seeds the stand-ins through their own calls and reads the database back, for the tests. */
final class TestData {

    /** Creates an account, which signs it in, and returns its uid. */
    static String signIn(String email, String password) {
        // The in-memory auth signs the new account in before returning, so the uid is ready at
        // once. An email already in use fails the task and leaves the previous user signed in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        return FirebaseAuth.getInstance().getUid();
    }

    /** A job as the booking side writes it, with a cost of 25.00 and an hour's travel. */
    static Map<String, Object> job(String orderNum, String status, String driver) {
        Map<String, Object> job = new HashMap<>();
        job.put("order_num", orderNum);
        job.put("status", status);
        // The status is written under both keys, so code reading either one sees the same value.
        job.put("delivery_status2", status);
        job.put("driver", driver);
        job.put("coll_street_number", "1");
        job.put("coll_route", "High Street");
        job.put("coll_postal_town", "Leeds");
        job.put("coll_administrative_area_level_2", "West Yorkshire");
        job.put("coll_postal_code", "LS1 1AA");
        job.put("del_street_number", "9");
        job.put("del_route", "Park Road");
        job.put("del_postal_town", "York");
        job.put("del_administrative_area_level_2", "North Yorkshire");
        job.put("del_postal_code", "YO1 9ZZ");
        job.put("dcost", "25.00");
        job.put("rad_distance2", "24.6");
        job.put("rad_durationvalue2", "3600");
        job.put("vehicle_type", "Small Van");
        job.put("delivery_type", "ASAP from Jan 05 2021 09:00 onwards");
        job.put("notes", "Fragile");
        return job;
    }

    /**
     * Writes at once, and null removes the node. Live listeners are told only once the main looper
     * is idled.
     */
    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    static DataSnapshot read(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The snapshot arrives through a posted callback, so without the idle the array would
        // still be empty and null would be returned.
        idle();
        return read[0];
    }

    /** The device's GPS reports 53.8, -1.55. */
    static void gpsFix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(53.8);
        location.setLongitude(-1.55);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        // Idled so that any location callback posted to the main looper runs before the caller
        // checks its result.
        idle();
    }

    static void idle() {
        // Runs every task due on the main looper, including those posted while it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
