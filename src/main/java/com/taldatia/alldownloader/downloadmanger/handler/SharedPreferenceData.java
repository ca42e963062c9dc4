/*
 * Reads and writes single values in one private SharedPreferences file named by PREFS_SETTINGS,
 * and Utility wraps these helpers in named getters and setters. Each call looks the file up again
 * from the given Context, and each write is committed on the spot. Missing keys read as "", false
 * or 0, which Utility treats as "not yet stored" before filling in a value.
 */
package com.taldatia.alldownloader.downloadmanger.handler;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceData {

    public static final String PREFS_SETTINGS = "SocialMediaBrowserPref";
    public static final String KEY_REFERRING_LINK = "referringLink";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_ADVERTISING_ID = "AdvertisingId";
    public static final String KEY_PACKAGE_ID = "packageId";
    public static final String KEY_TOBELOADED = "tobeloaded";
    public static final String KEY_IS_DEEPLINK_USER = "isDeeplinkUser";
    /**
     * The stored key string differs from the constant name. Changing either string makes values
     * already saved on devices unreachable.
     */
    public static final String KEY_IS_SECOND_TIME = "isFirstTime";

    /**
     * Wipes every key in the file, including the cached device and package ids. The next Utility
     * lookups then work them out again from the system.
     */
    public static void clearPreference(Context context) {
        SharedPreferences settings =
                context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        // commit() writes to disk synchronously before returning, so a value read right afterwards
        // is already stored; its boolean result is ignored.
        editor.commit();
    }

    public static void setStringPrefs(String key, Context context, String value) {
        SharedPreferences settings =
                context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringPrefs(String key, Context context) {
        SharedPreferences settings =
                context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // An unset key returns "", which Utility callers test with isEmpty().
        return settings.getString(key, "");
    }

    /**
     * The boxed Boolean is unboxed by putBoolean, so passing null throws a NullPointerException.
     */
    public static void setBooleanPrefs(String key, Context context, Boolean value) {
        SharedPreferences settings =
                context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBooleanPrefs(String key, Context context) {
        SharedPreferences settings =
                context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Defaults to false, so flags such as the deeplink-user flag read as off until they are
        // set.
        return settings.getBoolean(key, false);
    }

    public static void setIntPref(String key, Context context, int value) {
        SharedPreferences settings =
                context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getIntPref(String key, Context context) {
        SharedPreferences settings =
                context.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Defaults to 0 when the key was never written.
        return settings.getInt(key, 0);
    }

}
