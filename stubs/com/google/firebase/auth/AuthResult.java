// Stand-in for Firebase Authentication's AuthResult: the result of a sign-in, whose members the
// app does not read.
package com.google.firebase.auth;

public interface AuthResult {
}
