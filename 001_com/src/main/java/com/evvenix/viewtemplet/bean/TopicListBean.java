package com.evvenix.viewtemplet.bean;

import com.evvenix.bean.BaseBean;
import java.util.List;

/**
 * A page of topics of a subject (supersubject.list).
 */
public class TopicListBean extends BaseBean {
    private List<TopicBean> data;

    public List<TopicBean> getData() {
        return data;
    }

    public void setData(List<TopicBean> data) {
        this.data = data;
    }
}
