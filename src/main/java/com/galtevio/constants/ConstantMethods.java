/*
 * Static helpers shared across the app's screens: custom AlertDialog pop-ups built from inflated
 * layouts, toasts, connectivity checks, analytics events, external store and Facebook intents, and
 * typed getters and setters over many named SharedPreferences files opened through the Preference
 * wrapper. Where a getter has a matching setter here, both open the same file name and key, so
 * renaming one side silently makes the getter fall back to its default. Logout and logOutUser
 * chain the token and preference clearing helpers with social sign-out before, in Logout's case,
 * restarting at HomePage. Failures from network callbacks go through toast helpers that pick a
 * no-internet or a server-error message by checking connectivity at that moment. The location
 * helpers validate fixes, build a directions query fragment and decode encoded polylines into
 * LatLng lists.
 */
package com.galtevio.constants;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galtevio.application.RealDocsApplication;
import com.galtevio.models.ErrorResponse;
import com.galtevio.fonts.Font;
import com.galtevio.homepage.HomePage;
import com.galtevio.models.FeedbackModel;
import com.galtevio.myapplication.R;
import com.galtevio.networkoperation.TempRestClient;
import com.galtevio.storage.SharedStorage;
import com.galtevio.storage.sharedpreference.Preference;
import com.galtevio.utils.LinedEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Defines some commonly used methods here.
 */

public class ConstantMethods {

    private static String TAG = "ConstantMethods";

