/** Stand-in for com.google.android.gms.auth.GoogleAuthException (Play services auth, AAR-only library). */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
