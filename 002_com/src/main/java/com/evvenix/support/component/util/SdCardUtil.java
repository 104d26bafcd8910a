package com.evvenix.support.component.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on the external storage.
 */
public class SdCardUtil {

    /** The app's folder (with a trailing "/"), created when missing. */
    public static String getAppStoragePath(Context context, String appPathName) {
        File dir = new File(Environment.getExternalStorageDirectory(), appPathName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + "/";
    }

    /**
     * The folder (with a trailing "/") that keeps the device id outside the app's own folders, so it
     * outlives a reinstall.
     */
    public static String getDeviceIdPath() {
        return new File(Environment.getExternalStorageDirectory(), ".evvenix").getPath() + "/";
    }
}
