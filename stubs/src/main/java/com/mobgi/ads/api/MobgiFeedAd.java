package com.mobgi.ads.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the Mobgi ad SDK's feed ad. The stand-in makes no ad (loads answer "no fill"), so
 * nothing implements it.
 */
public interface MobgiFeedAd {

    String getImageUrl();

    String getDescription();

    String getIconUrl();

    void registerView(ViewGroup parent, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                      FeedAdInteractionListener listener);
}
