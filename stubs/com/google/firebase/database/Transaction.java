// Stand-in for the Firebase Realtime Database client's Transaction: the handler a transaction
// runs, and its result, a node to write or an abort.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }

    public static Result success(MutableData resultData) {
        return new Result(resultData);
    }

    public static Result abort() {
        return new Result(null);
    }
}
