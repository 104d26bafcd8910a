package com.mobgi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobgi ad SDK's reward video, which loads as it is made. Ad services are not
 * rebuilt: the load answers "no fill" through onAdLoadFailed, later on the main thread; no video
 * is ever ready, and a show answers onAdError.
 */
public class MobgiVideoAd {

    public interface AdListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);

        void onAdDisplayed(String blockId);

        void onAdClicked(String blockId);

        void onAdDismissed(String blockId, boolean completed);

        void onAdError(String blockId, int code, String message);
    }

    private final AdListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MobgiVideoAd(Activity activity, final AdListener listener) {
        this.listener = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(MobgiAds.NO_FILL, "no fill");
            }
        });
    }

    public boolean isReady(String blockId) {
        return false;
    }

    public void show(Activity activity, final String blockId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(blockId, MobgiAds.NO_FILL, "no ad ready");
            }
        });
    }
}
