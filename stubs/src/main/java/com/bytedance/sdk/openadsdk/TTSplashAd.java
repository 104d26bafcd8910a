package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the Toutiao (Pangle) ad SDK's splash ad. The stand-in makes no ad (loads answer
 * "no fill"), so nothing implements it.
 */
public interface TTSplashAd {

    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
