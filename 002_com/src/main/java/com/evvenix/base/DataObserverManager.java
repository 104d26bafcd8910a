package com.evvenix.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that show updatable data (DataObserverListener): a data update that has been
 * installed tells each of them.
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

    public void add(DataObserverListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void remove(DataObserverListener listener) {
        mListeners.remove(listener);
    }

    /** Tells every screen, on the main thread, that the data of that update is in place. */
    public void notifyUpData(String data) {
        for (DataObserverListener listener : new ArrayList<DataObserverListener>(mListeners)) {
            listener.observerUpData(data);
        }
    }
}
