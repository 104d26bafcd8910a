package com.mobgi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the Mobgi ad SDK's splash ad, which loads as it is made. Ad services are not
 * rebuilt: it answers "no fill" through onAdsFailure, later on the main thread, and shows nothing.
 */
public class MobgiSplashAd {

    public MobgiSplashAd(Activity activity, ViewGroup container, final String blockId,
                         final IMobgiAdsLenovoListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdsFailure(blockId, new MobgiAdsError(), "no fill");
            }
        });
    }
}
