package com.evvenix.support.component.volley.toolbox;

import android.content.Context;

import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.RetryPolicy;

import java.util.Map;

/**
 * A StringRequest that is sent once.
 */
public class StringRequestWithoutRetry extends StringRequest {

    public StringRequestWithoutRetry(int method, String url, Response.Listener<String> listener,
                                     Response.ErrorListener errorListener, Map<String, String> params, Context context) {
        super(method, url, listener, errorListener, params, context);
        setRetryPolicy(new RetryPolicy(10000, 0, 1f));
    }
}
