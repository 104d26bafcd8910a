package com.evvenix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenix.base.AppEngine;

/**
 * The app's own settings (e.g. push_msg_is_allow) and what the server last told (the agreement), in
 * the application's preferences.
 */
public class SharePreferenceManager {
    private static final String PREFS = "app_settings";

    private static SharedPreferences prefs() {
        return AppEngine.getInstance().getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanData(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void saveData(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static void saveData(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    public static void saveData(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }
}
