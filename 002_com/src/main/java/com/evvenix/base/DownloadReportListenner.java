/*
 * Callback through which a download reports an int source value.
 */
package com.evvenix.base;

public interface DownloadReportListenner {
	void reportDownload(int mySource);
}
