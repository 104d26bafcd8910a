package com.evvenix.support.component.volley;

import com.android.volley.DefaultRetryPolicy;

import java.util.Map;

/**
 * Queue of the app's requests over a served Volley queue: each request is wrapped in a Volley request
 * that sends its body and hands the reply back to it on the main thread.
 */
public class RequestQueue {
    private final com.android.volley.RequestQueue mQueue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        mQueue = queue;
    }

    public <T> Request<T> add(final Request<T> request) {
        request.onStart();
        com.android.volley.Request<T> sent = new com.android.volley.Request<T>(request.getMethod(), request.getUrl(),
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        if (error.getCause() instanceof VolleyError) {
                            request.deliverError((VolleyError) error.getCause());
                        } else {
                            request.deliverError(error.networkResponse == null ? new VolleyError(error)
                                    : new VolleyError(convert(error.networkResponse)));
                        }
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return request.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders() {
                return request.getHeaders();
            }

            @Override
            public byte[] getBody() throws com.android.volley.AuthFailureError {
                try {
                    return request.getBody();
                } catch (AuthFailureError e) {
                    throw new com.android.volley.AuthFailureError(e.getMessage());
                }
            }

            @Override
            protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
                Response<T> parsed = request.parseNetworkResponse(convert(response));
                if (parsed == null || !parsed.isSuccess()) {
                    return com.android.volley.Response.error(new com.android.volley.VolleyError(
                            parsed == null ? null : parsed.error));
                }
                return com.android.volley.Response.success(parsed.result, parsed.cacheEntry);
            }

            @Override
            protected void deliverResponse(T response) {
                request.deliverResponse(response);
            }
        };
        RetryPolicy policy = request.getRetryPolicy();
        sent.setRetryPolicy(policy != null ? policy : new DefaultRetryPolicy());
        sent.setShouldCache(false);
        sent.setTag(request.getTag());
        mQueue.add(sent);
        return request;
    }

    public void cancelAll(Object tag) {
        if (tag != null) {
            mQueue.cancelAll(tag);
        }
    }

    private static NetworkResponse convert(com.android.volley.NetworkResponse response) {
        return new NetworkResponse(response.statusCode, response.data, response.headers);
    }
}
