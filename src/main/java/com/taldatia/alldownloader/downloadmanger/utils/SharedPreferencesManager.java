/*
 * App-wide flags (welcome dialog, tutorial first-time marks, login state) kept in the app's default
 * preferences, so they survive a restart. VideoApplication sets it up when the app starts.
 */
package com.taldatia.alldownloader.downloadmanger.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {

    private static SharedPreferencesManager instance;
    private final SharedPreferences preferences;

    private SharedPreferencesManager(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void init(Context context) {
        instance = new SharedPreferencesManager(context);
    }

    public static SharedPreferencesManager getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
