package com.evvenix.support.component.retrofit.exception;

import java.io.IOException;

/**
 * A reply whose code is not 200; its message is the server's, as the screens show it.
 */
public class ApiException extends IOException {

    private final int code;
    private final ApiError error;

    public ApiException(String message, int code, ApiError error) {
        super(message);
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public ApiError getError() {
        return error;
    }
}
