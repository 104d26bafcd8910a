package com.evvenix;

/**
 * Build settings. DATA_UPDATE_MODE: the app updates its data by data packages of their own version
 * (the settings then show it); this app takes its data with the app and the strategy tab's update.
 */
public class ConfigDefine {
    private static final boolean DATA_UPDATE_MODE = false;

    public static boolean isDataUpdateMode() {
        return DATA_UPDATE_MODE;
    }
}
