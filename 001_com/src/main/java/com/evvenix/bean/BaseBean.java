package com.evvenix.bean;

/**
 * Base of the beans parsed from the server's replies; most have an id.
 */
public class BaseBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
