package com.evvenix.support.component.util;

/**
 * Told how a download (NetworkUtils.GetFileFromNet) goes; lengths in bytes, -1 when unknown.
 */
public interface DownloadingListener {

    void onDownloadStarted(int totalLength);

    void onProgressChanged(int totalLength, int downloaded);
}
