package com.evvenix.support.component.volley.dao;

import android.content.Context;

/**
 * Keeps the difference between the server's clock and this device's, so requests carry the server's
 * time (seconds).
 */
public class CheckClockManager {
    private static long sDiffTime = 0;

    public static long getRightTime() {
        return System.currentTimeMillis() / 1000 + sDiffTime;
    }

    /** The server said its time (seconds): later requests follow its clock. */
    public static void adjustDiffTime(Context context, long serverTime) {
        sDiffTime = serverTime - System.currentTimeMillis() / 1000;
    }
}
