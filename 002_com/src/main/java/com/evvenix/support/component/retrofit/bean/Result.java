package com.evvenix.support.component.retrofit.bean;

/**
 * A reply of the server: its code (200 when it went well), message, clock (check_timestamp,
 * seconds) and data.
 */
public class Result<T> {
    private int code;
    private String message;
    private long check_timestamp;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getCheck_timestamp() {
        return check_timestamp;
    }

    public T getData() {
        return data;
    }
}
