package com.galtevio.storage.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * this class is used to store preferences of application
 */
public class Preference {

    /**
     * Static, so every Preference instance shares the file opened most recently by any of them.
     * openOrCreatePreferences must run before any store call, or edit() is called on a null
     * reference.
     */
    static SharedPreferences mPreference;
    private static SharedPreferences.Editor globalEditor;
    Context mContext;

    public SharedPreferences getSharedPreference() {
        return mPreference;
    }

    /* this method opens a preferences file and creates it, if it does not exists */
    public void openOrCreatePreferences(String name, Context context) {

        mContext = context;
        mPreference = context.getSharedPreferences(name, Context.MODE_PRIVATE);

    }

    /* this method stores string value in preferences */

    public void storeString(String key, String value) {

        globalEditor = mPreference.edit();
        globalEditor.putString(key, value);
        // commit() writes synchronously, so the value is on disk before the store method returns.
        globalEditor.commit();

    }

    /* this method stores boolean value in preferences */

    public void storeBoolean(String key, boolean value) {

        globalEditor = mPreference.edit();
        globalEditor.putBoolean(key, value);
        globalEditor.commit();

    }

    /* this method stores int value in preferences */

    public void storeInt(String key, int value) {

        globalEditor = mPreference.edit();
        globalEditor.putInt(key, value);
        globalEditor.commit();

    }

    /* this method stores Set values in preferences */

    public void storeSet(String key, Set<String> value) {

        globalEditor = mPreference.edit();
        globalEditor.putStringSet(key, value);
        globalEditor.commit();

    }
}
