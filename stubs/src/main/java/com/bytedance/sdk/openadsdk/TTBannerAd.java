package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the Toutiao (Pangle) ad SDK's banner ad. The stand-in makes no ad (loads answer
 * "no fill"), so nothing implements it.
 */
public interface TTBannerAd {

    void setBannerInteractionListener(AdInteractionListener listener);

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    View getBannerView();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
