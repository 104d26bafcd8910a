package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the Toutiao (Pangle) ad SDK's feed ad, a native ad. The stand-in makes no ad
 * (loads answer "no fill"), so nothing implements it.
 */
public interface TTFeedAd extends TTNativeAd {

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    TTNativeAd.AdInteractionListener listener);
}
