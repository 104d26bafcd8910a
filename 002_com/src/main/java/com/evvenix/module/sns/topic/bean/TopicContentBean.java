package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * A news item or topic in full (the detail pages' header); list_size is the page size of its
 * comments.
 */
public class TopicContentBean extends BaseBean {
    private TopicBean data;

    public TopicBean getData() {
        return data;
    }

    public void setData(TopicBean data) {
        this.data = data;
    }
}
