package com.evvenix.bean;

/**
 * Base of the beans parsed from the server's replies; most have an id. code is the reply's code
 * ("200" for success) and list_size the page size of a list reply. params is what the request's
 * caller handed on to its reply (a row, an operation), not read from the server.
 */
public class BaseBean {
    private String id;
    private String code;
    private int list_size;
    private transient Object params;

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

    public Object getParams() {
        return params;
    }

    public void setParams(Object params) {
        this.params = params;
    }
}
