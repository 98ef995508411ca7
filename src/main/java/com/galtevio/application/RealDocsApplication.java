/*
 * Sets up process-wide services at start-up and gives static access to them through the single
 * instance stored in onCreate. onCreate must run before any static helper here, because
 * getInstance returns null until then and every send method dereferences it. The Analytics
 * tracker, the Firebase Analytics handle and the Volley queue are each created on first use and
 * then reused for the rest of the process. Request tags let callers cancel groups of Volley
 * requests later through cancelPendingRequests.
 */
package com.galtevio.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtevio.fonts.Font;
import com.galtevio.service.PqtSyncService;
import com.galtevio.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application class. It keeps the static instance that helpers use as a Context, the Google
 * Analytics tracker, Firebase Analytics, the log entries and the Volley request queue.
 */
public class RealDocsApplication extends Application {

    public static final String TAG = "RealDocsApplication";
    private static final String LOGENTRIES_TAG = "Logentries";

    private static RealDocsApplication mInstance;
    private RequestQueue mRequestQueue;
    private Tracker mTracker;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the remaining set-up steps, so code that runs from here on can already
        // reach the application through getInstance.
        mInstance = this;

        // Shared font for CustomArrayAdapter rows.
        ViewUtils.typeFace = Font.getGotham();

        // Screens that use ImageLoader.getInstance() do not initialise it themselves.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // The pre-check sync takes its work from PqtSyncService.eventBus, which the service creates
        // when the system builds it.
        startService(new Intent(this, PqtSyncService.class));
    }

    /**
     * Returns null before onCreate has run. The lock is on the class, so it does not guard the
     * instance's lazily built fields.
     */
    public static synchronized RealDocsApplication getInstance() {
        return mInstance;
    }

    /**
     * The tracker is created on first use with the same tracking id as
     * ConstantMethods.sendGoogleButtonTracking.
     */
    public synchronized Tracker getDefaultTracker() {
        // The method is synchronized on the application, so two threads making the first call
        // still build only one tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
        }
        return mTracker;
    }

    public static void sendGoogleEventTracking(String category, String action, String label) {
        getInstance().getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public static void sendGoogleScreenTracking(String screenName) {
        Tracker tracker = getInstance().getDefaultTracker();
        // The screen name is set on the shared tracker and stays there, so later hits sent through
        // this tracker carry it too.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void sendFireAnalyticsEvent(String event) {
        RealDocsApplication application = getInstance();
        // Created on the first event and kept in the field, so later events reuse it.
        if (application.mFirebaseAnalytics == null) {
            application.mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
        }
        // The empty Bundle means each event is logged with its name and no parameters.
        application.mFirebaseAnalytics.logEvent(event, new Bundle());
    }

    /**
     * Log entries go to the device log, tagged with the screen that sent them.
     */
    public static void sendToLogentries(String message, Activity activity) {
        Log.i(LOGENTRIES_TAG, screenName(activity) + ": " + message);
    }

    /**
     * Example: where "upload" and message "failed" sent from a LoginActivity give "LoginActivity:
     * upload : failed".
     */
    public static void sendToLogentriesBuilderApp(String where, String message, Activity activity) {
        Log.i(LOGENTRIES_TAG, screenName(activity) + ": " + where + " : " + message);
    }

    /**
     * A null activity falls back to TAG, so the prefix is never null.
     */
    private static String screenName(Activity activity) {
        return activity != null ? activity.getClass().getSimpleName() : TAG;
    }

    /**
     * Built from the application context, so the queue holds no Activity. Unlike
     * getDefaultTracker, this lazy set-up is not synchronized.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // An empty tag falls back to the default one, so every request can be cancelled by tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Does nothing when no request has ever been queued, so cancelling never creates a queue.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
