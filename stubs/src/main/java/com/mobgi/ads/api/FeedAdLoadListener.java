package com.mobgi.ads.api;

import java.util.List;

/**
 * Stand-in for the Mobgi ad SDK's feed-ad load listener.
 */
public interface FeedAdLoadListener {
    void onAdLoaded(List<MobgiFeedAd> ads);

    void onAdError(int code, String message);
}
