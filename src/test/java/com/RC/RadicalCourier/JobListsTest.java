/*
 * Robolectric tests of the job lists and the available-job detail screen, reading jobs that
 * TestData seeds into the Firebase Realtime Database. Each test starts signed in as one driver
 * with a rate increase of 10 in Globals. tab() switches the bottom navigation and waits for
 * callbacks, and text() builds one list row to read a field. The tests check which jobs each tab
 * lists (this driver's assigned jobs, this driver's completed jobs, or jobs not yet assigned), how
 * rows show the rate and vehicle size, and that a job can be requested by one driver only, with a
 * second driver refused.
 */
package com.RC.RadicalCourier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JobListsTest {
    /**
     * The signed-in driver's uid; jobs seeded with it count as this driver's own.
     */
    private String uid;

    @Before
    public void signedInDriverWithTenPercent() {
        uid = TestData.signIn("driver@example.com", "secret99");
        // The rate increase the job screens read; the rates asserted below assume this value.
        Globals.getInstance().setValue("10");
    }

    private static ListView tab(MainScreen activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.main_nav_bar)).setSelectedItemId(item);
        TestData.idle();
        // Each tab's fragment uses this same list id, so one lookup serves all three tabs.
        return activity.findViewById(R.id.listview_availablejobs);
    }

    private static String text(ListView list, int position, int id) {
        // Building the row through the adapter reads its text without laying out the ListView.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myJobsListsThisDriversAssignedJobsWithTheirRate() {
        // Five jobs are seeded and three are Assigned to this driver: j3 is Complete and j4
        // belongs to another driver, so the list below has 3 rows.
        TestData.put("jobs/j1", TestData.job("A1", "Assigned", uid));
        Map<String, Object> uncosted = TestData.job("A2", "Assigned", uid);
        // An empty cost here and a missing cost in j5 both make the row show the rate as still
        // being calculated.
        uncosted.put("dcost", "");
        uncosted.put("vehicle_type", "Luton Van");
        TestData.put("jobs/j2", uncosted);
        TestData.put("jobs/j3", TestData.job("C1", "Complete", uid));
        TestData.put("jobs/j4", TestData.job("O1", "Assigned", "another-driver"));
        Map<String, Object> unpriced = TestData.job("A3", "Assigned", uid);
        unpriced.remove("dcost");
        TestData.put("jobs/j5", unpriced);

        // My jobs is the tab shown on opening, so no tab is selected before reading the list.
        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_availablejobs);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("High Street, Leeds, West Yorkshire, LS1 1AA", text(list, 0, R.id.txt_available_job_pickup_street));
        assertEquals("Park Road, York, North Yorkshire, YO1 9ZZ", text(list, 0, R.id.txt_available_job_delivery_street));
        assertEquals("Distance: 24.6", text(list, 0, R.id.txt_distance));
        assertEquals("Rate: \u00A327.50", text(list, 0, R.id.txt_rate));
        assertEquals("Minimum Vehicle Size: Small Van", text(list, 0, R.id.lbl_avail_vehicle_warning));
        assertEquals("Rate: \u00A3 Still being calculated", text(list, 1, R.id.txt_rate));
        assertEquals("Minimum Vehicle Size: Luton Van", text(list, 1, R.id.lbl_avail_vehicle_warning));
        assertEquals("Rate: \u00A3 Still being calculated", text(list, 2, R.id.txt_rate));

        // Position 1 is A2, so the detail screen receives that order number under
        // MyJobsFragment.JOB_REF.
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyJobsDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("A2", details.getStringExtra(MyJobsFragment.JOB_REF));
    }

    @Test
    public void oldDocketsListsThisDriversCompleteJobs() {
        TestData.put("jobs/j1", TestData.job("A1", "Assigned", uid));
        TestData.put("jobs/j2", TestData.job("C1", "Complete", uid));
        // Another driver's complete job is left out, leaving only C1.
        TestData.put("jobs/j3", TestData.job("C2", "Complete", "another-driver"));

        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        // The nav_old_dockets item lists completed jobs, while the nav_logout item in the next
        // test lists available ones.
        ListView list = tab(activity, R.id.nav_old_dockets);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("C1", ((Job) list.getAdapter().getItem(0)).getJob_id());
    }

    @Test
    public void availableJobLeavesTheListOnceRequested() {
        TestData.put("jobs/j1", TestData.job("N1", "Not_Assigned", null));
        // Only N1 is Not_Assigned; A1 already belongs to another driver and stays out of the list.
        TestData.put("jobs/j2", TestData.job("A1", "Assigned", "another-driver"));

        MainScreen activity = Robolectric.buildActivity(MainScreen.class).setup().get();
        ListView list = tab(activity, R.id.nav_logout);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(available_jobs_detail.class.getName(), detail.getComponent().getClassName());

        // Both detail screens open before either request, so late still shows the job as available
        // when it tries.
        available_jobs_detail request = Robolectric.buildActivity(available_jobs_detail.class, detail).setup().get();
        available_jobs_detail late = Robolectric.buildActivity(available_jobs_detail.class, detail).setup().get();
        // The request button responds only once the accept box is ticked.
        request.findViewById(R.id.accept_checkBox).performClick();
        request.findViewById(R.id.btn_request_job).performClick();
        TestData.idle();
        // The open list drops N1 as soon as its status changes, through its live database
        // listener.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listview_availablejobs)).getAdapter().getCount());
        assertEquals(uid, TestData.read("jobs/j1/driver").getValue(String.class));
        assertEquals("Assigned", TestData.read("jobs/j1/status").getValue(String.class));
        assertEquals("Assigned", TestData.read("jobs/j1/delivery_status2").getValue(String.class));

        // A second driver who opened the job before it was taken does not take it over.
        TestData.signIn("second@example.com", "secret99");
        // late now acts for the second driver; its request must leave uid on the job and the
        // screen must say the job is taken.
        late.findViewById(R.id.accept_checkBox).performClick();
        late.findViewById(R.id.btn_request_job).performClick();
        TestData.idle();
        assertEquals(uid, TestData.read("jobs/j1/driver").getValue(String.class));
        assertTrue(((TextView) late.findViewById(R.id.avail_job_taken)).getText().toString().contains("already been assigned"));
    }

    @Test
    public void availableJobDetailShowsTheJobAndTheTickBoxEnablesRequest() {
        // A null driver marks the job as not yet assigned.
        Map<String, Object> job = TestData.job("N1", "Not_Assigned", null);
        job.put("vehicle_type", "Luton Van");
        TestData.put("jobs/j1", job);
        available_jobs_detail activity = Robolectric.buildActivity(available_jobs_detail.class,
                new Intent().putExtra(available_jobs.JOB_REF, "N1")).setup().get();

        assertEquals("Order number: N1", ((TextView) activity.findViewById(R.id.txt_avail_order_num)).getText().toString());
        assertEquals("1 High Street, Leeds, West Yorkshire, LS1 1AA", ((TextView) activity.findViewById(R.id.avail_job_detail_coll_street)).getText().toString());
        assertEquals("Please note: Luton Van vehicle requested", ((TextView) activity.findViewById(R.id.txt_vehicle_warning)).getText().toString());
        assertEquals("Notes: Luton Van vehicle requested : Fragile", ((TextView) activity.findViewById(R.id.avail_job_notes)).getText().toString());
        assertEquals("Miles: 24.6", ((TextView) activity.findViewById(R.id.avail_job_detail_miles)).getText().toString());
        // 3600 s padded by the default distance_padding of 8% is 64.8 minutes.
        assertEquals("Estimated Travel Time: 1 Hrs  4 Mins", ((TextView) activity.findViewById(R.id.avail_job_duration)).getText().toString());
        assertEquals("Rate: \u00A327.50", ((TextView) activity.findViewById(R.id.avail_job_detail_rate)).getText().toString());

        View request = activity.findViewById(R.id.btn_request_job);
        // Requesting is disabled until the accept box is ticked and disabled again once it is
        // unticked.
        assertFalse(request.isEnabled());
        activity.findViewById(R.id.accept_checkBox).performClick();
        assertTrue(request.isEnabled());
        activity.findViewById(R.id.accept_checkBox).performClick();
        assertFalse(request.isEnabled());

        // With no job for the order there is nothing to request.
        available_jobs_detail none = Robolectric.buildActivity(available_jobs_detail.class,
                new Intent().putExtra(available_jobs.JOB_REF, "N9")).setup().get();
        // N9 matches no job, so ticking and requesting must not create a record; jobs still holds
        // only j1.
        none.findViewById(R.id.accept_checkBox).performClick();
        none.findViewById(R.id.btn_request_job).performClick();
        TestData.idle();
        assertEquals(1, TestData.read("jobs").getChildrenCount());
    }

    @Test
    public void assignedJobDetailSaysSoAndCannotBeTicked() {
        // A job assigned elsewhere and without a cost gives taken text, a disabled accept box and
        // the still-being-calculated rate.
        Map<String, Object> job = TestData.job("A1", "Assigned", "another-driver");
        job.remove("dcost");
        TestData.put("jobs/j1", job);
        available_jobs_detail activity = Robolectric.buildActivity(available_jobs_detail.class,
                new Intent().putExtra(available_jobs.JOB_REF, "A1")).setup().get();
        assertFalse(((CheckBox) activity.findViewById(R.id.accept_checkBox)).isEnabled());
        assertTrue(((TextView) activity.findViewById(R.id.avail_job_taken)).getText().toString().contains("already been assigned"));
        assertEquals("Rate: \u00A3 Still being calculated", ((TextView) activity.findViewById(R.id.avail_job_detail_rate)).getText().toString());
    }
}
