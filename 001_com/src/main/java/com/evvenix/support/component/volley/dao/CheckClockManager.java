package com.evvenix.support.component.volley.dao;

/**
 * Keeps the difference between the server's clock and this device's, so requests carry the server's
 * time (seconds).
 */
public class CheckClockManager {
    private static long sDiffTime = 0;

    public static long getRightTime() {
        return System.currentTimeMillis() / 1000 + sDiffTime;
    }
}
