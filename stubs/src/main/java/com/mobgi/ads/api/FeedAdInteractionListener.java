package com.mobgi.ads.api;

/**
 * Stand-in for the Mobgi ad SDK's feed-ad interaction listener.
 */
public interface FeedAdInteractionListener {
    void onAdShow(MobgiFeedAd ad);

    void onAdClicked(MobgiFeedAd ad);
}
