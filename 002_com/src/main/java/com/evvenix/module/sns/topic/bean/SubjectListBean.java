package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * The subjects (topic groups) of the square.
 */
public class SubjectListBean extends BaseBean {
    private List<SubjectBean> data;

    public List<SubjectBean> getData() {
        return data;
    }

    public void setData(List<SubjectBean> data) {
        this.data = data;
    }
}
