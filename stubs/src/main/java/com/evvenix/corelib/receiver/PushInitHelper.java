package com.evvenix.corelib.receiver;

import android.content.Context;

/**
 * Stand-in for the app's start of the push SDK (not served; the push service is not rebuilt): no
 * push server is reached, so no client id is given and no message comes from one. What a push
 * server would send reaches the app as the push SDK delivers it, through TipsMessagePushReceiver.
 */
public class PushInitHelper {

    public static void init(Context context) {
    }
}
