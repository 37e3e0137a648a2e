// Stand-in for Firebase Remote Config. No server values are configured here, so a fetch brings
// none and the in-app defaults stand.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseRemoteConfig {
    private static final Map<Application, FirebaseRemoteConfig> instances = new WeakHashMap<>();
    private Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        return instances.computeIfAbsent(ActivityThread.currentApplication(), application -> new FirebaseRemoteConfig());
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Replaces the defaults, as the real client does. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults = new HashMap<>(defaults);
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing fetched, so nothing to activate. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public long getLong(String key) {
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
