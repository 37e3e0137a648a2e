// Stand-in for the Firebase Realtime Database client's Query: a location of the in-memory tree
// of FirebaseDatabase, optionally ordered by a child and kept to the children whose child equals
// a value.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final boolean filtered;
    private final String equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, boolean filtered, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, filtered, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, true, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(listener);
    }

    /** The tree is held here already, so there is nothing to keep in sync. */
    public void keepSynced(boolean keepSynced) {
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (orderBy != null && value instanceof Map) {
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
            children.removeIf(child -> filtered && !Objects.equals(equalTo, orderValue(child.getValue())));
            // A stable sort, so children of equal value stay in key order.
            children.sort((a, b) -> compare(orderValue(a.getValue()), orderValue(b.getValue())));
            Map<String, Object> ordered = new LinkedHashMap<>();
            children.forEach(child -> ordered.put(child.getKey(), child.getValue()));
            value = ordered.isEmpty() ? null : ordered;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value);
    }

    private Object orderValue(Object child) {
        return child instanceof Map ? ((Map<?, ?>) child).get(orderBy) : null;
    }

    /** Firebase's order: no value, false, true, numbers, strings, then objects. */
    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        int rank = rank(a) - rank(b);
        if (rank != 0) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Comparable ? ((Comparable<Object>) a).compareTo(b) : 0;
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
