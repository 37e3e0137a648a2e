/*
 * Robolectric tests of the detail screen for a job assigned to the driver: collecting, delivering,
 * restoring button states, colouring the requested date, and showing the fused-location address. A
 * Geocoder shadow answers with one fixed address or none, switched by a static flag. Before each
 * test the rate increase is 10, location permission is granted and a GPS fix is fed. open() seeds
 * the job as jobs/j1 and opens the screen by order number, text() reads a view's text, and
 * stored() reads one field of j1 back, so each step is judged by what reaches the database.
 */
package com.RC.RadicalCourier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Installs the Geocoder shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyJobsDetailsTest.KnownAddress.class)
public class MyJobsDetailsTest {

    /** The geocoder knows one address, as the device's geocoding service would answer, or none. */
    @Implements(Geocoder.class)
    public static class KnownAddress {
        static boolean known;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (!known) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.UK);
            address.setAddressLine(0, "1 High Street, Leeds");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void driverWithAGpsFix() {
        Globals.getInstance().setValue("10");
        KnownAddress.known = true;
        // Only fine location is granted, which is enough for the screen to read the fix fed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TestData.gpsFix();
    }

    private static MyJobsDetails open(Map<String, Object> job) {
        // Each call overwrites j1, so reopening within one test replaces the earlier job.
        TestData.put("jobs/j1", job);
        // The order number is the key the screen uses to find the job.
        return Robolectric.buildActivity(MyJobsDetails.class,
                new Intent().putExtra(MyJobsFragment.JOB_REF, (String) job.get("order_num"))).setup().get();
    }

