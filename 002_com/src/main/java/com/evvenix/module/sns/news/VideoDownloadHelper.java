package com.evvenix.module.sns.news;

import com.evvenix.base.AppEngine;
import com.evvenix.base.DownloadHelper;

/**
 * The offline videos' downloads, kept by the download component that DownloadHelper reaches by
 * name (its controller, DownLoadLogicCtrl); without that component there is nothing to pause.
 */
public class VideoDownloadHelper {
    private static VideoDownloadHelper sInstance;

    public static synchronized VideoDownloadHelper getInstance() {
        if (sInstance == null) {
            sInstance = new VideoDownloadHelper();
        }
        return sInstance;
    }

    /** Pauses every running video download (as the app exits). */
    public void pauseAllVideoDownload() {
        AppEngine.getInstance().getDownloadHelper().invokeMethod("pauseAllDownloadTask",
                DownloadHelper.EXTERNAL_PAGE_DOWNLOAD_CTRL, new Object[0], new Class[0]);
    }
}
