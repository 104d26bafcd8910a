package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * One subject (topic group) in full.
 */
public class SubjectFullBean extends BaseBean {
    private SubjectBean data;

    public SubjectBean getData() {
        return data;
    }

    public void setData(SubjectBean data) {
        this.data = data;
    }
}
