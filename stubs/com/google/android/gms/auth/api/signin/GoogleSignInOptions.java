/** Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInOptions (Play services auth, AAR-only library). */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(new HashSet<>(), null);

    final Set<Scope> scopes;
    final String accountName;

    GoogleSignInOptions(Set<Scope> scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    public static final class Builder {
        private final Set<Scope> scopes;
        private String accountName;

        public Builder(GoogleSignInOptions options) {
            scopes = new HashSet<>(options.scopes);
            accountName = options.accountName;
        }

        /**
         * This adds nothing here, unlike Play services, which asks for the email address; the
         * email comes from the account name either way.
         */
        public Builder requestEmail() {
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... more) {
            scopes.add(scope);
            for (Scope s : more) {
                scopes.add(s);
            }
            return this;
        }

        public Builder setAccountName(String name) {
            accountName = name;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, accountName);
        }
    }
}
