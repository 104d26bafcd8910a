package com.evvenix.ui;

/**
 * A tab page that reloads when its tab is tapped again.
 */
public interface TabRefreshable {
    void refreshCurrentTab();
}
