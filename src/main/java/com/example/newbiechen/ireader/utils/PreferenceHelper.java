/*
 * Keeps the app's settings in one private SharedPreferences file behind a single shared instance.
 * init must run first: until then getInstance returns null, and a second init replaces the
 * instance.
 */
package com.example.newbiechen.ireader.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    static void init(Context context) {
        instance = new PreferenceHelper(context);
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once, so a following get sees them, and writes to
        // disk in the background without reporting a failure.
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
