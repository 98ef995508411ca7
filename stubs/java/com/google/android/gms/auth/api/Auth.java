package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' Auth (Google sign-in). There is no Google account on this
 * device unless a test sets one with setTestAccount. The sign-in intent carries the account as
 * extras when one is set; nothing answers it here, so the caller (a test, under Robolectric)
 * hands it back as the activity result, and getSignInResultFromIntent reads the account from it.
 * A result without an account is a failure.
 */
public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API", true);

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ID = "googleSignInAccountId";
    public static final String EXTRA_EMAIL = "googleSignInAccountEmail";
    public static final String EXTRA_DISPLAY_NAME = "googleSignInAccountDisplayName";

    private static GoogleSignInAccount testAccount;
    private static String testToken;

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            // The client is ignored here, whereas Play services builds the sign-in from the
            // options the client was built with.
            Intent intent = new Intent(ACTION_SIGN_IN);
            if (testAccount != null) {
                intent.putExtra(EXTRA_ID, testAccount.getId());
                intent.putExtra(EXTRA_EMAIL, testAccount.getEmail());
                intent.putExtra(EXTRA_DISPLAY_NAME, testAccount.getDisplayName());
            }
            return intent;
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra(EXTRA_ID) == null) {
                return new GoogleSignInResult(null, new Status(Status.SIGN_IN_REQUIRED, "No Google account signed in"));
            }
            GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                    data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_DISPLAY_NAME));
            return new GoogleSignInResult(account, new Status(Status.SUCCESS, null));
        }
    };

    private Auth() {
    }

    /** Test hook: the device's Google account and its OAuth token. A null id removes it. */
    public static void setTestAccount(String id, String email, String displayName, String token) {
        testAccount = id == null ? null : new GoogleSignInAccount(id, email, displayName);
        testToken = id == null ? null : token;
    }

    /** The OAuth token of the device account with this email, or null (for GoogleAuthUtil). */
    public static String getTestToken(String email) {
        if (testAccount == null || email == null || !email.equals(testAccount.getEmail())) {
            return null;
        }
        return testToken;
    }
}
