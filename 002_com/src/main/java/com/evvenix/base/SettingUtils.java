package com.evvenix.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenix.ui.BaseApplication;

/**
 * The player's settings: whether videos may play on mobile data, and where each video (by its
 * source address) was left.
 */
public class SettingUtils {
    private static final String PREFS = "player_settings";
    private static final String USE_NETWORK_PLAY = "use_network_play";
    private static final String PLAY_POS = "play_pos_";

    /** True when playing on mobile data was allowed, here or by the caller's own flag. */
    public static boolean isUseNetworkPlay(boolean allowed) {
        return allowed || prefs().getBoolean(USE_NETWORK_PLAY, false);
    }

    public static void setUseNetworkPlay(boolean allowed) {
        prefs().edit().putBoolean(USE_NETWORK_PLAY, allowed).apply();
    }

    /** The position a video was left at, in milliseconds (0 or less: from the start). */
    public static int getPlayPos(String sourceUrl) {
        return prefs().getInt(PLAY_POS + sourceUrl, 0);
    }

    public static void setPlayPos(String sourceUrl, int position) {
        prefs().edit().putInt(PLAY_POS + sourceUrl, position).apply();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
