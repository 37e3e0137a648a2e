// Stand-in for the Firebase Realtime Database client's DatabaseException, thrown where the real
// client throws it.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
