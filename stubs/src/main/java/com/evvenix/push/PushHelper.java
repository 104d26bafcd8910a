package com.evvenix.push;

import android.content.Context;

/**
 * Stand-in for the app's helper over the push SDK (not served; the push service is not rebuilt):
 * no alias is bound to a user on a push server, so unbinding one has nothing to undo.
 */
public class PushHelper {

    public static void unBindAlias(Context context, String userId) {
    }
}
