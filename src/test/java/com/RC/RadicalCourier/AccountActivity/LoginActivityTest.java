/*
 * Robolectric tests of the sign-in screen against FirebaseAuth and the Firebase Realtime Database.
 * driver() seeds an account and a "driver" record, login() fills the form, clicks sign-in and
 * drains the main looper so the asynchronous callbacks run, and started() reads which activity was
 * launched. The tests check that an approved driver reaches MainScreen with their rate copied into
 * Globals, that empty, short or wrong input and unapproved or unregistered accounts are refused
 * with a message, that remember-me refills and signs in until unticked, that notification switches
 * default to on, and that reset password hands off to ResetPasswordActivity.
 */
package com.RC.RadicalCourier.AccountActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.RC.RadicalCourier.Globals;
import com.RC.RadicalCourier.MainScreen;
import com.RC.RadicalCourier.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String EMAIL = "driver@example.com";
    private static final String PASSWORD = "secret99";
    /**
     * Application context used to read the same preference stores the activity writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** An account with a "driver" record of that status and a rate increase of 17. */
    private static void driver(String email, String status) {
        // The account is created and then signed out, so the login under test must authenticate on
        // its own; ref_id takes the uid while that user is still current.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, PASSWORD);
        Map<String, Object> driver = new HashMap<>();
        driver.put("ref_id", auth.getUid());
        driver.put("status", status);
        // Stored as a string, so the approved-driver test expects Globals to hold exactly "17".
        driver.put("driver_mileage", "17");
        // The record key follows the status, for example d-Approved or d-Pending, so seeding both
        // statuses would not overwrite one record.
        FirebaseDatabase.getInstance().getReference("driver").child("d-" + status).setValue(driver);
        auth.signOut();
    }

    private static LoginActivity login(String email, String password) {
        // setup() runs the activity through create, start and resume, so its views and click
        // listeners exist before the fields are filled.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Runs queued main-thread callbacks, such as the sign-in and database listeners, before
        // the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String started(LoginActivity activity) {
        // Gives null when nothing was started, so the failure tests can assert that sign-in
        // stopped short of MainScreen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void approvedDriverSignsInWithTheirRateAndReachesMainScreen() {
        // Cleared first so the asserted rate can only have come from this sign-in.
        Globals.getInstance().setValue(null);
        driver(EMAIL, "Approved");
        LoginActivity activity = login(EMAIL, PASSWORD);
        assertEquals(MainScreen.class.getName(), started(activity));
        assertEquals("17", Globals.getInstance().getValue());
        // The login screen finishes itself, so going back from MainScreen does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAndFailedSignInsAreReported() {
        // Each login() builds a fresh activity, so each check reads the latest toast or that
        // activity's own field error.
        driver(EMAIL, "Approved");
        login("", PASSWORD);
        assertEquals("Enter email address!", ShadowToast.getTextOfLatestToast());
        login(EMAIL, "");
        assertEquals("Enter password!", ShadowToast.getTextOfLatestToast());

        LoginActivity shortPassword = login(EMAIL, "abc");
        // A too-short password is flagged on the password field itself, not by a toast.
        assertEquals(shortPassword.getString(R.string.minimum_password), ((EditText) shortPassword.findViewById(R.id.password)).getError());
        LoginActivity wrongPassword = login(EMAIL, "wrong-password");
        assertEquals(wrongPassword.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertNull(started(wrongPassword));
    }

    @Test
    public void signedInUserNeedsAnApprovedDriverRecord() {
        // A valid account whose record is Pending is refused; neither it nor the account below
        // starts MainScreen.
        driver(EMAIL, "Pending");
        LoginActivity pending = login(EMAIL, PASSWORD);
        assertEquals("Your account is not authorised yet", ShadowToast.getTextOfLatestToast());
        assertNull(started(pending));

        // This account has no driver record at all, which gives a different message from the
        // pending one.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("visitor@example.com", PASSWORD);
        LoginActivity visitor = login("visitor@example.com", PASSWORD);
        assertEquals("You are not registered as a driver", ShadowToast.getTextOfLatestToast());
        assertNull(started(visitor));
    }

    @Test
    public void rememberMeRefillsAndSignsInNextTimeUntilUnticked() {
        driver(EMAIL, "Approved");
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ticking remember-me before signing in is what makes the next launch refill the email and
        // sign in.
        first.findViewById(R.id.remember_checkBox).performClick();
        ((EditText) first.findViewById(R.id.email)).setText(EMAIL);
        ((EditText) first.findViewById(R.id.password)).setText(PASSWORD);
        first.findViewById(R.id.btn_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainScreen.class.getName(), started(first));

        // Signing out forces the next activity to sign in again from the saved values instead of
        // reusing the session.
        FirebaseAuth.getInstance().signOut();
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(EMAIL, ((EditText) next.findViewById(R.id.email)).getText().toString());
        assertEquals(MainScreen.class.getName(), started(next));

        // Unticking clears both the remember-me flag and the saved email, read back here with
        // empty defaults.
        next.findViewById(R.id.remember_checkBox).performClick();
        assertEquals("", User_Preferences.readString(app, User_Preferences.REMEMBERME, ""));
        assertEquals("", User_Preferences.readString(app, User_Preferences.EMAIL, ""));
    }

    @Test
    public void notificationSwitchesDefaultToOn() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        // With false as the getBoolean default, these asserts pass only if the activity stored
        // true for each switch.
        SharedPreferences settings = app.getSharedPreferences(LoginActivity.SHARED_PREFS, 0);
        assertTrue(settings.getBoolean(LoginActivity.SWT_POSSIBLE_JOB, false));
        assertTrue(settings.getBoolean(LoginActivity.SWT_NEW_JOB, false));
        assertTrue(settings.getBoolean(LoginActivity.SWT_GEN_MESSAGE, false));
        assertTrue(settings.getBoolean(LoginActivity.SWT_ADMIN_MESSAGE, false));
    }

    @Test
    public void resetPasswordAsksAuthToSendTheMail() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The intent captured from the login screen is reused to build ResetPasswordActivity as
        // the app would start it.
        login.findViewById(R.id.btn_reset_password).performClick();
        Intent reset = shadowOf(login).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());

        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
        EditText email = activity.findViewById(R.id.email);
        // With the email still empty, the click stops at the empty check.
        activity.findViewById(R.id.btn_reset_password).performClick();
        assertEquals("Enter your email address", ShadowToast.getTextOfLatestToast());
        // An address with no account makes the reset fail, while the seeded account below
        // succeeds.
        email.setText("nobody@example.com");
        activity.findViewById(R.id.btn_reset_password).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("The password reset email could not be sent", ShadowToast.getTextOfLatestToast());
        email.setText(EMAIL);
        activity.findViewById(R.id.btn_reset_password).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("A password reset email has been sent", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
