/** Stand-in for com.google.android.gms.auth.UserRecoverableAuthException (Play services auth, AAR-only library). */
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {
    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    /** The consent screen to start; a copy, as the library hands out. */
    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
