package com.evvenix.base;

/**
 * Progress of a download.
 */
public interface DownloadProgressListener {
}
