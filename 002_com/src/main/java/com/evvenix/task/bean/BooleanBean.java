package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

/** A reply whose data says whether the call did what it asked (freegains.get). */
public class BooleanBean extends BaseBean {
    private boolean data;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
