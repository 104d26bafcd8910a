package com.evvenix.plug.lib;

/**
 * The screen that follows the plug and data-package update (the strategy tab), told on the main
 * thread. progress gives the bytes downloaded of all the update's files and their total.
 */
public interface PlugStatusListener {

    void progress(int parentProgress, int parentTotal);

    void downloadCompleted(boolean isSuccess);

    void downloadTimeOut(boolean isTimeOut);

    void installTimeOut(boolean isTimeOut);

    void downloadFail(boolean isDownloadFail);

    void installSuccess();

    void installFail();

    void plugUpdateFail();

    void plugUpdateSuccess(boolean isManualCheck);
}
