package com.evvenix.bean;

/**
 * A request an ad asks to be sent when an event happens (a beacon): its address and method
 * ("GET", the default, or "POST").
 */
public class RequestDetailObject {
    private String url;
    private String method;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
