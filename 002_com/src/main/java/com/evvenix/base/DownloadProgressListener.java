package com.evvenix.base;

/**
 * Progress of a download.
 */
public interface DownloadProgressListener {
    void start();

    /** Bytes downloaded so far of the total. */
    void progress(int soFar, int total);

    /** The download stopped without completing. */
    void cancel();
}
