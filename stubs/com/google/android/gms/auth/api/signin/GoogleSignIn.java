/**
 * Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (Play services auth, AAR-only
 * library). Not rebuilt: nobody is signed in until a test calls {@link #signInForTest}.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;

public final class GoogleSignIn {
    static volatile GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The result of the sign-in screen: the signed-in account, or SIGN_IN_REQUIRED. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount current = account;
        return current != null ? Tasks.forResult(current)
                : Tasks.forException(new ApiException(CommonStatusCodes.SIGN_IN_REQUIRED));
    }

    /** Test hook: signs in (or, with a null account, signs out) with the given profile and scopes. */
    public static GoogleSignInAccount signInForTest(Account signedIn, String displayName, Uri photoUrl,
            Scope... grantedScopes) {
        account = signedIn == null ? null
                : new GoogleSignInAccount(signedIn, displayName, photoUrl, new HashSet<>(Arrays.asList(grantedScopes)));
        return account;
    }
}
