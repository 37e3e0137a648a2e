// Stand-in for the Firebase Realtime Database client's DatabaseError. The in-memory store never
// cancels a listener, so nothing makes one here; the app's onCancelled handlers read it.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
