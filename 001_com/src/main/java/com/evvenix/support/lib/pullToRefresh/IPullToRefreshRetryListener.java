package com.evvenix.support.lib.pullToRefresh;

/**
 * Told when the user taps to retry a failed load: the first page (the retry view shown in place
 * of the list) or a later page (the failed footer).
 */
public interface IPullToRefreshRetryListener {

    void onRequestRetry();

    void onRequestLoadMoreRetry();
}
