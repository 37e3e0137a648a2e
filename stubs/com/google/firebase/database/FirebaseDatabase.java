// Stand-in for the Firebase Realtime Database client: an in-memory tree, one per application
// (as the real client is one per FirebaseApp), with live and single-value listeners delivered
// later on the main thread. No server is involved.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;

public class FirebaseDatabase {
    private static final Map<Application, FirebaseDatabase> instances = new WeakHashMap<>();
    final Handler mainThread = new Handler(Looper.getMainLooper());
    private final Map<ValueEventListener, Query> liveListeners = new LinkedHashMap<>();
    private Object root;
    private boolean used;

    public static synchronized FirebaseDatabase getInstance() {
        return instances.computeIfAbsent(ActivityThread.currentApplication(), application -> new FirebaseDatabase());
    }

    public DatabaseReference getReference(String path) {
        used = true;
        return new DatabaseReference(this, path);
    }

    /**
     * The store is local already, so there is nothing to persist. Like the real client, it may
     * only be asked before any other use.
     */
    public void setPersistenceEnabled(boolean enabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
    }

    Object read(String path) {
        return copy(at(root, path));
    }

    /** The node at path under node, or null where there is none. */
    static Object at(Object node, String path) {
        for (String key : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void write(String path, Object value) {
        root = put(root, keys(path), toData(value));
        for (Map.Entry<ValueEventListener, Query> live : new ArrayList<>(liveListeners.entrySet())) {
            String listened = live.getValue().path;
            if (within(path, listened) || within(listened, path)) {
                deliver(live.getValue(), live.getKey(), true);
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        liveListeners.put(listener, query);
        deliver(query, listener, true);
    }

    void stopListening(ValueEventListener listener) {
        liveListeners.remove(listener);
    }

    /** Takes the snapshot now and hands it on later, never inside the caller's own call. */
    void deliver(Query query, ValueEventListener listener, boolean live) {
        DataSnapshot snapshot = query.snapshot();
        mainThread.post(() -> {
            if (!live || liveListeners.get(listener) == query) {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>(Arrays.asList(path.split("/")));
        keys.removeIf(String::isEmpty);
        return keys;
    }

    /** Sets value at keys under node; a node left empty is removed, as the server does. */
    @SuppressWarnings("unchecked")
    static Object put(Object node, List<String> keys, Object value) {
        if (keys.isEmpty()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = put(map.get(keys.get(0)), keys.subList(1, keys.size()), value);
        if (child == null) {
            map.remove(keys.get(0));
        } else {
            map.put(keys.get(0), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        ((Map<?, ?>) node).forEach((key, value) -> copy.put((String) key, copy(value)));
        return copy;
    }

    /** Plain values stay; maps and objects (public fields and getters) become trees. */
    static Object toData(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>();
        try {
            if (value instanceof Map) {
                ((Map<?, ?>) value).forEach((key, child) -> tree.put(String.valueOf(key), child));
            } else {
                for (Field field : value.getClass().getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        tree.put(field.getName(), field.get(value));
                    }
                }
                for (Method getter : value.getClass().getMethods()) {
                    if (getter.getName().startsWith("get") && getter.getName().length() > 3 && getter.getParameterCount() == 0
                            && getter.getDeclaringClass() != Object.class && !Modifier.isStatic(getter.getModifiers())) {
                        tree.put(DataSnapshot.property(getter.getName()), getter.invoke(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize " + value.getClass().getName(), e);
        }
        tree.replaceAll((key, child) -> toData(child));
        tree.values().removeIf(child -> child == null);
        return tree.isEmpty() ? null : tree;
    }
}
