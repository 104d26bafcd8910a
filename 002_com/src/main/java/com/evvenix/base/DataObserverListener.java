package com.evvenix.base;

/**
 * Hears that shared data (the entrance templates) changed.
 */
public interface DataObserverListener {
    void observerUpData(String upDataStr);
}
