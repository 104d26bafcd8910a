package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

/** The task reminder's subscription (mobile.getsub, mobile.setsub): sub 1 on, 0 off. */
public class TaskSubscribe extends BaseBean {
    private SubBean data;

    public SubBean getData() {
        return data;
    }

    public void setData(SubBean data) {
        this.data = data;
    }

    public static class SubBean {
        private int sub;

        public int getSub() {
            return sub;
        }

        public void setSub(int sub) {
            this.sub = sub;
        }
    }
}
