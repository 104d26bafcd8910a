package com.evvenix.base;

/**
 * A screen that shows data the app can update while it runs (the template tiles): told when new
 * data is in place.
 */
public interface DataObserverListener {

    void observerUpData(String data);
}
