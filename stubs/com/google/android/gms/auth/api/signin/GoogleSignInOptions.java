// Stand-in for Google Play services' GoogleSignInOptions: keeps the requested scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;

public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(new Scope[0]);

    private final Scope[] scopes;

    private GoogleSignInOptions(Scope[] scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray() {
        return scopes.clone();
    }

    public static final class Builder {
        private Scope[] scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = options.scopes;
        }

        public Builder requestScopes(Scope... more) {
            // Keeps duplicate scopes, unlike the real builder, which holds them in a set.
            final Scope[] all = Arrays.copyOf(scopes, scopes.length + more.length);
            System.arraycopy(more, 0, all, scopes.length, more.length);
            scopes = all;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
