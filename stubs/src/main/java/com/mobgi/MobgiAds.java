package com.mobgi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobgi ad SDK's entry point, which no registry serves. Ad services are not
 * rebuilt: init has nothing to set up and succeeds, and every ad request of the stand-in answers
 * "no fill".
 */
public class MobgiAds {

    /** The code the stand-in's "no fill" answers carry (VideoAdvertActivity reads it as "no ad obtained"). */
    public static final int NO_FILL = 1001;

    private static String sAppKey;

    public interface InitCallback {
        void onSuccess();

        void onError(Throwable throwable);
    }

    /** How a shown ad ended (no ad is ever shown by the stand-in). */
    public enum FinishState {
    }

    public static void init(Context context, String appKey) {
        sAppKey = appKey;
    }

    public static void init(Context context, String appKey, final InitCallback callback) {
        init(context, appKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
