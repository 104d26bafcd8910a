package com.evvenix.advert.activity;

/**
 * Told when an ad load ends: onAdSuccess when ads came, onAdError when none did.
 */
public interface AdvertLoadListener {
    void onAdSuccess();

    void onAdError();
}
