// Stand-in for Google Play services' GoogleSignInResult: a success only when the result Intent carries an account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(Intent data) {
        account = data != null && data.getBooleanExtra(GoogleSignInAccount.EXTRA_ACCOUNT, false) ? new GoogleSignInAccount() : null;
        // Also sets GoogleSignIn's last account; the real constructor just stores account and
        // Status.
        if (account != null) GoogleSignIn.lastSignedInAccount = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return new Status(account != null ? "Signed in" : "Sign-in failed: the result carries no account");
    }
}
