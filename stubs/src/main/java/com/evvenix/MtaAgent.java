package com.evvenix;

import android.content.Context;

/**
 * Stand-in for the app's wrapper of the MTA analytics SDK (an analytics service, not served and not
 * rebuilt): the events the screens report go nowhere.
 */
public class MtaAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onItemEvent(Context context, String eventId, String item) {
    }
}
