/*
 * Stores and reads single values in one private SharedPreferences file named by PREF_NAME, where
 * LoginActivity keeps its remember-me flag and saved sign-in fields. Each write helper opens a
 * fresh editor through getEditor, puts one key and commits it, while each read helper returns the
 * caller's default when the key is absent.
 */
package com.RC.RadicalCourier.AccountActivity;

import android.content.Context;
import android.content.SharedPreferences;

/*
This class is to record the preferences of a user on a Android smartphone device.
It will store the values locally and read them accordingly.
They will be kept how it was set and are for the app only to use.
 */

public class User_Preferences {
    public static final String PREF_NAME = "Radical_Courier_71";
    public static final int MODE = Context.MODE_PRIVATE;
    /**
     * LoginActivity writes this constant as both key and value, and treats remember-me as on only
     * when the stored string equals it.
     */
    public static final String REMEMBERME = "REMEMBERME";
    public static final String NAME = "NAME";
    public static final String EMAIL = "EMAIL";

    public static void writeBoolean(Context context, String key, boolean value) {
        // commit writes to disk before returning, so a read straight after, even from another
        // screen, sees the new value.
        getEditor(context).putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        // Reading a key stored under another type, such as a string from writeString, throws
        // ClassCastException instead of returning the default.
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void writeInteger(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    public static int readInteger(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getEditor(context).putFloat(key, value).commit();
    }

    public static float readFloat(Context context, String key, float defaultValue) {
        return getPreferences(context).getFloat(key, defaultValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getEditor(context).putLong(key, value).commit();
    }

    public static long readLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    /**
     * Android returns the same cached instance for a given name within one process, so all helpers
     * share its state.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, MODE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

}
