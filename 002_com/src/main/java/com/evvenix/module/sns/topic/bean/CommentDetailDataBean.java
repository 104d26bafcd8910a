package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * A comment (post) with its replies; arg1 is the row of the list it belongs to.
 */
public class CommentDetailDataBean extends BaseBean {
    private String arg1;
    private CommentDetailData data;

    public String getArg1() {
        return arg1;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }

    public CommentDetailData getData() {
        return data;
    }

    public void setData(CommentDetailData data) {
        this.data = data;
    }

    public static class CommentDetailData {
        private List<CommentBean> comments;
        private CommentBean post;

        public List<CommentBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentBean> comments) {
            this.comments = comments;
        }

        public CommentBean getPost() {
            return post;
        }

        public void setPost(CommentBean post) {
            this.post = post;
        }
    }
}
