package com.evvenix.support.component.volley.dao;

import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.IRequestStatusListener;

/**
 * Base of the DAOs: they report to one listener and parse replies into beans.
 */
public class BaseDao {
    protected IRequestStatusListener mIRequestStatusListener;

    public void setListener(IRequestStatusListener listener) {
        mIRequestStatusListener = listener;
    }

    /** Cancels the DAO's requests (those of its tags). */
    public void onReleaseAll() {
    }

    public static <T> T parseJsonObject(String jsonString, Class<T> cls) {
        return GameApiClient.parseJsonObject(jsonString, cls);
    }
}
