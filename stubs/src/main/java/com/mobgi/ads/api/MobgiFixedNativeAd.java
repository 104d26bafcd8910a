package com.mobgi.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mobgi.MobgiAds;

import java.util.List;

/**
 * Stand-in for the Mobgi ad SDK's native-ad loader. Ad services are not rebuilt: every load
 * answers "no fill" through onAdError, later on the main thread, and no ad is made up.
 */
public class MobgiFixedNativeAd {

    public interface NativeAdLoadListener {
        void onAdLoaded(List<FixedNativeAdData> ads);

        void onAdError(AdError error);
    }

    public interface NativeAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdError(AdError error);
    }

    public static MobgiFixedNativeAd create(Activity activity) {
        return new MobgiFixedNativeAd();
    }

    public void load(final AdSlot slot, final NativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdError(new AdError(MobgiAds.NO_FILL, "no fill for block " + slot.blockId));
            }
        });
    }
}
