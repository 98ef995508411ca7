package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.Auth;

import java.io.IOException;

/**
 * Stand-in for Google Play services' GoogleAuthUtil: the OAuth token of a device account. Only
 * the account a test has set (Auth.setTestAccount) has one; any other gets GoogleAuthException.
 */
public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        // The context and scope are ignored here, and the token depends only on the account,
        // whereas Play services issues a token for the scope asked for.
        String token = Auth.getTestToken(accountName);
        if (token == null) {
            throw new GoogleAuthException("No Google account " + accountName + " on this device");
        }
        return token;
    }
}
