package com.evvenix.base;

/**
 * Told when the splash ad is over.
 */
public interface AdvertCloseListener {
    void advertFinsh();
}
