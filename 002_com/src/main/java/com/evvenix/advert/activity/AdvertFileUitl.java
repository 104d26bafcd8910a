package com.evvenix.advert.activity;

/**
 * Ad pictures kept on the device.
 */
public class AdvertFileUitl {

    /**
     * The address to load an ad picture from. The image loader keeps the device's copy of each
     * picture it loaded (in its disk cache, by address), so the address itself is that copy's key.
     */
    public static String getLocalAdvertUri(String url) {
        return url;
    }
}
