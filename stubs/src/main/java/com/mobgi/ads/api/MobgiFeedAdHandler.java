package com.mobgi.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mobgi.MobgiAds;

/**
 * Stand-in for the Mobgi ad SDK's feed-ad loader. Ad services are not rebuilt: every load answers
 * "no fill" through onAdError, later on the main thread, and no ad is made up.
 */
public class MobgiFeedAdHandler {

    public static MobgiFeedAdHandler create(Activity activity) {
        return new MobgiFeedAdHandler();
    }

    public void loadAd(final FeedAdParams params, final FeedAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(MobgiAds.NO_FILL, "no fill for block " + params.blockId);
            }
        });
    }
}
