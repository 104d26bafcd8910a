package com.mobgi;

/**
 * Stand-in for the Mobgi ad SDK's splash listener.
 */
public interface IMobgiAdsLenovoListener {
    void onLenovoStart(String blockId);

    void onAdsReady(String blockId);

    void onAdsPresent(String blockId);

    void onAdsClick(String blockId);

    void onAdsDismissed(String blockId, MobgiAds.FinishState finishState);

    void onAdsFailure(String blockId, MobgiAdsError error, String message);
}
