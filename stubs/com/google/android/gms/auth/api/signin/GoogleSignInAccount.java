/** Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Play services auth, AAR-only library). */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final Account account;
    private final String displayName;
    private final Uri photoUrl;
    private final Set<Scope> grantedScopes;

    GoogleSignInAccount(Account account, String displayName, Uri photoUrl, Set<Scope> grantedScopes) {
        this.account = account;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.grantedScopes = Collections.unmodifiableSet(new HashSet<>(grantedScopes));
    }

    public Account getAccount() {
        return account;
    }

    /**
     * The email is taken from the account name, so it is given even when the options never called
     * requestEmail; Play services gives null in that case.
     */
    public String getEmail() {
        return account == null ? null : account.name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public Set<Scope> getGrantedScopes() {
        return grantedScopes;
    }
}
