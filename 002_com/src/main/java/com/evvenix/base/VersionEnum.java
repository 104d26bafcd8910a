package com.evvenix.base;

/**
 * The data the app keeps a version of (DataVersionManager): each with its preference key and the
 * version that the app's assets ship.
 */
public enum VersionEnum {
    /** The Dolit parser's script (assets/script.spp); the assets ship none, version 0. */
    DOLIT_SCRIPT_VERSION("dolit_script_version", 0);

    private final String key;
    private final int assetVersion;

    VersionEnum(String key, int assetVersion) {
        this.key = key;
        this.assetVersion = assetVersion;
    }

    public String getKey() {
        return key;
    }

    public int getAssetVersion() {
        return assetVersion;
    }
}
