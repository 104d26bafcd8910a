package com.mobgi.ads;

/**
 * Stand-in for the Mobgi ad SDK's global settings: it keeps the download-confirm policy (the
 * stand-in has no ad whose download it would confirm).
 */
public class AdSettings {

    private static int sDownloadConfirmPolicy;

    public static void setDownloadConfirmPolicy(int policy) {
        sDownloadConfirmPolicy = policy;
    }
}
