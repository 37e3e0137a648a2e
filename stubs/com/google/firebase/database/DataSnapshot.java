// Stand-in for the Firebase Realtime Database client's DataSnapshot: an unchanging copy of a node
// of the in-memory tree of FirebaseDatabase, its children in query order.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            ((Map<?, ?>) value).forEach((childKey, child) -> children.add(new DataSnapshot((String) childKey, child)));
        }
        return children;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), FirebaseDatabase.at(value, path));
    }

    /** The value as it is stored: a map for a node with children, else the plain value. */
    public Object getValue() {
        return value;
    }

    /**
     * The value itself where it is of the type asked for, else a new object filled through its
     * public setX methods and public fields; keys that match neither are skipped.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + value.getClass().getName() + " to " + valueType.getName());
        }
        try {
            T object = valueType.getConstructor().newInstance();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                set(object, (String) child.getKey(), child.getValue());
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't convert to " + valueType.getName(), e);
        }
    }

    private static void set(Object object, String name, Object childValue) throws ReflectiveOperationException {
        for (Method setter : object.getClass().getMethods()) {
            if (setter.getName().startsWith("set") && setter.getName().length() > 3 && setter.getParameterCount() == 1
                    && property(setter.getName()).equals(name) && setter.getParameterTypes()[0].isInstance(childValue)) {
                setter.invoke(object, childValue);
                return;
            }
        }
        try {
            Field field = object.getClass().getField(name);
            if (field.getType().isInstance(childValue)) {
                field.set(object, childValue);
            }
        } catch (NoSuchFieldException unknownKey) {
            // skipped, as the real client does with a warning
        }
    }

    /** The property of setX or getX: what follows "set" or "get", its first letter lower-cased. */
    static String property(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }
}
