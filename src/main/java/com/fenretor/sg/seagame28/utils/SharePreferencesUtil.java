/*
 * Reads and writes the default shared preferences through the application instance. It works only
 * after FenretorApp.onCreate has stored that instance.
 */
package com.fenretor.sg.seagame28.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenretor.sg.seagame28.FenretorApp;

/**
 * Static access to the app's own preferences, reached through the application since callers
 * pass no Context.
 */
public class SharePreferencesUtil {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(FenretorApp.getInstance());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the next get sees the new in-memory value at
        // once.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
