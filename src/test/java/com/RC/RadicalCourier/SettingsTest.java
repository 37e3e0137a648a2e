/*
 * Checks the two settings screens. In SettingsActivity the notification switches load from and
 * save to shared preferences, and the other buttons open a web page and close the screen. Settings
 * shows a GPS fix only once location access is granted. Each check acts through the views as a
 * user would, then reads the result from toasts, preferences, started intents or the location
 * manager's listeners.
 */
package com.RC.RadicalCourier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void notificationSwitchesLoadOnAndSaveWhatIsSet() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch newJob = activity.findViewById(R.id.swt_new_job);
        // Both switches start on when nothing has been saved yet.
        assertTrue(newJob.isChecked());
        assertTrue(((Switch) activity.findViewById(R.id.swt_admin_message)).isChecked());

        newJob.setChecked(false);
        activity.findViewById(R.id.btn_save_settings).performClick();
        assertEquals("Changes Saved", ShadowToast.getTextOfLatestToast());
        SharedPreferences saved = activity.getSharedPreferences(SettingsActivity.SHARED_PREFS, 0);
        assertFalse(saved.getBoolean(SettingsActivity.SWT_NEW_JOB, true));
        // The default passed is false, so true here shows the untouched switch was saved as well,
        // not only the changed one.
        assertTrue(saved.getBoolean(SettingsActivity.SWT_POSSIBLE_JOB, false));
        // A second, fresh activity reads the saved value back, so loading and saving agree.
        assertFalse(((Switch) Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.swt_new_job)).isChecked());

        ViewGroup screen = (ViewGroup) newJob.getParent();
        // The terms view has no id here, so it is taken as the sibling just before the save
        // button.
        View terms = screen.getChildAt(screen.indexOfChild(activity.findViewById(R.id.btn_save_settings)) - 1);
        terms.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("https://"));

        activity.findViewById(R.id.btn_settings_activity_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gpsScreenShowsTheLocationAfterUpdate() {
        ShadowLocationManager gps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.update_gps_btn).performClick();
        assertEquals("Location tracking not enabled, please provide permission", ShadowToast.getTextOfLatestToast());
        // Without the permission the button registers no location listener at all.
        assertTrue(gps.getLocationUpdateListeners().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class).setup();
        Settings activity = screen.get();
        activity.findViewById(R.id.update_gps_btn).performClick();
        // Feeds one GPS location and idles the main looper, so the update reaches the label before
        // it is read.
        TestData.gpsFix();
        assertEquals("GPS Location : 53.8 -1.55", ((TextView) activity.findViewById(R.id.lbl_gps_location)).getText().toString());
        screen.destroy();
        // Destroying the screen must remove its listener, leaving the manager with none.
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }
}
