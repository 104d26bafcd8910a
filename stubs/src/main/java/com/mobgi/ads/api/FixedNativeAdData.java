package com.mobgi.ads.api;

import android.view.View;

import com.mobgi.ads.widget.NativeAdContainer;

import java.util.List;

/**
 * Stand-in for the Mobgi ad SDK's native ad. The stand-in makes no ad (loads answer "no fill"),
 * so nothing implements it.
 */
public interface FixedNativeAdData {

    String getImageUrl();

    String getDescription();

    void bindAdToView(NativeAdContainer container, List<View> views, List<View> moreViews,
                      MobgiFixedNativeAd.NativeAdInteractionListener listener);
}
