/*
 * Static helpers that build Typeface objects from font files in the app's assets, using either a
 * given Activity's asset manager or the application instance's assets. Each call reads the font
 * file again through createFromAsset; nothing is cached.
 */
package com.galtevio.fonts;

import android.app.Activity;
import android.graphics.Typeface;

import com.galtevio.application.RealDocsApplication;

public class Font {

    public static Typeface getGotham(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/oxygen_regular.ttf");

    }
    /**
     * Reads through the application instance instead of an Activity, so it can be called where no
     * Activity is at hand.
     */
    public static Typeface getGotham() {
        return Typeface.createFromAsset(RealDocsApplication.getInstance().getAssets(), "fonts/oxygen_regular.ttf");

    }


    public static Typeface getOxygen(Activity activity)
    {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/oxygen_regular.ttf");
    }

    public static Typeface getOxygenLight(Activity activity)
    {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/oxygen_light.ttf");
    }

    public static Typeface getSeogePrint(Activity activity)
    {
        return Typeface.createFromAsset(activity.getAssets(), "fonts/segoePrint.ttf");
    }

}
