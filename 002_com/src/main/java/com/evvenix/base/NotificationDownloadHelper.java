/*
 * Abstract download contract whose subclasses implement the overloads; the progress listener and
 * task download URL are static, so every instance shares them.
 */
package com.evvenix.base;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public abstract class NotificationDownloadHelper {
    public static final String WIFI_MODE = "wifi_mode";
    public static final String MOBLIE_MODE = "moblie_mode";
    public static final String BOTH = "both";

    public static DownloadProgressListener progressListener;
    public static String taskDownloadUrl;
    public static final int APP_INSTALL_CODE = 444;
    public abstract void init(Context context);

    public abstract void dwonload(Context context, String fileurl, String filePath, String url, String mode);

    public abstract void download(Context context, String fileUrl, String filePath, String fileName);

    public abstract void download(Context context, String fileUrl, String filePath);

    public abstract void download(Context context, JSONObject obj);

    public abstract void download(Context paramContext, String fileurl, String filePath,
                                  boolean isWifi);

    public abstract void onDestroy();

    public abstract void download(Context context, String fileUrl, String fileName,DownloadReportListenner listenner);

    /**
     * Although called on an instance, this writes the static field, so the last listener set
     * replaces it for all instances.
     */
    public void setProgressListener(DownloadProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Also static: the latest URL set is seen by every instance.
     */
    public void setTaskDownloadUrl(String downloadUrl){
        taskDownloadUrl=downloadUrl;
    }
}