    private static String text(MyJobsDetails activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String stored(String key) {
        return TestData.read("jobs/j1/" + key).getValue(String.class);
    }

    @Test
    public void collectThenDeliverRecordsTheJob() {
        MyJobsDetails activity = open(TestData.job("M1", "Assigned", "me"));
        assertEquals("Order number: M1", text(activity, R.id.txt_order_num));
        assertEquals("Estimated Travel Time: 1 Hrs  4 Mins", text(activity, R.id.Job_Duration));
        assertEquals("Rate: \u00A327.50", text(activity, R.id.job_rate));
        assertEquals("Collection Address: 1 High Street, Leeds, West Yorkshire, LS1 1AA", text(activity, R.id.coll_street));
        EditText firstName = activity.findViewById(R.id.first_name);
        EditText surname = activity.findViewById(R.id.surname);
        // Before collection the recipient name fields are disabled.
        assertFalse(firstName.isEnabled());

        // Collecting stores the status, GPS position, geocoded address and a time, then disables
        // the button and enables the name fields.
        activity.findViewById(R.id.btn_job_collection).performClick();
        assertEquals("Collected", stored("delivery_status2"));
        assertEquals("-1.550000", stored("Coll_gps_long"));
        assertEquals("53.800000", stored("Coll_gps_lat"));
        assertEquals("1 High Street, Leeds", stored("Coll_sAddress"));
        assertNotNull(stored("collection_datetime"));
        assertFalse(activity.findViewById(R.id.btn_job_collection).isEnabled());
        assertTrue(firstName.isEnabled());

        // With the surname set, Al keeps delivery disabled and Ali enables it, so a two-letter
        // first name is not enough.
        firstName.setText("Al");
        surname.setText("Smith");
        assertFalse(activity.findViewById(R.id.btn_job_delivered).isEnabled());
        firstName.setText("Ali");
        assertTrue(activity.findViewById(R.id.btn_job_delivered).isEnabled());

        // Delivering marks the job Complete, stores the joined name under sighed_by and the
        // delivery position, then disables the button and name fields.
        activity.findViewById(R.id.btn_job_delivered).performClick();
        assertEquals("Delivered", stored("delivery_status2"));
        assertEquals("Complete", stored("status"));
        assertEquals("Ali Smith", stored("sighed_by"));
        assertEquals("53.800000", stored("Del_gps_lat"));
        assertEquals("1 High Street, Leeds", stored("Del_sAddress"));
        assertNotNull(stored("delivery_datetime"));
        assertFalse(activity.findViewById(R.id.btn_job_delivered).isEnabled());
        assertFalse(firstName.isEnabled());
    }

    @Test
    public void reopeningRestoresTheButtonsFromTheDeliveryStatus() {
        Map<String, Object> job = TestData.job("M1", "Assigned", "me");
        // Only delivery_status2 changes between openings; the screen restores its buttons from
        // that field.
        job.put("delivery_status2", "Collected");
        MyJobsDetails collected = open(job);
        assertFalse(collected.findViewById(R.id.btn_job_collection).isEnabled());
        assertTrue(collected.findViewById(R.id.first_name).isEnabled());

        job.put("delivery_status2", "Delivered");
        MyJobsDetails delivered = open(job);
        assertFalse(delivered.findViewById(R.id.btn_job_collection).isEnabled());
        assertFalse(delivered.findViewById(R.id.btn_job_delivered).isEnabled());
        assertFalse(delivered.findViewById(R.id.first_name).isEnabled());

        // Without dcost the rate reads as still being calculated.
        job.remove("dcost");
        assertEquals("Rate: \u00A3 Still being calculated", text(open(job), R.id.job_rate));
    }

    @Test
    public void collectWithNoJobLoadedRecordsNothing() {
        // M9 matches no job, so collecting writes nothing and the button stays enabled.
        MyJobsDetails activity = Robolectric.buildActivity(MyJobsDetails.class,
                new Intent().putExtra(MyJobsFragment.JOB_REF, "M9")).setup().get();
        activity.findViewById(R.id.btn_job_collection).performClick();
        // getValue(Object.class) gives null when nothing exists under jobs.
        assertNull(TestData.read("jobs").getValue(Object.class));
        assertTrue(activity.findViewById(R.id.btn_job_collection).isEnabled());
    }

    @Test
    public void requestedDateIsRedUnlessToday() {
        Map<String, Object> job = TestData.job("M1", "Assigned", "me");
        // Today's date in MMM dd yyyy form keeps the text from turning red, while the fixed past
        // date below turns it red.
        job.put("delivery_type", "ASAP from " + new SimpleDateFormat("MMM dd yyyy", Locale.US).format(new Date()) + " 09:00 onwards");
        MyJobsDetails today = open(job);
        // The shown value keeps only the first 31 characters of delivery_type.
        assertEquals("Requested Collection Date: " + ((String) job.get("delivery_type")).substring(0, 31), text(today, R.id.del_date));
        assertNotEquals(Color.RED, ((TextView) today.findViewById(R.id.del_date)).getCurrentTextColor());

        job.put("delivery_type", "Collection Date: 2021-01-05 @ 09:00");
        MyJobsDetails dated = open(job);
        // The "Collection Date:" prefix and the "@" are dropped from this form, leaving two spaces
        // before the time.
        assertEquals("Requested Collection Date: 2021-01-05  09:00", text(dated, R.id.del_date));
        assertEquals(Color.RED, ((TextView) dated.findViewById(R.id.del_date)).getCurrentTextColor());
    }

    @Test
    public void fusedLocationShowsItsAddress() {
        MyJobsDetails activity = open(TestData.job("M1", "Assigned", "me"));
        // GetFusedGPSLocation shows the geocoded address as a toast once idle() runs its callback.
        activity.GetFusedGPSLocation();
        TestData.idle();
        assertEquals("1 High Street, Leeds", ShadowToast.getTextOfLatestToast());

        // Where the geocoder knows no address, the position is still recorded.
        KnownAddress.known = false;
        activity.GetFusedGPSLocation();
        TestData.idle();
        assertEquals("Address not found", ShadowToast.getTextOfLatestToast());
        // The fallback text from the toast is also what collection stores as the address.
        activity.findViewById(R.id.btn_job_collection).performClick();
        assertEquals("Address not found", stored("Coll_sAddress"));
        assertEquals("53.800000", stored("Coll_gps_lat"));
    }
}
