package com.taldatia.alldownloader.downloadmanger.database;

import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPref {
    private SharedPreferences preferences;

    @Inject
    public SharedPref(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public int getSpInt(final String str, int i) {
        return preferences.getInt(str, i);
    }

    public void setSpInt(final String str, int i) {
        preferences.edit().putInt(str, i).apply();
    }

    public String getSpString(final String str, String str2) {
        return preferences.getString(str, str2);
    }

    public void setSpString(final String str, String str2) {
        preferences.edit().putString(str, str2).apply();
    }

    public boolean getSpBoolean(final String str, boolean z) {
        return preferences.getBoolean(str, z);
    }

    public void setSpBoolean(final String str, boolean z) {
        preferences.edit().putBoolean(str, z).apply();
    }


}
