package com.evvenix.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenix.ui.BaseApplication;

/**
 * The versions of the data the app has installed (a downloaded script and the like), kept in the
 * preferences; until one is saved, the data's version is the one the assets ship.
 */
public class DataVersionManager {
    private static final String PREFS = "data_version";
    private static DataVersionManager sInstance;

    public static synchronized DataVersionManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataVersionManager();
        }
        return sInstance;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getVersionValue(VersionEnum data) {
        return prefs().getString(data.getKey(), String.valueOf(data.getAssetVersion()));
    }

    public void saveVersion(VersionEnum data, String version) {
        prefs().edit().putString(data.getKey(), version).apply();
    }

    /** Whether the assets ship a newer version of some data than the one installed. */
    public boolean assertVerMoreSpVer() {
        for (VersionEnum data : VersionEnum.values()) {
            int saved;
            try {
                saved = Integer.parseInt(getVersionValue(data));
            } catch (NumberFormatException e) {
                saved = 0;
            }
            if (data.getAssetVersion() > saved) {
                return true;
            }
        }
        return false;
    }
}
