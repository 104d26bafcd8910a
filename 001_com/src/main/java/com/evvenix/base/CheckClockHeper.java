package com.evvenix.base;

/**
 * Holds the listener told when the app comes back to the front (BaseActivity.onStart).
 */
public class CheckClockHeper {
    public static HomeFrontListener homeFrontListener;

    public interface HomeFrontListener {
        void front();
    }
}