    /**
     * Shows a single-button confirmation dialog. The main text, and the second text when
     * requested, pass through Html.fromHtml, so tags in the strings render as formatting rather
     * than showing literally. linkText is only read when isSecondTextRequired is true, which lets
     * callers such as showRetrofitErrorMessage pass null for it.
     */
    public static void showMessagePopUp(Activity mActivity, String text, String linkText, boolean isSecondTextRequired, boolean showCancel) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.confirmation_pop_up, null);
        alertDialogBuilder.setView(customView);

        final AlertDialog customDialog = alertDialogBuilder.create();
        // Zero spacing around the custom view, so the inflated layout reaches the dialog edges
        // instead of sitting inside the default inset padding; the other dialogs here repeat this
        // step.
        customDialog.setView(customView, 0, 0, 0, 0);

        //TextView and Ok Button
        TextView popUpTextView = (TextView) customView.findViewById(R.id.confirmation_title);
        popUpTextView.setTypeface(Font.getGotham(mActivity));
        popUpTextView.setText(Html.fromHtml(text));

        if (isSecondTextRequired){

            TextView popUpTextView1 = (TextView) customView.findViewById(R.id.confirmation_title1);
            // The second text view is made visible only on this path, so a single-text call never
            // shows it with stale content.
            popUpTextView1.setVisibility(View.VISIBLE);
            popUpTextView1.setTypeface(Font.getGotham(mActivity));
            popUpTextView1.setText(Html.fromHtml(linkText));

        }

        TextView popUpOkButton = (TextView) customView.findViewById(R.id.confirmation_ok);

        // Forced visible because confirmation_pop_up is also used by showDialogPopUp, which hides
        // this same button.
        popUpOkButton.setVisibility(View.VISIBLE);
        popUpOkButton.setTypeface(Font.getGotham(mActivity));
        popUpOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        customDialog.show();

    }

    /**
     * Go to play store app to rate the app.
     * @param mActivity
     */
    public static void rateAsPlaystore(Activity mActivity) {
        final String appPackageName = mActivity.getPackageName(); // getPackageName() from Context or Activity object

        // The market: scheme opens the Play Store app; if no app handles it, startActivity throws
        // ActivityNotFoundException and the web listing for the same package name is opened
        // instead.
        try {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

        } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

        // Reached once either intent has started, so the event records that the user chose this
        // menu item, not which of the two targets opened.
        RealDocsApplication.sendGoogleEventTracking(mActivity.getString(R.string.ga_cg_menu), mActivity.getString(R.string.ga_ac_chose_like_us_on_playstore), "");
    }

    /**
     * Opens the facebook page, in the facebook app if it is installed, otherwise in a browser.
     * @param mActivity
     */
    public static void getOpenFacebookIntent(Activity mActivity){
        Intent fbIntent = null;

        try {
            // getPackageInfo throws NameNotFoundException when the Facebook app is absent; the try
            // path picks the app deep link and the catch picks the web page.
            mActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
        } catch (PackageManager.NameNotFoundException e) {
            fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
        }

        // Unlike rateAsPlaystore, this start is not wrapped, so an ActivityNotFoundException here
        // reaches the caller.
        mActivity.startActivity(fbIntent);

        RealDocsApplication.sendGoogleEventTracking(mActivity.getString(R.string.ga_cg_menu), mActivity.getString(R.string.ga_ac_chose_like_us_on_fb), "");
    }

    /**
     * Holds the tracker built by the most recent sendGoogleButtonTracking call; each call replaces
     * it.
     */
    public static Tracker mTracker;

    public static void sendGoogleButtonTracking(String category, String action, String label, Activity mActivity) {

        // A fresh tracker is created on every call and assigned to the static field before
        // sending, so events do not reuse a tracker between calls.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(mActivity);
        mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());

    }

    /**
     * Stores the auto login status for the user.
     * @param mActivity
     * @param isUserAutoLoggedIn
     */
    public static void setAutoLoginStatus(Activity mActivity, boolean isUserAutoLoggedIn){

        Preference mPreference = new Preference();
        // Writes userautologinstatus in userautologinfile, the same pair getAutoLoginStatus reads.
        mPreference.openOrCreatePreferences("userautologinfile", mActivity);
        mPreference.storeBoolean("userautologinstatus", isUserAutoLoggedIn);

    }

    /**
     * Gets the auto login status for the user.
     * @param mActivity
     * @return
     */
    public static boolean getAutoLoginStatus(Activity mActivity){

        Preference mPreference = new Preference();
        mPreference.openOrCreatePreferences("userautologinfile", mActivity);
        // Defaults to true, so auto login counts as on until setAutoLoginStatus has stored false.
        return mPreference.getSharedPreference().getBoolean("userautologinstatus", true);
    }

    /**
     * Clears the stored user details, logs out of the social network and opens the home page.
     * @param mActivity
     */
    public static void Logout(Activity mActivity) {

        // A call made while the activity is already closing does nothing, so storage is not
        // cleared and HomePage is not launched from a finishing screen.
        if (!mActivity.isFinishing()) {

            // Local state goes first: the auth token, then the whole UserInfofileName file, then
            // the full subscription file; the VS paid flag is set to false rather than having its
            // file removed.
            SharedStorage.getInstance(mActivity.getApplicationContext()).clearAuthToken();
            deleteUserLoginDetails(mActivity);
            deleteUserFullSubscriptionDetails(mActivity);
            softDeleteVSPaymentStatus(mActivity);

            RealDocsApplication.sendGoogleEventTracking(mActivity.getString(R.string.ga_cg_menu_logout), mActivity.getString(R.string.ga_ac_chose_to_logout), "");

            // isSocialNetworkLogged defaults to true but the stored type defaults to 0, which
            // matches neither branch below, so with nothing recorded no provider sign-out runs.
            if (isSocialNetworkLogged(mActivity)) {

                // 2 is facebook login, 1 is google plus login
                if (getSocialLoginType(mActivity) == 2) {

                    // The flag and type are reset to (false, 0) before the provider call, so later
                    // reads see a session with no social login.
                    setSocialNetworkLogged(mActivity, false, 0);
                    fbLogOut();
                } else if (getSocialLoginType(mActivity) == 1) {

                    setSocialNetworkLogged(mActivity, false, 0);
                    googlePluslogOut();
                }
            }

            // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so
            // back cannot return to screens of the ended session; finish() then closes the caller
            // too.
            Intent logoutIntent = new Intent(mActivity, HomePage.class);
            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mActivity.startActivity(logoutIntent);
            mActivity.finish();
        }
    }

    /**
     * Get network availability status
     * @param context Activity
     * @return
     */
    public static boolean isNetworkAvailable(Activity context) {

        // Returns true only when an active network exists and reports connected; a null active
        // network yields false instead of an exception.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Same check through the application instance, for callers with no activity at hand such as
     * handleAPIonFailure.
     */
    public static boolean isNetworkAvailable() {

        ConnectivityManager manager = (ConnectivityManager) RealDocsApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Every toast helper here uses LENGTH_LONG, so showToast and showLongToast behave identically.
     */
    public static void showToast(Activity mActivity, String message){
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Variant that takes a Service as the context for code running outside an activity.
     */
    public static void showToastService(Service mActivity, String message){
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    public static void showToastMsg(String message){

        // Uses the application context, so it does not depend on any activity still being alive.
        Context context = RealDocsApplication.getInstance();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showNoInternetToast(){
        Context context = RealDocsApplication.getInstance();
        // Paired with showPleaseTryAgainToast by handleAPIonFailure, which picks between the two
        // from connectivity.
        Toast.makeText(context, context.getString(R.string.warning_no_internet_message), Toast.LENGTH_LONG).show();
    }

    public static void showPleaseTryAgainToast(){
        Context context = RealDocsApplication.getInstance();
        Toast.makeText(context, context.getString(R.string.server_error_message), Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Activity mActivity, String message){
        Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
    }

    // Validate Email
    public static boolean isValidEmail(CharSequence target) {

        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Shows a dialog with the given message.
     * @param message
     * @param mActivity
     */
    public static void showDialogPopUp(Activity mActivity, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.confirmation_pop_up, null);
        alertDialogBuilder.setView(customView);

        final AlertDialog customDialog = alertDialogBuilder.create();
        customDialog.setView(customView, 0, 0, 0, 0);

        //TextView and Ok Button
        TextView popUpTextView = (TextView) customView.findViewById(R.id.confirmation_title);
        popUpTextView.setTypeface(Font.getGotham(mActivity));
        popUpTextView.setText(message);

        TextView popUpOkButton = (TextView) customView.findViewById(R.id.confirmation_ok);
        popUpOkButton .setTypeface(Font.getGotham(mActivity));
        // GONE also removes the button from layout, so the cancel listener below is never reached
        // by a tap.
        popUpOkButton.setVisibility(View.GONE);
        popUpOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
            }
        });

        customDialog.show();
    }


    /**
     * Same layout as showDialogPopUp but with the OK button shown and a fixed "No Results Found"
     * title.
     */
    public static void showDialogNoResultsFound(Activity mActivity, String message) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.confirmation_pop_up, null);
        alertDialogBuilder.setView(customView);

        final AlertDialog customDialog = alertDialogBuilder.create();
        customDialog.setView(customView, 0, 0, 0, 0);

        //TextView and Ok Button
        TextView popUpTextView = (TextView) customView.findViewById(R.id.confirmation_title);
        popUpTextView.setTypeface(Font.getGotham(mActivity));
        popUpTextView.setText("No Results Found");

        TextView popUpOkButton = (TextView) customView.findViewById(R.id.confirmation_ok);
        popUpOkButton .setTypeface(Font.getGotham(mActivity));
        popUpOkButton.setVisibility(View.VISIBLE);
        popUpOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.cancel();
            }
        });

        customDialog.show();
    }

    public static void storeSignUpStatus(Activity mActivity, boolean isLoggedIn) {

        Preference preference = new Preference();
        // Writes signup_status in signup_file; getSignUpStatus reads it with default false and
        // deleteSignupStatus clears the whole file, which restores that default.
        preference.openOrCreatePreferences("signup_file", mActivity);
        preference.storeBoolean("signup_status", isLoggedIn);
    }

    public static boolean getSignUpStatus(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("signup_file", mActivity);
        return preference.getSharedPreference().getBoolean("signup_status", false);

    }

    public static void storeRefreshGalleryStatus(Activity mActivity, boolean isLoggedIn) {

        Preference preference = new Preference();
        // Writes refresh_gallery_status in refresh_gallery_file; getRefreshGalleryStatus reads it
        // with default false until something is stored.
        preference.openOrCreatePreferences("refresh_gallery_file", mActivity);
        preference.storeBoolean("refresh_gallery_status", isLoggedIn);
    }

    public static boolean getRefreshGalleryStatus(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("refresh_gallery_file", mActivity);
        return preference.getSharedPreference().getBoolean("refresh_gallery_status", false);

    }

    public static void deleteSignupStatus(Activity mActivity) {

        // Opens the file directly rather than through Preference; commit() writes synchronously,
        // so a read right after sees the cleared file.
        SharedPreferences settings = mActivity.getSharedPreferences("signup_file", mActivity.MODE_PRIVATE);
        settings.edit().clear().commit();
    }

    /**
     * Logs out the user and clears the stored user info.
     */
    public static void logOutUser(Activity mActivity) {

        // Acts only when a full name is stored, which serves as the test that user info exists;
        // otherwise nothing runs, not even the toast.
        if (getUserFullName(mActivity) != null) {

            // 2 is facebook login, 1 is google plus login
            if (getSocialNetworkLoggedStatus(mActivity)==0) {

                deleteUserInfo(mActivity);
            } else if (getSocialNetworkLoggedStatus(mActivity)== 2) {

                fbLogOut();
                deleteUserInfo(mActivity);
            }else if (getSocialNetworkLoggedStatus(mActivity)== 1) {

                deleteUserInfo(mActivity);
            }

            showToast(mActivity, mActivity.getString(R.string.success_user_logged_out));
        }
    }

    /**
     * Deletes all user info.
     * @param mActivity
     */
    public static void deleteUserInfo(Activity mActivity) {

        // Clears every key in UserInfofileName, which also drops the billing plan and the
        // per-property payment flags read by getPropertyPaymentStatus.
        SharedPreferences settings = mActivity.getSharedPreferences(
                "UserInfofileName", mActivity.MODE_PRIVATE);

        // Both the auth token and the other token in SharedStorage are cleared, unlike Logout,
        // which clears only the auth token.
        SharedStorage.getInstance(mActivity).clearAuthToken();
        SharedStorage.getInstance(mActivity).clearToken();

        settings.edit().clear().commit();
    }

    /**
     * Logs out from facebook.
     */
    public static void fbLogOut() {

        // Signs out through the Facebook SDK's LoginManager singleton; the stored social flag is
        // left alone, and Logout resets it separately via setSocialNetworkLogged.
        LoginManager.getInstance().logOut();
    }

    private static void googlePluslogOut() {

    }

    /**
     * Shows a permission dialog with the given message.
     * @param message
     * @param mActivity
     */
    public static void showPermissionPopUp(final String message, final Activity mActivity){

        // Two-button dialog from pop_up_cancel_ok with the message as plain text. OK dismisses and
        // Cancel cancels; both only close the dialog, and no OnCancelListener is set, so the two
        // differ in nothing here.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.pop_up_cancel_ok, null);
        alertDialogBuilder.setView(customView);

        final AlertDialog customDialog = alertDialogBuilder.create();
        customDialog.setView(customView, 0, 0, 0, 0);

        //TextView and Ok Button
        TextView popUpTextView = (TextView) customView.findViewById(R.id.pop_up_ok_cancel_text1);
        popUpTextView.setTypeface(Font.getGotham(mActivity));
        popUpTextView.setText(message);

        TextView OkButton = (TextView) customView.findViewById(R.id.pop_up_ok_cancel_ok);
        OkButton.setTypeface(Font.getGotham(mActivity));

        TextView cancelButton = (TextView) customView.findViewById(R.id.pop_up_ok_cancel_cancel);
        cancelButton.setTypeface(Font.getGotham(mActivity));

        OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                customDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customDialog.cancel();
            }
        });

        customDialog.show();
    }

    /**
     * stores the first time user visit status for the PQT help.
     * @param mActivity
     * @param firstTimeVisit
     */
    public static void setPqtFirstTime(Activity mActivity, boolean firstTimeVisit){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("pqtfirsttimefile", mActivity);
        // Writes pqtfirsttimekey in pqtfirsttimefile, read back by isPQTFirstTimeVisited.
        preference.storeBoolean("pqtfirsttimekey", firstTimeVisit);

    }

    /**
     * Gets whether the user has visited or not for the first time on PQT
     * @param mActivity
     * @return
     */
    public static boolean isPQTFirstTimeVisited(Activity mActivity){
        Preference preference = new Preference();
        preference.openOrCreatePreferences("pqtfirsttimefile", mActivity);
        // Defaults to true, so the help counts as a first visit until setPqtFirstTime stores
        // false.
        return preference.getSharedPreference().getBoolean("pqtfirsttimekey", true);
    }

    /**
     * stores the first time user visit status for the offline storage.
     * @param mActivity
     * @param firstTimeVisit
     */
    public static void setOSFirstTime(Activity mActivity, boolean firstTimeVisit){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("osfirsttimefile", mActivity);
        // Writes osfirsttimekey in osfirsttimefile, read back by isOSFirstTimeVisited.
        preference.storeBoolean("osfirsttimekey", firstTimeVisit);

    }

    /**
     * Gets the user first time visit status for the offline storage.
     * @param mActivity
     * @return
     */
    public static boolean isOSFirstTimeVisited(Activity mActivity){
        Preference preference = new Preference();
        preference.openOrCreatePreferences("osfirsttimefile", mActivity);
        // Defaults to true, so offline storage counts as a first visit until setOSFirstTime stores
        // false.
        return preference.getSharedPreference().getBoolean("osfirsttimekey", true);
    }

    /**
     * Creates and sends feedback from the user
     * @param mActivity
     */
    public static void showFeedbackPopUp(final Activity mActivity) {

        // Skips building the dialog when the activity is finishing, since showing a window on a
        // closing activity can fail.
        if (!mActivity.isFinishing()) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
            View customView = LayoutInflater.from(mActivity).inflate(R.layout.pop_up_feedback, null);
            alertDialogBuilder.setView(customView);

            final AlertDialog customDialog = alertDialogBuilder.create();
            customDialog.setView(customView, 0, 0, 0, 0);

            /**
             * Getting layout id's.
             */
            ImageView feedbackCloseIcon = (ImageView) customView.findViewById(R.id.feedback_close_icon);
            TextView feedbackTitleText = (TextView) customView.findViewById(R.id.feedback_title_text);
            feedbackTitleText.setTypeface(Font.getGotham(mActivity));
            final LinedEditText feedbackBox = (LinedEditText) customView.findViewById(R.id.feedback_message);
            feedbackBox.setTypeface(Font.getGotham(mActivity));
            TextView feedbackSubmit = (TextView) customView.findViewById(R.id.feedback_submit);
            feedbackSubmit.setTypeface(Font.getGotham(mActivity));

            /**
             * Setting click listeners.
             */

            feedbackCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The close icon just dismisses; typed text is discarded with the dialog.
                    customDialog.dismiss();
                }
            });

            feedbackSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Trimmed text must be non-empty; whitespace-only input keeps the dialog open
                    // and shows a toast instead.
                    if(!feedbackBox.getText().toString().trim().isEmpty()){

                        // The form is dismissed before sendFeedback shows its progress dialog, so
                        // the two never stack.
                        customDialog.dismiss();

                        // Sends the trimmed text, the same value that passed the emptiness check
                        // above.
                        sendFeedback(mActivity, feedbackBox.getText().toString().trim());

                    } else {

                        showToast(mActivity, "Please enter feedback");
                    }
                }
            });

            customDialog.show();
        }
    }

    /**
     * Sends feedback from the user to the server
     * @param mActivity
     * @param feedback
     */
    public static void sendFeedback(final Activity mActivity, String feedback){

        // The progress dialog is shown before the request and dismissed in both callbacks, so
        // every outcome ends with it closed and a toast shown.
        final ProgressDialog pd = new ProgressDialog(mActivity);
        pd.setMessage("Sending...Please wait...");
        pd.show();

        TempRestClient tmp = new TempRestClient();
        // Retrofit 1 delivers success and failure on the main thread on Android, which is why the
        // callbacks touch the dialog and toasts directly.
        tmp.getRestService(mActivity).sendFeedback(feedback, "1", new Callback<FeedbackModel>() {
            @Override
            public void success(FeedbackModel feedbackModel, Response response) {

                pd.dismiss();

                showToast(mActivity, mActivity.getString(R.string.feedback_success_msg));
            }

            @Override
            public void failure(RetrofitError error) {

                // A failure is reported as a server error only while the device still has a
                // connection; otherwise the no-internet message is shown.
                if (isNetworkAvailable(mActivity)) {

                    pd.dismiss();

                    showToast(mActivity, mActivity.getString(R.string.warning_server_error_message));

                } else {

                    pd.dismiss();

                    showToast(mActivity, mActivity.getString(R.string.warning_no_internet_message));
                }
            }
        });
    }

    /**
     * Sets whether the user is logged in his/her social network.
     * @param mActivity
     * @param isSocialLogged
     */
    public static void setSocialNetworkLogged(Activity mActivity, boolean isSocialLogged, int loginType){

        // Type and flag live in issocialnetworkloggedfile; Logout branches on types 1 and 2 and
        // resets with (false, 0).
        Preference preference = new Preference();
        preference.openOrCreatePreferences("issocialnetworkloggedfile", mActivity);
        preference.storeInt("socialnetworktype", loginType);
        preference.storeBoolean("issocialnetworkloggedkey", isSocialLogged);

    }

    /**
     * Gets whether the user is logged in social network or not.
     * @param mActivity
     * @return
     */
    public static boolean isSocialNetworkLogged(Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("issocialnetworkloggedfile", mActivity);
        // Defaults to true when nothing is stored, so a caller must also read getSocialLoginType,
        // whose default of 0 matches no provider in Logout.
        return preference.getSharedPreference().getBoolean("issocialnetworkloggedkey", true);
    }

    /**
     * Gets the current login type for the user.
     * @param mActivity
     * @return
     */
    public static int getSocialLoginType(Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("issocialnetworkloggedfile", mActivity);
        // Reads the same key as getSocialNetworkLoggedStatus, so the two always return the same
        // value.
        return preference.getSharedPreference().getInt("socialnetworktype", 0);
    }

    public static boolean isValidLocation(Location location)
    {
        // Rejects null and any fix whose latitude or longitude is exactly 0.0, so a point at (0.0,
        // 51.5) is treated as no location.
        return  (location != null) && location.getLatitude() != 0.0 && location.getLongitude() != 0.0;
    }

    public static boolean isAccurate(Location location)
    {
        // Requires a reported accuracy radius above 0 and at most 200 metres: 150 passes, 0 and
        // 250 fail. There is no null check, so isValidLocation should run first.
        return  location.hasAccuracy() && location.getAccuracy() != 0.0 && location.getAccuracy() <= 200.0f;
    }

    public static boolean isGooglePlayServicesAvailable(Activity mActivity) {
        GoogleApiAvailability googleAPIAvailable = GoogleApiAvailability.getInstance();
        // Any status other than SUCCESS returns false, including states the user could resolve by
        // updating or enabling Play services.
        int googleAPIAvailableInt = googleAPIAvailable.isGooglePlayServicesAvailable(mActivity);
        if (googleAPIAvailableInt != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    public static String makeURL(LatLng p1, LatLng p2) {
        // Builds a query fragment with no leading '?': p1 (1.5, 2.0) and p2 (3.0, 4.0) give
        // "origin=1.5,2.0&destination=3.0,4.0&waypoints=1.5,2.0|3.0,4.0|", with both points
        // repeated as waypoints and a trailing '|'.
        StringBuilder urlString = new StringBuilder();
        urlString.append("origin=");
        urlString.append(Double.toString(p1.latitude));
        urlString.append(",");
        urlString.append(Double.toString(p1.longitude));
        urlString.append("&destination=");
        urlString.append(Double.toString(p2.latitude));
        urlString.append(",");
        urlString.append(Double.toString(p2.longitude));
        urlString.append("&waypoints=");
        urlString.append(p1.latitude+","+p1.longitude+"|");
        urlString.append(p2.latitude+","+p2.longitude+"|");
        return urlString.toString();
    }

    /**
     * Decodes the encoded polyline format used by Google's map services into points. An empty
     * string returns an empty list; a string that ends midway through a value or a lat/lng pair
     * makes charAt throw StringIndexOutOfBoundsException.
     */
    public static List<LatLng> decodePolyLine(String poly) {
        int len = poly.length();
        int index = 0;
        List<LatLng> decoded = new ArrayList<LatLng>();
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Each character minus 63 gives a 5-bit chunk plus the continuation bit 0x20;
                // chunks are ORed in low bits first, so only characters from '_' upward continue a
                // value.
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Zigzag sign: an odd result is negative. 'A' gives b = 2, result 2 and delta +1,
            // while '@' gives b = 1, result 1 and delta ~0 = -1.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Values are deltas from the previous point, so lat and lng accumulate across the
            // whole string.
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = poly.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // Scaling by 1e5 gives degrees, so "A@" decodes to one point at (0.00001, -0.00001).
            decoded.add(new LatLng(
                    lat / 100000d, lng /100000d ));
        }
        return decoded;
    }


    /**
     * Check the network connection status and show appropriate toast message.
     */
    public static void handleAPIonFailure(Throwable error) {

        // The Throwable is not inspected; connectivity alone picks the toast, and both toasts use
        // the application context, so no activity is needed.
        if (!ConstantMethods.isNetworkAvailable()) {

            ConstantMethods.showNoInternetToast();

        } else {

            ConstantMethods.showPleaseTryAgainToast();

        }
    }

    public static boolean isImageUrl(String imgUrl) {
        // Null returns false. Otherwise the lower-cased URL must end in jpg, png or jpeg, so
        // "a/B.JPG" passes while "a/b.jpg?w=100" fails because a query follows the extension.
        if(imgUrl != null) {
            String[] okFileExtensions =  new String[] {"jpg", "png", "jpeg"};
            for (String extension : okFileExtensions) {
                if (imgUrl.toLowerCase().endsWith(extension)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Store the Selected project name for the Precheck.
     * @param mActivity
     * @param propertyName
     */
    public static void storePreCheckPropertyName(String propertyId, String propertyName, Activity mActivity){

        Preference mPreference = new Preference();
        // Keys are property ids inside quickcheckpropname, the same file that storeQcToVSPropName
        // and getQcToVsPropName use, so an entry written by any of them is visible to all.
        mPreference.openOrCreatePreferences("quickcheckpropname", mActivity);
        mPreference.storeString(propertyId, propertyName);
    }

    /**
     * Returns the Selected project name for the Precheck.
     * @param mActivity
     */
    public static String getPreCheckPropertyName(Activity mActivity, String propertyId) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("quickcheckpropname", mActivity);
        // Returns null when no name was stored for this id.
        return preference.getSharedPreference().getString(propertyId, null);

    }

    /**
     * Store the Selected builder name for the Precheck.
     * @param mActivity
     * @param builderName
     */
    public static void storePreCheckBuilderName(String propertyId, String builderName, Activity mActivity){

        Preference preference = new Preference();
        // Builder names keyed by property id live in precheckbuilderinfofile, separate from
        // quickcheckbuildername used by storeQcToVSBuilderName.
        preference.openOrCreatePreferences("precheckbuilderinfofile", mActivity);
        preference.storeString(propertyId, builderName);

    }

    /**
     * Returns the Selected builder name for the Precheck.
     * @param mActivity
     */
    public static String getPreCheckBuilderName(Activity mActivity, String propertyId){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("precheckbuilderinfofile", mActivity);
        return  preference.getSharedPreference().getString(propertyId, null);

    }

    /**
     * Store the Selected state name for the Precheck.
     * @param mActivity
     * @param stateName
     */
    public static void storePreCheckStateName(String propertyId, String stateName, Activity mActivity){

        Preference preference = new Preference();
        // State names keyed by property id in their own file; getPreCheckStateName returns null
        // for an unknown id.
        preference.openOrCreatePreferences("precheckstateinfofile", mActivity);
        preference.storeString(propertyId, stateName);

    }

    /**
     * Returns the Selected state name for the Precheck.
     * @param mActivity
     */
    public static String getPreCheckStateName(Activity mActivity, String propertyId){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("precheckstateinfofile", mActivity);
        return  preference.getSharedPreference().getString(propertyId, null);

    }

    /**
     * Store the Selected city name for the precheck.
     * @param mActivity
     * @param cityName
     */
    public static void storePreCheckCityName(String propertyId, String cityName, Activity mActivity){

        Preference preference = new Preference();
        // City names keyed by property id in their own file; getPreCheckCityName returns null for
        // an unknown id.
        preference.openOrCreatePreferences("precheckcityinfofile", mActivity);
        preference.storeString(propertyId, cityName);

    }

    /**
     * Returns the Selected city name for the precheck.
     * @param mActivity
     */
    public static String getPreCheckCityName(Activity mActivity, String propertyId){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("precheckcityinfofile", mActivity);
        return  preference.getSharedPreference().getString(propertyId, null);
    }

    /**
     * Stores the required documents for the given pre check.
     * @param propertyId
     * @param requiredDocuments
     * @param mActivity
     */
    public static void storeRequiredDocuments(String propertyId, Set<String> requiredDocuments, Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("requireddocslistfile", mActivity);
        // The whole set is stored under the property id, replacing any earlier set for that id.
        preference.storeSet(propertyId, requiredDocuments);

    }

    /**
     * Returns the required documents for the given pre check, empty if none are stored.
     * @param mActivity
     * @param propertyId
     * @return
     */
    public static ArrayList<String> getQcRequiredDocuments(Activity mActivity, String propertyId){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("requireddocslistfile", mActivity);
        // A null default marks a missing entry, which becomes an empty list below rather than
        // null.
        Set<String> requiredDocsInSet = preference.getSharedPreference().getStringSet(propertyId, null);

        ArrayList<String> requiredDocsList = new ArrayList<String>();
        if (requiredDocsInSet != null) {
            // Copying into a new list means callers never modify the set instance handed back by
            // SharedPreferences; the list order follows the set's iteration order, not the order
            // the documents were stored in.
            requiredDocsList.addAll(requiredDocsInSet);
        }

        return requiredDocsList;
    }

    public static void showWatisVHPopUP(Activity mActivity){

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        // Informational dialog with no close control wired, so it closes only through default
        // cancel behaviour such as the back key.
        View customView = LayoutInflater.from(mActivity).inflate(R.layout.what_is_verified_home, null);
        alertDialogBuilder.setView(customView);

        final AlertDialog customDialog = alertDialogBuilder.create();
        customDialog.setView(customView, 0, 0, 0, 0);

        /**
         * Getting layout id's.
         */
        TextView wtVhTitle = (TextView) customView.findViewById(R.id.wt_vh_title);
        // The title alone gets the bold style of the same typeface as the message lines.
        wtVhTitle.setTypeface(Font.getGotham(mActivity), Typeface.BOLD);

        TextView wtVhMessage1 = (TextView) customView.findViewById(R.id.wt_vh_message1);
        wtVhMessage1.setTypeface(Font.getGotham(mActivity));

        TextView wtVhMessage2 = (TextView) customView.findViewById(R.id.wt_vh_message2);
        wtVhMessage2.setTypeface(Font.getGotham(mActivity));

        TextView wtVhMessage3 = (TextView) customView.findViewById(R.id.wt_vh_message3);
        wtVhMessage3.setTypeface(Font.getGotham(mActivity));

        TextView wtVhMessage4 = (TextView) customView.findViewById(R.id.wt_vh_message4);
        wtVhMessage4.setTypeface(Font.getGotham(mActivity));

        TextView wtVhMessage5 = (TextView) customView.findViewById(R.id.wt_vh_message5);
        // Set from HTML so the trailing mark renders as a superscript.
        wtVhMessage5.setText(Html.fromHtml("Enjoy the peace of mind that comes with ACMECO VERIFIED HOME<sup>&#174;</sup>"));
        wtVhMessage5.setTypeface(Font.getGotham(mActivity));
        customDialog.show();

    }

    /**
     * Returns is the data stored for property name.
     * @param mActivity
     * @param qc
     */
    public static String getQcToVsPropName(Activity mActivity, String qc) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("quickcheckpropname", mActivity);
        // Same file and lookup as getPreCheckPropertyName, so both return the same value for the
        // same id.
        return preference.getSharedPreference().getString(qc, null);
    }

    /**
     * Store the project name for the given pre check.
     * @param mActivity
     * @param propName
     */
    public static void storeQcToVSPropName(String qcId, String propName, Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("quickcheckpropname", mActivity);
        preference.storeString(qcId, propName);

    }

    /**
     * Returns is the data stored for builder name.
     * @param mActivity
     * @param qc
     */
    public static String getQcToVsBuilderName(Activity mActivity, String qc) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("quickcheckbuildername", mActivity);
        // Reads quickcheckbuildername, so names stored through storePreCheckBuilderName are not
        // found here.
        return preference.getSharedPreference().getString(qc, null);
    }

    public static void storeQcToVSBuilderName(String qcId, String builderName, Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("quickcheckbuildername", mActivity);
        preference.storeString(qcId, builderName);

    }

    public static boolean isNotNull(String Param) {

        // Returns false for null, for the empty string and for the literal text "null"; nothing is
        // trimmed, so "  " returns true.
        if(Param !=null) {
            if(Param.isEmpty()) {
                return false;
            }
            if(Param.equals("null")){
                return false;
            }
        }
        else

            return false;
        return true;
    }

    /**
     * Handles the retrofit failures.
     * @param t
     * @param mActivity
     */

    public static void retrofitFailureMessage(Throwable t, Activity mActivity){


            // Offline always means the no-internet toast. While connected, a message containing
            // the failed_to_connect string still counts as no internet, and anything else,
            // including a null message, is reported as a server error.
            if(ConstantMethods.isNetworkAvailable(mActivity)){

                if (t.getMessage()!=null && t.getMessage().contains(mActivity.getString(R.string.failed_to_connect))){

                    ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_no_internet_message));

                } else{

                    ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_server_error_message));
                }

            } else {

                ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_no_internet_message));
            }


    }

    /**
     * *Stores whether the user just logged in or his session was automatically started.
     * @param mActivity
     * @param isUserJustLoggedIn
     */

    public static void storeJustLoggedStatus(Activity mActivity, boolean isUserJustLoggedIn) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("loggedinstatusfile", mActivity);
        // Shares loggedinstatusfile with storeLoggedInStatus but under its own key, justlogged,
        // which getJustLoggedStatus reads with default false.
        preference.storeBoolean("justlogged", isUserJustLoggedIn);
    }

    /**
     * Gets whether the user just logged in or his session was automatically started.
     * @param mActivity
     * @return
     */
    public static boolean getJustLoggedStatus(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("loggedinstatusfile", mActivity);
        return preference.getSharedPreference().getBoolean("justlogged", false);

    }

    public static String getUserFullName(Activity mActivity) {

        /**
         * Get user full name.
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // Null when absent; logOutUser relies on this null as its no-user test.
        return preference.getSharedPreference().getString("UserFullName", null);
    }

    public static String getUserName(Activity mActivity) {

        /**
         * Get user name.
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // Returns null when no user name is stored, including after the file is cleared at logout.
        return preference.getSharedPreference().getString("UserName", null);
    }

    public static int getUserBillingPlan(Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // Defaults to 0 when no plan is stored; storeBillingPlan writes this key in the same user
        // file, so logout clears it too.
        return preference.getSharedPreference().getInt("billingPlan", 0);

    }

    public static void storeBillingPlan(int billingPlan ,Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        preference.storeInt("billingPlan", billingPlan);

    }

    public static String getUserBillingSubscriptionPeriod(Activity mActivity) {

        /**
         * Get user billing period
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // Null when no billing period has been stored.
        return preference.getSharedPreference().getString("billingPeriod", null);
    }

    /**
     * Method to hide the keyboard.
     */
    public static void hideSoftKeyboard(Activity mActivity) {

        // hideSoftInputFromWindow needs the window token of a focused view; with nothing focused
        // the call is skipped and the keyboard left as is.
        if (mActivity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static String getUserEmailID(Activity mActivity) {

        /**
         * Get user email id.
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // Null when no email is stored.
        return preference.getSharedPreference().getString("UserEmailId", null);
    }


    public static int getUserId(Activity mActivity) {

        /**
         * Get user id.
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // Returns 0 both when no user is stored and after logout clears the file.
        return preference.getSharedPreference().getInt("useridkey", 0);
    }

    public static String getUserMobileNumber(Activity mActivity) {

        /**
         * Get user mobile number.
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // Defaults to an empty string, unlike the other string getters here, which default to
        // null.
        return preference.getSharedPreference().getString("UserMobileNumber", "");
    }

    public static int getUserAge(Activity mActivity) {

        /**
         * Get user Age
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // Age, gender and income range below are stored as ints and all default to 0 when missing.
        return preference.getSharedPreference().getInt("Age", 0);
    }

    public static int getUserGender(Activity mActivity) {

        /**
         * Get user Gender
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        return preference.getSharedPreference().getInt("Gender", 0);
    }

    public static int getUserIncomeRange(Activity mActivity) {

        /**
         * Get user Income Range
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        return preference.getSharedPreference().getInt("IncomeRange", 0);
    }

    /**
     * Parses a stored JSON array of objects with "id" and "name" into a map:
     * [{"id":1,"name":"Low"}] gives {1="Low"}, and a repeated id keeps the last name.
     */
    public static HashMap<Integer,String> getUserIncomeRangeList(Activity mActivity) {

        try {
            Preference preference = new Preference();
            preference.openOrCreatePreferences("UserInfofileName", mActivity);
            String incomeRangeList = preference.getSharedPreference().getString("IncomeRangeList", null);

            if (incomeRangeList != null) {

                HashMap<Integer, String> results = new HashMap<Integer, String>();
                JSONArray jArray = new JSONArray(incomeRangeList);
                JSONObject json_data;

                for (int i = 0; i < jArray.length(); i++) {

                    json_data = jArray.getJSONObject(i);
                    results.put(json_data.getInt("id"), json_data.getString("name"));
                }

                return results;
            }

        } catch (Exception e) {

            // Any parse failure falls through to return null, the same result as when nothing is
            // stored.
            e.printStackTrace();
        }

        return null;
    }

    public static void deleteUserLoginDetails(Activity context) {
        // Deleting Pre-Saved User Credentials from preference.
        SharedPreferences settings = context.getSharedPreferences("UserInfofileName", context.MODE_PRIVATE);
        // Clears the same UserInfofileName file as deleteUserInfo but leaves SharedStorage tokens
        // untouched; Logout clears the auth token itself just before calling this.
        settings.edit().clear().commit();
    }

    public static void deleteUserFullSubscriptionDetails(Activity context) {
        // Deleting the full subscription details from preference.
        SharedPreferences settings = context.getSharedPreferences("fullsubscriptionfile", context.MODE_PRIVATE);
        // Clearing this file resets every full subscription getter below to its default.
        settings.edit().clear().commit();
    }

    public static void deleteUserVSPaidStatusFile(Activity context) {
        // Deleting the VS payment info from preference.
        SharedPreferences settings = context.getSharedPreferences("vspaymentinfofile", context.MODE_PRIVATE);
        // Removes every key in vspaymentinfofile, unlike softDeleteVSPaymentStatus, which only
        // sets the paid flag to false.
        settings.edit().clear().commit();
    }

    public static boolean getFullSubscriptionOverall(Activity mActivity) {

        /**
         * Get user full subscription overall
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("fullsubscriptionfile", mActivity);
        // The full subscription getters default to false, 0 or null, so a cleared file reads as no
        // subscription.
        return preference.getSharedPreference().getBoolean("fullsubscriptionoverall", false);
    }

    public static boolean getFullSubscriptionActiveStatus(Activity mActivity) {

        /**
         * Get user full subscription state if active then true or false
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("fullsubscriptionfile", mActivity);
        return preference.getSharedPreference().getBoolean("fullsubscriptionactive", false);
    }

    public static int getFullSubscriptionAmount(Activity mActivity) {

        /**
         * Get user full subscription amount paid, if not then 0
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("fullsubscriptionfile", mActivity);
        return preference.getSharedPreference().getInt("fullsubscriptionamount", 0);
    }

    public static String getFullSubscriptionPaymentTransID(Activity mActivity) {

        /**
         * Get user full subscription purchase transaction id, not active or not purchase the transaction id
         * is null.
         */
        Preference preference = new Preference();
        preference.openOrCreatePreferences("fullsubscriptionfile", mActivity);
        return preference.getSharedPreference().getString("fullsubscriptiontransid", null);
    }

    public static boolean getVSPaidStatus(Activity mActivity) {

        /**
         * Get user VS paid status.
         */

        Preference preference = new Preference();
        preference.openOrCreatePreferences("vspaymentinfofile", mActivity);
        // Defaults to false; both softDeleteVSPaymentStatus and deleteUserVSPaidStatusFile lead
        // back to false.
        return preference.getSharedPreference().getBoolean("vsuserpaidstatus", false);
    }

    public static void storeTotalBlogCount(int blogCount, Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("blogcountfile", mActivity);
        // The total and new blog counts sit in separate files, so clearing one leaves the other.
        preference.storeInt("blogcountkey", blogCount);
    }

    public static int getTotalBlogCount(Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("blogcountfile", mActivity);
        return preference.getSharedPreference().getInt("blogcountkey", 0);
    }

    public static void storeNewBlogCount(int blogCount, Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("newblogcountfile", mActivity);
        // Written by storeNewBlogCount and read by getNewTotalBlogCount, default 0.
        preference.storeInt("newblogcountkey", blogCount);
    }

    public static int getNewTotalBlogCount(Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("newblogcountfile", mActivity);
        return preference.getSharedPreference().getInt("newblogcountkey", 0);
    }

    /**
     * Authorization headers
     * @return
     */
    public static String getUserAuthToken(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", mActivity);
        // The result comes only from SharedStorage; the preference opened above does not feed it.
        return SharedStorage.getInstance(mActivity).authToken();
    }

    public static boolean getPropertyPaymentStatus(String propertyUniqueID, Activity activity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("UserInfofileName", activity);
        // Per-property flags keyed by unique id inside UserInfofileName default to false and are
        // wiped whenever that file is cleared at logout.
        return preference.getSharedPreference().getBoolean(propertyUniqueID, false);
    }

    public static int getSocialNetworkLoggedStatus(Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("issocialnetworkloggedfile", mActivity);
        // Returns the stored login type, 0 when none; logOutUser branches on 0, 1 and 2.
        return preference.getSharedPreference().getInt("socialnetworktype", 0);
    }

    /**
     * Handle retrofit error on failure.
     * @param mActivity
     * @param errorResponse
     */
    public static void showRetrofitErrorMessage(Activity mActivity, retrofit2.Response<?> errorResponse) {

        // Parses the error body of a Retrofit 2 response into ErrorResponse and shows its error
        // text in the confirmation popup.
        Gson gson = new GsonBuilder().create();
        ErrorResponse retrofitError = new ErrorResponse();

        try {

            // errorBody().string() consumes the body, so it can be read only once; a null body,
            // malformed JSON or a missing error field throws and lands in the catch.
            retrofitError = gson.fromJson(errorResponse.errorBody().string(), ErrorResponse.class);
            // The popup is shown before logging, so if showing it throws, the log entry is skipped
            // and the server-error toast appears instead.
            ConstantMethods.showMessagePopUp(mActivity, retrofitError.getError().toString(), null, false, true);
            RealDocsApplication.sendToLogentriesBuilderApp("showRetrofitErrorMessage", retrofitError.getError().toString(), mActivity);

        } catch (Exception e) {

            ConstantMethods.showToast(mActivity, mActivity.getString(R.string.warning_server_error_message));
        }
    }

    public static boolean getPDFCrashedStatus(Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("pdfcrashedfile", mActivity);
        // Defaults to false until storeIsPDFCrashedStatus stores true.
        return preference.getSharedPreference().getBoolean("pdfcrashedkey",false);

    }

    public static void storeIsPDFCrashedStatus(boolean status ,Activity mActivity){

        Preference preference = new Preference();
        preference.openOrCreatePreferences("pdfcrashedfile", mActivity);
        preference.storeBoolean("pdfcrashedkey", status);

    }

    public static void softDeleteVSPaymentStatus(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("vspaymentinfofile", mActivity);
        // Only the paid flag is overwritten; other keys in vspaymentinfofile survive, which is why
        // Logout uses this instead of deleteUserVSPaidStatusFile.
        preference.storeBoolean("vsuserpaidstatus", false);
    }

    public static void storeLoggedInStatus(Activity mActivity, boolean isLoggedIn) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("loggedinstatusfile", mActivity);
        // Writes loggedinstatus in loggedinstatusfile; getLoggedInStatus reads it with default
        // false.
        preference.storeBoolean("loggedinstatus", isLoggedIn);
    }

    public static boolean getLoggedInStatus(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("loggedinstatusfile", mActivity);
        return preference.getSharedPreference().getBoolean("loggedinstatus", false);
    }

    public static void storeContactMeStatus(Activity mActivity, boolean contactMe) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("contactmefile", mActivity);
        // Writes contactmestatus in contactmefile; getContactMeStatus reads it with default false.
        preference.storeBoolean("contactmestatus", contactMe);
    }

    public static boolean getContactMeStatus(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("contactmefile", mActivity);
        return preference.getSharedPreference().getBoolean("contactmestatus", false);
    }

    public static void storeBuilderName(Activity mActivity, String builderName) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        // Name, logo, website, description and refund days all share builderdetailsfile under
        // separate keys; each string getter returns null when unset.
        preference.storeString("buildername", builderName);
    }

    public static String getBuilderName(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        return preference.getSharedPreference().getString("buildername", null);
    }

    public static void storeBuilderLogo(Activity mActivity, String builderLogo) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        preference.storeString("builderlogo", builderLogo);
    }

    public static void storeBuilderWebsite(Activity mActivity, String builderWebsite) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        preference.storeString("builderwebsite", builderWebsite);
    }

    public static String getBuilderWebsite(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        return preference.getSharedPreference().getString("builderwebsite", null);
    }

    public static String getBuilderLogo(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        return preference.getSharedPreference().getString("builderlogo", null);
    }

    public static void storeBuilderDescription(Activity mActivity, String builderDescription) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        preference.storeString("builderdescription", builderDescription);
    }

    public static String getBuilderDescription(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        return preference.getSharedPreference().getString("builderdescription", null);
    }

    public static void storeBuilderRefundDays(Activity mActivity, int days) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        preference.storeInt("refunddays", days);
    }

    public static void storeMPHelpScreenData (Activity mActivity, String data) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("mptextfile", mActivity);
        // Help and home screen data share mptextfile under separate keys.
        preference.storeString("mphelpscreen", data);

    }

    /**
     * Returns the MP help screen data from the SharePreference file
     * @param mActivity
     * @return
     */
    public static String getMPHelpScreenData (Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("mptextfile", mActivity);
        return preference.getSharedPreference().getString("mphelpscreen", null);

    }

    public static void storeMPHomeScreenData (Activity mActivity, String data) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("mptextfile", mActivity);
        preference.storeString("mphomescreen", data);

    }

    public static void deleteMPHomeScreenData (Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("mptextfile", mActivity);
        // Clears the whole mptextfile, so help screen data stored by storeMPHelpScreenData is
        // removed along with the home screen data.
        preference.getSharedPreference().edit().clear().commit();

    }

    /**
     * Returns the MP home screen data from the SharePreference file
     * @param mActivity
     * @return
     */
    public static String getMPHomeScreenData (Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("mptextfile", mActivity);
        return preference.getSharedPreference().getString("mphomescreen", null);

    }

    public static int getBuilderRefundDays(Activity mActivity) {

        Preference preference = new Preference();
        preference.openOrCreatePreferences("builderdetailsfile", mActivity);
        // Defaults to 15 days when storeBuilderRefundDays has not run.
        return preference.getSharedPreference().getInt("refunddays", 15);
    }

    /**
     * Open the partner facebook page on a browser
     * @param mActivity
     */
    public static void openVestaaFbPage (Activity mActivity) {

        // Always opens the web URL in whatever handles it, with no check for the Facebook app as
        // in getOpenFacebookIntent; with no handler startActivity throws.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepartner"));
        mActivity.startActivity(browserIntent);

    }

    public static void openGeownFbPage (Activity mActivity) {

        // Same as openVestaaFbPage but for a second page URL; no app check and no analytics event.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepartnertwo"));
        mActivity.startActivity(browserIntent);

    }
}
