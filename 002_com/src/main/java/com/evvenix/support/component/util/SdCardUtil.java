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
}
