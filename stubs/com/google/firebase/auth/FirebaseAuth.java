// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here: accounts are
// held in memory for the application, and sign-in succeeds for an account's own password.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class FirebaseAuth {
    private static final Map<Application, FirebaseAuth> instances = new WeakHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        return instances.computeIfAbsent(ActivityThread.currentApplication(), application -> new FirebaseAuth());
    }

    /** Adds an account and signs it in, as the real client does. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        users.put(email, new FirebaseUser(UUID.randomUUID().toString()));
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new Exception("The email address or the password is wrong."));
        }
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult() {
        });
    }

    /** No mail is sent from here; an unknown email fails as it would. */
    public Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(email)) {
            return Tasks.forException(new Exception("There is no account with this email address."));
        }
        return Tasks.forResult(null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }
}
