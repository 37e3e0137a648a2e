// Stand-in for the Firebase Realtime Database client's MutableData: a node of a transaction's own
// copy of a value of the in-memory tree, read and changed by the transaction's handler.
package com.google.firebase.database;

public class MutableData {
    private final Object[] value;
    private final String path;

    MutableData(Object[] value, String path) {
        this.value = value;
        this.path = path;
    }

    public MutableData child(String path) {
        return new MutableData(value, this.path.isEmpty() ? path : this.path + "/" + path);
    }

    public Object getValue() {
        return FirebaseDatabase.at(value[0], path);
    }

    public void setValue(Object value) {
        this.value[0] = FirebaseDatabase.put(this.value[0], FirebaseDatabase.keys(path), FirebaseDatabase.toData(value));
    }
}
