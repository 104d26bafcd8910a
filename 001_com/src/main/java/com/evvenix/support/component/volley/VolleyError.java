package com.evvenix.support.component.volley;

/**
 * A failed request: no reply, an HTTP error (networkResponse), or a reply whose api code is not
 * "200" (errorCode).
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private String errorCode;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(String message) {
        super(message);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String errorCode, String message) {
        super(message);
        networkResponse = null;
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
