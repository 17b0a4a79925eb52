/**
 * Stand-in for com.google.android.gms.auth.GoogleAuthUtil (Play services auth, AAR-only library).
 * Not rebuilt: a token is given only for the account signed in through the GoogleSignIn stand-in and
 * only for scopes that account was granted; otherwise the consent screen is asked for. Tokens come
 * from the local Drive server stand-in and stay cached until cleared, as the library caches them.
 * A test may make the next token request fail with a network error.
 */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import googleapis.LocalDriveServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class GoogleAuthUtil {
    private static final Map<String, String> tokens = new HashMap<>();
    private static IOException nextFailure;

    private GoogleAuthUtil() {
    }

    public static synchronized String getToken(Context context, Account account, String scope, Bundle extras)
            throws IOException, GoogleAuthException {
        IOException failure = nextFailure;
        nextFailure = null;
        if (failure != null) {
            throw failure;
        }
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(context);
        boolean granted = signedIn != null && account.equals(signedIn.getAccount());
        for (String s : scope.replaceFirst("^oauth2:", "").split(" ")) {
            granted = granted && signedIn.getGrantedScopes().contains(new Scope(s));
        }
        if (!granted) {
            throw new UserRecoverableAuthException("NeedPermission",
                    new Intent("com.google.android.gms.auth.CONSENT").setPackage("com.google.android.gms"));
        }
        String key = account.name + "\n" + scope;
        String token = tokens.get(key);
        if (token == null) {
            token = LocalDriveServer.issueToken(account.name);
            tokens.put(key, token);
        }
        return token;
    }

    /** Test hook: the next getToken call throws this, as the library does when the network fails. */
    public static synchronized void failNextTokenForTest(IOException failure) {
        nextFailure = failure;
    }

    public static synchronized void clearToken(Context context, String token) throws IOException, GoogleAuthException {
        tokens.values().remove(token);
        LocalDriveServer.revokeToken(token);
    }
}
