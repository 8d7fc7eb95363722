/*
 * Stand-in for Google Sign-In, which can't be had here. The account picker answers with an intent
 * that names the chosen account in the extras below; that account is kept in the app's
 * preferences for getLastSignedInAccount.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /**
     * Only this stub has these extras.
     */
    public static final String EXTRA_ID = "account_id";
    public static final String EXTRA_NAME = "account_name";
    public static final String EXTRA_EMAIL = "account_email";

    private static Context context;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences account = preferences(context);
        String id = account.getString(EXTRA_ID, null);
        return id == null ? null
                : new GoogleSignInAccount(id, account.getString(EXTRA_NAME, null), account.getString(EXTRA_EMAIL, null));
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        GoogleSignIn.context = context.getApplicationContext();
        return new GoogleSignInClient();
    }

    /** The account the picker chose, or a failure (cancelled) when it chose none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL));
        // Needs getClient first for its context; the real call needs no client.
        preferences(context).edit().putString(EXTRA_ID, id).putString(EXTRA_NAME, account.getDisplayName())
                .putString(EXTRA_EMAIL, account.getEmail()).apply();
        return Tasks.forResult(account);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
