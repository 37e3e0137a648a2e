/*
 * Checks the launcher's location-permission screen and where each of its buttons leads, and checks
 * that every activity in the manifest opens with a layout. Each test starts the screen through
 * launch(), acts on it, and reads the next started intent through started(). started() takes that
 * intent off the activity's queue, so each check sees only what began since the last one.
 */
package com.RC.RadicalCourier;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.RC.RadicalCourier.AccountActivity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RequestLocationPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity that the manifest names as launcher, as the device does. */
    private RequestLocationPermission launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(RequestLocationPermission.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(RequestLocationPermission.class, launch).setup().get();
    }

    private static String started(RequestLocationPermission activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void allowAsksForLocationAndGoesOnToLoginOnlyWhenGranted() {
        RequestLocationPermission activity = launch();
        activity.findViewById(R.id.btn_permission_allow).performClick();
        // The allow button requests under request code 1, and the same code and permissions are
        // fed back below as if the system had answered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // Taken off the queue so the checks below see only activities the code itself starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        // With one of the two permissions denied the activity starts nothing, and only both
        // granted go on to login.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNull(started(activity));

        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(LoginActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void allowWithLocationAlreadyGrantedGoesStraightOn() {
        // With both permissions held beforehand, the click skips the request altogether and
        // nothing is asked of the system.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RequestLocationPermission activity = launch();
        activity.findViewById(R.id.btn_permission_allow).performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void firstDenyExplainsAndSecondGoesOnToLogin() {
        RequestLocationPermission activity = launch();
        // The deny button is reached as the second child of the allow button's parent, not by id,
        // so this depends on that layout order.
        View deny = ((ViewGroup) activity.findViewById(R.id.btn_permission_allow).getParent()).getChildAt(1);

        deny.performClick();
        // Showing the dialog commits its fragment through the main looper, so the looper is idled
        // before the lookup by tag.
        TestData.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("WhyLocationNeededDialog") instanceof WhyLocationNeededDialog);
        assertNull(started(activity));

        deny.performClick();
        assertEquals(LoginActivity.class.getName(), started(activity));
    }

    @Test
    public void everyActivityOfTheManifestOpensWithItsLayout() throws Exception {
        // A user is signed in first, so each activity opens with a current account.
        TestData.signIn("driver@example.com", "secret99");
        ActivityInfo[] activities = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The count pins the manifest at twelve activities, so adding or removing one fails here
        // until the number is changed.
        assertEquals(12, activities.length);
        for (ActivityInfo info : activities) {
            Class<? extends android.app.Activity> type = Class.forName(info.name).asSubclass(android.app.Activity.class);
            android.app.Activity activity = Robolectric.buildActivity(type).setup().get();
            // Each activity's name is the failure message, and a content view with no children
            // means its layout was not set.
            assertTrue(info.name, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
        }
    }
}
