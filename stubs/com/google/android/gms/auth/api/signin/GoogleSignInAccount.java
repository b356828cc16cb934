// Stand-in for Google Play services' GoogleSignInAccount: no account exists unless a test puts one into a sign-in result Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInAccount {
    static final String EXTRA_ACCOUNT = "com.google.android.gms.auth.stub.ACCOUNT";

    GoogleSignInAccount() {
    }

    /** Test hook: marks data (the sign-in screen's result Intent) as carrying a signed-in account; returns data. */
    public static Intent putInto(Intent data) {
        return data.putExtra(EXTRA_ACCOUNT, true);
    }
}
