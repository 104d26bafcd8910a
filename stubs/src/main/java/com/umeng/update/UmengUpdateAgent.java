package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update SDK (an outside service): it asks no server, so no update is
 * found and the listener is never called.
 */
public class UmengUpdateAgent {

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void update(Context context) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
