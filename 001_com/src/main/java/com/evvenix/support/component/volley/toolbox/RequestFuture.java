package com.evvenix.support.component.volley.toolbox;

import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;

import java.util.concurrent.ExecutionException;

/**
 * Waits for a reply: give it to a request as both listeners, then call get().
 */
public class RequestFuture<T> implements Response.Listener<T>, Response.ErrorListener {
    private boolean mDone;
    private T mResult;
    private VolleyError mError;

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<E>();
    }

    private RequestFuture() {
    }

    public synchronized T get() throws InterruptedException, ExecutionException {
        while (!mDone) {
            wait();
        }
        if (mError != null) {
            throw new ExecutionException(mError);
        }
        return mResult;
    }

    @Override
    public void onStart() {
    }

    @Override
    public synchronized void onResponse(T response) {
        mResult = response;
        mDone = true;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(VolleyError error) {
        mError = error;
        mDone = true;
        notifyAll();
    }
}
