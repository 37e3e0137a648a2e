// Stand-in for the Firebase Realtime Database client's DatabaseReference: a path in the
// in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Writes a value, a map or an object's public fields and getters; null removes the node. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }
}
