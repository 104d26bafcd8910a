package com.evvenix.support.component.retrofit.exception;

import java.io.IOException;

/**
 * A reply whose code is not 200; its message is the server's, as the screens show it.
 */
public class ApiException extends IOException {

    public ApiException(String message, int code, ApiError error) {
        super(message);
    }
}
