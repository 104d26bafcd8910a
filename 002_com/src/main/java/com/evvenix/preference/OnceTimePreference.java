package com.evvenix.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags of what is shown until the user has seen it once: the red dots of the task centre and of the
 * VIP entry, and the task centre's guide.
 */
public class OnceTimePreference {
    private static final String PREFS = "once_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isTaskRedDoteClose(Context context) {
        return prefs(context).getBoolean("task_red_dote_close", false);
    }

    public static void setTaskRedDoteClose(Context context, boolean close) {
        prefs(context).edit().putBoolean("task_red_dote_close", close).commit();
    }

    public static boolean isVipRedDoteClose(Context context) {
        return prefs(context).getBoolean("vip_red_dote_close", false);
    }

    public static boolean isTaskGuideClose(Context context) {
        return prefs(context).getBoolean("task_guide_close", false);
    }

    public static void setTaskGuideClose(Context context) {
        prefs(context).edit().putBoolean("task_guide_close", true).commit();
    }
}
