package com.evvenix.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of shared data changes.
 */
public class DataObserverManager {
    private static DataObserverManager sInstance;
    private final List<DataObserverListener> mListeners = new ArrayList<DataObserverListener>();

    public static synchronized DataObserverManager getInstance() {
        if (sInstance == null) {
            sInstance = new DataObserverManager();
        }
        return sInstance;
    }

    public synchronized void add(DataObserverListener listener) {
        mListeners.add(listener);
    }
}
