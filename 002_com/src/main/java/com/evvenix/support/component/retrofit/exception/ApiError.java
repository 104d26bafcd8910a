package com.evvenix.support.component.retrofit.exception;

/**
 * Why the server refused a request: the signature expired (the clock is off), was wrong, or other.
 */
public enum ApiError {
    SIG_CHECK_EXPIRED, SIG_CHECK_WRONG, ERROR_OTHER
}
