package com.nostra13.universalimageloader.core.assist;

/**
 * Why an image did not load: the exception the loader met (null when it gave none).
 */
public class FailReason {
    private final Throwable cause;

    public FailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
