package com.evvenix;

import android.content.Context;

/**
 * Stand-in for the app's analytics wrapper over the MTA analytics SDK (not served; analytics
 * services are not rebuilt): it takes the events and sends them nowhere.
 */
public class MtaAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onItemEvent(Context context, String eventId, String item) {
    }
}
