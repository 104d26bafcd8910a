package com.evvotor.sas.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvotor.sas.SdkContext;

/**
 * Stand-in for the "sas" ad-exchange SDK's settings store, over SharedPreferences. Called with a
 * null context it uses the one SdkContext.init was given.
 */
public class PrefsStore {

    private static PrefsStore instance;

    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("sas_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context != null ? context : SdkContext.getAppContext());
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
