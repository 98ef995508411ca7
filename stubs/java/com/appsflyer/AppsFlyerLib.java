package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK's AppsFlyerLib. No network: events are only logged, and a
 * deep link is resolved locally from the launch intent's URI (its query parameters) and handed
 * to the project's AppsFlyerLib$3, which stores it through access$7000 and passes it on through
 * access$7100. Keep this class free of anonymous classes: the name AppsFlyerLib$3 belongs to the
 * project's file.
 */
public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final String PREFERENCES = "appsflyer-data";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** Conversion listener; none is registered by the app, so it stays null. */
    static AppsFlyerConversionListener ˏॱ;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void sendDeepLinkData(Activity activity) {
        Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
        if (data == null) {
            return;
        }
        Map<String, String> attribution = new HashMap<String, String>();
        attribution.put("link", data.toString());
        q.e callback = new AppsFlyerLib$3(this, attribution, new WeakReference<Context>(activity));
        if (!data.isHierarchical()) {
            callback.ˋ("Deep link " + data + " has no parameters");
            return;
        }
        Map<String, String> parameters = new HashMap<String, String>();
        for (String name : data.getQueryParameterNames()) {
            parameters.put(name, data.getQueryParameter(name));
        }
        callback.ॱ(parameters);
    }

    /**
     * Ignores the context, which the SDK's trackEvent needs to send and record the event.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "event " + eventName + " " + eventValues);
    }

    /** Passes resolved attribution data to the conversion listener, if one is set. */
    static void access$7100(Map<String, String> attributionData) {
        if (ˏॱ != null) {
            ˏॱ.onAppOpenAttribution(attributionData);
        }
    }

    /** Stores a value (the attribution JSON) in the SDK's own preferences. */
    static void access$7000(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
