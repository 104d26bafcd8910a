package com.evvenix.bean;

/**
 * Base of the beans parsed from the server's replies; most have an id. code is the reply's code
 * ("200" for success) and list_size the page size of a list reply.
 */
public class BaseBean {
    private String id;
    private String code;
    private int list_size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getList_size() {
        return list_size;
    }

    public void setList_size(int list_size) {
        this.list_size = list_size;
    }
}
