package com.evvenix.corelib;

import android.app.Application;
import android.content.Context;

/**
 * The start's hand-over from LoadDexActivity (which installs the extra dex files in its own
 * process): the finished install is noted in the preferences, which both processes read.
 */
public class LaunchHelper {
    public static final String PREFS = "launch";
    public static final String KEY_DEX_INSTALLED = "dex_installed";

    public static void installFinish(Application app) {
        app.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putBoolean(KEY_DEX_INSTALLED, true).commit();
    }
}
