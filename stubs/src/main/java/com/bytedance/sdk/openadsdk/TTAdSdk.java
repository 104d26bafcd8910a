package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Toutiao (Pangle) ad SDK's entry point, which no registry serves. Ad services
 * are not rebuilt: init keeps the config, and every ad request made through the manager is
 * answered "no fill".
 */
public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
