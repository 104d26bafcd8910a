package com.mobgi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * Stand-in for the Mobgi ad SDK's banner ad. Ad services are not rebuilt: a load answers
 * "no fill" through onAdLoadFailed and a show, having no ad, through onAdError, both later on the
 * main thread.
 */
public class MobgiBannerAd {

    public interface AdLoadListener {
        void onAdLoaded(String blockId);

        void onAdLoadFailed(String blockId, int code, String message);
    }

    public interface AdInteractionListener {
        void onAdClicked(String blockId);

        void onAdDisplay(String blockId);

        void onAdClose(String blockId);

        void onAdError(String blockId, int code, String message);
    }

    private final String blockId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MobgiBannerAd(String blockId) {
        this.blockId = blockId;
    }

    public static MobgiBannerAd create(Activity activity, String blockId) {
        return new MobgiBannerAd(blockId);
    }

    public void loadAd(final AdLoadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(blockId, MobgiAds.NO_FILL, "no fill");
            }
        });
    }

    public void showAd(ViewGroup container, final AdInteractionListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(blockId, MobgiAds.NO_FILL, "no ad loaded");
            }
        });
    }
}
