/*
 * Wraps one injected SharedPreferences instance with typed getters and setters for int, String and
 * boolean values. Each getter returns the caller's default when the key is absent. Each setter
 * opens its own editor, writes one key and applies it.
 */
package com.taldatia.alldownloader.downloadmanger.database;

import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPref {
    private SharedPreferences preferences;

    @Inject
    public SharedPref(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getSpInt(final String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setSpInt(final String key, int value) {
        // apply() writes to disk in the background, but getters see the new value at once.
        preferences.edit().putInt(key, value).apply();
    }

    public String getSpString(final String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setSpString(final String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getSpBoolean(final String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void setSpBoolean(final String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }


}
