package com.evvenix.preference;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags of what is shown until the user has seen it once: the task centre's red dot and its guide. */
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

    public static boolean isTaskGuideClose(Context context) {
        return prefs(context).getBoolean("task_guide_close", false);
    }

    public static void setTaskGuideClose(Context context) {
        prefs(context).edit().putBoolean("task_guide_close", true).commit();
    }
}
