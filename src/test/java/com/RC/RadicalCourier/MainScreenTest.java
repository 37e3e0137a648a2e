/*
 * Robolectric tests of the main screen with a signed-in driver: its options menu, the bottom
 * navigation that swaps fragments in the main frame, the notification shortcuts, and location
 * reporting. open() builds a fully set-up MainScreen, and started() reads the class of the next
 * activity it launched. Location is tested end to end: the screen asks for permission on setup,
 * the test grants it and feeds a GPS fix, and the reported position is read back from the database
 * under this driver's uid. Turning off the provider and destroying the screen are also checked.
 */
package com.RC.RadicalCourier;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.res.ColorStateList;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import com.RC.RadicalCourier.AccountActivity.User_Preferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String uid;

    @Before
    public void signIn() {
        // Each test starts signed in; uid is the key of the location record read later.
        uid = TestData.signIn("driver@example.com", "secret99");
    }

    private static MainScreen open() {
        return Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    private static String started(MainScreen activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuShowsAboutUsOpensSettingsAndExitSignsOut() {
        MainScreen activity = open();
        // About us shows an AlertDialog; idle() lets it appear before its message is read.
        shadowOf(activity).clickMenuItem(R.id.about_us);
        TestData.idle();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().endsWith("v 1.2.2"));

        shadowOf(activity).clickMenuItem(R.id.app_settings);
        assertEquals(SettingsActivity.class.getName(), started(activity));

        // Exit signs out and finishes, but unlike logout below it keeps the remember-me value
        // written here.
        User_Preferences.writeString(app, User_Preferences.REMEMBERME, User_Preferences.REMEMBERME);
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
        assertEquals(User_Preferences.REMEMBERME, User_Preferences.readString(app, User_Preferences.REMEMBERME, ""));
    }

    @Test
    public void logoutAlsoForgetsRememberMe() {
        // Both values are written first so the test can see logout clear them.
        User_Preferences.writeString(app, User_Preferences.REMEMBERME, User_Preferences.REMEMBERME);
        User_Preferences.writeString(app, User_Preferences.EMAIL, "driver@example.com");
        MainScreen activity = open();
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
        assertEquals("", User_Preferences.readString(app, User_Preferences.REMEMBERME, ""));
        assertEquals("", User_Preferences.readString(app, User_Preferences.EMAIL, ""));
    }

    @Test
    public void bottomTabsAndNotificationCallsOpenTheirScreens() {
        MainScreen activity = open();
        BottomNavigationView tabs = activity.findViewById(R.id.main_nav_bar);
        // My jobs is the fragment shown on opening, before any tab is selected.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MyJobsFragment);
        tabs.setSelectedItemId(R.id.nav_my_jobs);
        // The progress bar is hidden once the my jobs tab is selected.
        assertEquals(View.GONE, activity.findViewById(R.id.mainSCRprogressBar).getVisibility());
        assertTabLabelsReadable(tabs);
        tabs.setSelectedItemId(R.id.nav_old_dockets);
        TestData.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof OldDocketsFragment);
        // Despite its id, this item shows the available_jobs fragment instead of signing out.
        tabs.setSelectedItemId(R.id.nav_logout);
        TestData.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof available_jobs);
        assertTabLabelsReadable(tabs);
        tabs.setSelectedItemId(R.id.nav_my_jobs);
        TestData.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MyJobsFragment);

        // These methods are called directly, as a notification would call them, and each starts
        // its own screen.
        activity.genNotifications();
        assertEquals(Gen_Notifications.class.getName(), started(activity));
        activity.myNotifications();
        assertEquals(My_Notifications.class.getName(), started(activity));
    }

    // The labels stand on colorPrimaryDark, the bar's background and the items' after a tab change.
    private void assertTabLabelsReadable(BottomNavigationView tabs) {
        // Both label colours must reach 4.5:1 contrast against the bar, the usual minimum for
        // normal text, and must differ from each other so the selected tab stands out.
        int bar = app.getColor(R.color.colorPrimaryDark);
        // The bar's background is a MaterialShapeDrawable, so its fill colour is compared with
        // colorPrimaryDark.
        assertEquals(bar, ((MaterialShapeDrawable) tabs.getBackground()).getFillColor().getDefaultColor());
        ColorStateList labels = tabs.getItemTextColor();
        int checked = labels.getColorForState(new int[]{android.R.attr.state_checked}, 0);
        // An empty state array gives the colour used for an unchecked item.
        int unchecked = labels.getColorForState(new int[0], 0);
        assertTrue(ColorUtils.calculateContrast(checked, bar) >= 4.5 && ColorUtils.calculateContrast(unchecked, bar) >= 4.5);
        assertTrue(checked != unchecked);
    }

    @Test
    public void grantingLocationOnThisScreenStartsPositionReporting() {
        ActivityController<MainScreen> screen = Robolectric.buildActivity(MainScreen.class).setup();
        MainScreen activity = screen.get();
        // setup() has already asked for location permission; the test expects request code 666 and
        // passes the same permission list back.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(666, request.requestCode);

        // Granting at the application level first means permission checks made after the callback
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(666, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED});
        // The fix reaches the location listener registered once permission was granted.
        TestData.gpsFix();

        DataSnapshot reported = TestData.read("dlocation/" + uid);
        // Coordinates are stored as strings with six decimals, and the date as two digits, two
        // digits and four digits joined by dashes.
        assertEquals("53.800000", reported.child("gps_lat").getValue(String.class));
        assertEquals("-1.550000", reported.child("gps_long").getValue(String.class));
        assertTrue(reported.child("sys_date").getValue(String.class).matches("\\d\\d-\\d\\d-\\d{4}"));
        assertNotNull(reported.child("sys_time").getValue(String.class));
        // The record also carries the current instance ID token.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), reported.child("sys_token").getValue(String.class));

        ShadowLocationManager gps = shadowOf(app.getSystemService(LocationManager.class));
        // Turning the GPS provider off makes the screen open the system location settings.
        gps.getLocationUpdateListeners().get(0).onProviderDisabled(LocationManager.GPS_PROVIDER);
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Destroying the screen must remove its location listener, leaving the list empty.
        screen.destroy();
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }
}
