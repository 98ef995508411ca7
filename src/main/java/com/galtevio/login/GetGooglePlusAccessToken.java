/*
 * Fetches an OAuth token on a background thread for the account email passed to execute(). It then
 * hands the token, with the user id, email and name stored by the constructor, to the Activity on
 * the UI thread. doInBackground writes the token into mAccessToken instead of returning it, and
 * onPostExecute reads that field. Every caught failure leaves the token null, and the callback
 * still fires.
 */
package com.galtevio.login;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.galtevio.application.RealDocsApplication;

import java.io.IOException;

public class GetGooglePlusAccessToken extends AsyncTask<String, Void, String> {

    String TAG = "GetGoPlAccessToken";
    String mAccessToken;
    String mUserId;
    String mUserEmail;
    String mUserFullName;
    Activity mActivity;
    /**
     * Request code the Activity receives in onActivityResult after the consent screen launched for
     * a UserRecoverableAuthException.
     */
    int REQUEST_AUTHORIZATION = 2;

    //Constructor keeping the Activity and the user details passed back with the token.
    public GetGooglePlusAccessToken(Activity applicationcontext, String userId, String emailId, String fullName) {
        mActivity = applicationcontext;
        mUserId = userId;
        mUserEmail = emailId;
        mUserFullName = fullName;
    }

    // execution of result of Long time consuming operation
    @Override
    protected void onPostExecute(String result) {
        // The Activity must implement GooglePlusTokenResponse, or this cast throws
        // ClassCastException.
        super.onPostExecute(result);
        ((GooglePlusTokenResponse) mActivity).onTokenAndDetailsRecieved(mAccessToken, mUserId, mUserEmail, mUserFullName);
    }

    // Call after onPreExecute method
    @Override
    protected String doInBackground(String... email) {
        // Only email[0] is read, so execute needs at least one argument.
        Log.i(TAG,"String email id is "+email[0]);
        String token = null;
        String scopes = "oauth2:https://www.googleapis.com/auth/plus.login profile";
        try {
            token = GoogleAuthUtil.getToken(mActivity,
                    email[0],
                    scopes);
        } catch (IOException e) {
            // Network or I/O failure while fetching the token.
            e.printStackTrace();
            RealDocsApplication.getInstance().sendToLogentries("Class = GetGooglePlusAccessToken Method = doInBackground " + "ErrorTrace = " + e.getStackTrace(), mActivity);
        } catch (UserRecoverableAuthException e) {
            // The user has to grant access, so the authorization intent is launched.
            RealDocsApplication.getInstance().sendToLogentries("Class = GetGooglePlusAccessToken Method = doInBackground " + "ErrorTrace = " + e.getStackTrace(), mActivity);
            Intent recover = e.getIntent();
            mActivity.startActivityForResult(recover, REQUEST_AUTHORIZATION);
        } catch (GoogleAuthException e) {
            RealDocsApplication.getInstance().sendToLogentries("Class = GetGooglePlusAccessToken Method = doInBackground " + "ErrorTrace = " + e.getStackTrace(), mActivity);
            e.printStackTrace();
        }
        Log.i(TAG,"String Access token g+ is"+(token != null ? " received" : " null"));
        mAccessToken = token;
        // The return value goes unused; the token reaches onPostExecute through mAccessToken.
        return null;
    }


}
