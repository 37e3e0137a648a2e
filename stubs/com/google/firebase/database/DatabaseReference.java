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
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Writes a value, a map or an object's public fields and getters; null removes the node. */
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    /**
     * Runs the handler on the node's value later on the main thread and writes what it returns,
     * then reports; no other client shares the tree, so nothing runs between the two.
     */
    public void runTransaction(Transaction.Handler handler) {
        database.mainThread.post(() -> {
            Transaction.Result result = handler.doTransaction(new MutableData(new Object[]{database.read(path)}, ""));
            if (result.data != null) {
                database.write(path, result.data.getValue());
            }
            handler.onComplete(null, result.data != null, snapshot());
        });
    }
}
