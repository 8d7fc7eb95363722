/*
 * Stand-in for Google Sign-In's client: its intent opens the account picker, which answers as
 * GoogleSignIn describes.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.PICK_ACCOUNT");
    }
}
