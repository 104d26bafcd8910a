package com.evvenix.bean;

/**
 * A reply whose data is a plain object.
 */
public class BaseObjectBean extends BaseBean {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
