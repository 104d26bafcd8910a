package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of comments.
 */
public class TopicCommentsBean extends BaseBean {
    private List<CommentBean> data = new ArrayList<CommentBean>();

    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }
}
