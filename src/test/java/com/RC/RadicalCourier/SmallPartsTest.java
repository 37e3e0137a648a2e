/*
 * Covers smaller parts of the app one at a time: the general messages screen, the admin records
 * reader, the company row adapter and the typed preference helpers. Records are written into the
 * in-memory database with record() and TestData.put before the code being checked reads them.
 */
package com.RC.RadicalCourier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.RC.RadicalCourier.AccountActivity.User_Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    /**
     * Takes keys and values in alternating pairs, so record("a", "1", "b", "2") gives {a=1, b=2}.
     * An odd count throws on the missing last value.
     */
    private static Map<String, Object> record(String... keysAndValues) {
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            record.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return record;
    }

    @Test
    public void generalNotificationsReadEveryMessage() {
        TestData.put("gen_messages/m1", record("date", "2026-12-02", "text", "Depot closes early"));
        TestData.put("gen_messages/m2", record("date", "2026-12-01", "text", "New rates"));
        Gen_Notifications activity = Robolectric.buildActivity(Gen_Notifications.class).setup().get();
        // Both records are loaded, one entry per child of gen_messages.
        assertEquals(2, activity.MessageInfoList.size());
        ListView messages = activity.findViewById(R.id.gen_message_listview);
        assertEquals(2, messages.getAdapter().getCount());
        // Row 0 shows the text of the second record written, not the first.
        assertTrue(((TextView) messages.getAdapter().getView(0, null, messages)).getText().toString().contains("New rates"));
    }

    @Test
    public void readAdminHandsBackTheRecordsWithTheirKeys() {
        TestData.put("admin/a1", record("driver_mileage", "12", "ref_id", "u1", "status", "Approved"));
        TestData.put("admin/a2", record("driver_mileage", "5", "ref_id", "u2", "status", "Pending"));
        // One-element arrays let the anonymous callback hand its results out, since a captured
        // local must be effectively final.
        List<Admin>[] loaded = new List[1];
        List<String>[] keys = new List[1];
        new FirebaseDatabaseAdminHelper().readAdmin(new FirebaseDatabaseAdminHelper.DataStatus() {
            public void DataIsLoaded(List<Admin> admins, List<String> adminKeys) {
                loaded[0] = admins;
                keys[0] = adminKeys;
            }
            public void DataIsInserted() {
            }
            public void DataIsUpdated() {
            }
            public void DataIsDeleted() {
            }
        });
        // The database delivers on the main thread after the call returns, so the looper is idled
        // before the results are read.
        TestData.idle();
        // Keys come back in the same order as the loaded records, which is how index 1 below is
        // known to be a2.
        assertEquals(Arrays.asList("a1", "a2"), keys[0]);
        // The value stored under driver_mileage is read back through getrate_increase.
        assertEquals("12", loaded[0].get(0).getrate_increase());
        assertEquals("u2", loaded[0].get(1).getref_id());
        assertEquals("Pending", loaded[0].get(1).getstatus());
    }

    @Test
    public void companyListShowsACompanyPerRow() {
        // A bare activity only supplies a context for inflating the row.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        CompanyList adapter = new CompanyList(activity, Collections.singletonList(
                new CompanyInfo("c1", "Acme Parcels", "Unit 4", "Trade Park", "Leeds", "0113 496 0000")));
        View row = adapter.getView(0, null, list);
        assertEquals("Acme Parcels", ((TextView) row.findViewById(R.id.txt_company_name)).getText().toString());
        // The three address parts are joined with a comma and a space.
        assertEquals("Unit 4, Trade Park, Leeds", ((TextView) row.findViewById(R.id.txt_company_address)).getText().toString());
        assertEquals("0113 496 0000", ((TextView) row.findViewById(R.id.txt_company_tel)).getText().toString());
    }

    @Test
    public void userPreferencesReadBackWhatIsWrittenByType() {
        Context context = RuntimeEnvironment.getApplication();
        User_Preferences.writeBoolean(context, "b", true);
        User_Preferences.writeInteger(context, "i", 7);
        User_Preferences.writeString(context, "s", "text");
        User_Preferences.writeFloat(context, "f", 1.5f);
        User_Preferences.writeLong(context, "l", 9L);
        // Each type is read back with a default that differs from what was written, so a fallback
        // to the default would fail the check.
        assertTrue(User_Preferences.readBoolean(context, "b", false));
        assertEquals(7, User_Preferences.readInteger(context, "i", 0));
        assertEquals("text", User_Preferences.readString(context, "s", ""));
        assertEquals(1.5f, User_Preferences.readFloat(context, "f", 0f), 0f);
        assertEquals(9L, User_Preferences.readLong(context, "l", 0L));
        // A key that was never written returns the default passed in.
        assertEquals("none", User_Preferences.readString(context, "missing", "none"));
    }
}
