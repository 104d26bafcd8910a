package com.evvenix.plug.lib;

/**
 * The plug and data-package update of the strategy tab. Only its state is here; the update work
 * that sets it comes with the host's start.
 */
public class WoquPlugsManager {
    private static WoquPlugsManager sInstance;
    private PlugStatus mPlugStatus;

    public static synchronized WoquPlugsManager getInstance() {
        if (sInstance == null) {
            sInstance = new WoquPlugsManager();
        }
        return sInstance;
    }

    /** Null until an update has started. */
    public PlugStatus getPlugStatus() {
        return mPlugStatus;
    }
}
