/*
 * Abstract contract for a download helper that a subclass implements: call init with a Context,
 * start downloads from a JSON object or from a URL and file name, optionally with a mode string,
 * and release resources with onDestroy.
 */
package com.evvenix.base;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public abstract class NotificationDownloadHelper {
    /**
     * Static, so every instance and subclass shares one listener and one task URL, and the last
     * setter call wins.
     */
    public static DownloadProgressListener progressListener;
    public static String taskDownloadUrl;
    public static final String WIFI_MODE = "wifi_mode";
    public static final String MOBLIE_MODE = "moblie_mode";
    public static final String BOTH = "both";

    public abstract void init(Context context);

    public abstract void download(Context context, JSONObject resJo);

    public abstract void download(Context context, String url, String fileName);

    public abstract void download(Context context, String url, String fileName, String mode);

    public abstract void dwonload(Context context, String ext, String url, String fileName, String mode);

    public abstract void onDestroy();

    public void setProgressListener(DownloadProgressListener progressListener) {
        NotificationDownloadHelper.progressListener = progressListener;
    }

    public void setTaskDownloadUrl(String taskDownloadUrl) {
        NotificationDownloadHelper.taskDownloadUrl = taskDownloadUrl;
    }
}
