package com.evvenix.advert.view;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs AdvertMultiView's page turns on the main thread, and drops them when they are removed.
 */
public class WeakHandler {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return mHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        mHandler.removeCallbacks(runnable);
    }
}
