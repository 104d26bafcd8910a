package com.evvenix.helper;

import android.content.Context;

import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.ui.BaseApplication;

/**
 * The "save data" setting: when on, images are not fetched over the network (only cached ones
 * show). Off by default.
 */
public class SaveNetworkEnableHelper {
    private static final String PREFS = "save_network";
    private static final String KEY = "enable";

    /** The setting, in force; with offWifiOnly it is not in force on Wi-Fi. */
    public static boolean getSaveNetworkEnable(boolean offWifiOnly) {
        return getSaveNetworkEnable(BaseApplication.mContext, offWifiOnly);
    }

    public static boolean getSaveNetworkEnable(Context context, boolean offWifiOnly) {
        boolean enabled = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
        return enabled && !(offWifiOnly && NetworkUtils.isWifi(context));
    }

    /** Turns the setting over; the new value. */
    public static boolean setSaveNetworkEnable(Context context) {
        boolean enabled = !getSaveNetworkEnable(context, false);
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY, enabled).apply();
        return enabled;
    }
}
