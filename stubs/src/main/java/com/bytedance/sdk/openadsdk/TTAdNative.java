package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Toutiao (Pangle) ad SDK's ad loader. Ad services are not rebuilt: every load
 * answers "no fill" through the listener's onError, later on the main thread as the SDK would,
 * and no ad is ever made up.
 */
public class TTAdNative {

    /** The code the stand-in's "no fill" answers carry. */
    public static final int NO_FILL = -1;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadSplashAd(AdSlot slot, final SplashAdListener listener) {
        final String message = noFill(slot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, message);
            }
        });
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        final String message = noFill(slot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, message);
            }
        });
    }

    public void loadNativeExpressAd(AdSlot slot, final NativeExpressAdListener listener) {
        final String message = noFill(slot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, message);
            }
        });
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        final String message = noFill(slot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, message);
            }
        });
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        final String message = noFill(slot);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NO_FILL, message);
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    private static String noFill(AdSlot slot) {
        return "no fill for code id " + slot.codeId;
    }
}
