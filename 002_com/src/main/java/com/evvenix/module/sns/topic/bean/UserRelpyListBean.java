package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * A page of replies (UserReplyItemBean): who replied and when, the text, the topic or news item it
 * is under (topic_type "2" news; topic_status "1" while it stands) and the comment it answers
 * (parent_post, or to_post for a reply to a reply).
 */
public class UserRelpyListBean extends BaseBean {
    private List<UserReplyItemBean> data;

    public List<UserReplyItemBean> getData() {
        return data;
    }

    public void setData(List<UserReplyItemBean> data) {
        this.data = data;
    }

    public static class UserReplyItemBean extends BaseBean {
        private String id;
        private String user_id;
        private String user_name;
        private String avatar_url;
        private String is_vip;
        private String create_time;
        private String content;
        private String topic_id;
        private String topic_type;
        private String topic_status;
        private String topic_title;
        private String topic_user_name;
        private String game_alias;
        private CommentBean parent_post;
        private CommentBean to_post;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public void setId(String id) {
            this.id = id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public String getTopic_type() {
            return topic_type;
        }

        public void setTopic_type(String topic_type) {
            this.topic_type = topic_type;
        }

        public String getTopic_status() {
            return topic_status;
        }

        public void setTopic_status(String topic_status) {
            this.topic_status = topic_status;
        }

        public String getTopic_title() {
            return topic_title;
        }

        public void setTopic_title(String topic_title) {
            this.topic_title = topic_title;
        }

        public String getTopic_user_name() {
            return topic_user_name;
        }

        public void setTopic_user_name(String topic_user_name) {
            this.topic_user_name = topic_user_name;
        }

        public String getGame_alias() {
            return game_alias;
        }

        public void setGame_alias(String game_alias) {
            this.game_alias = game_alias;
        }

        public CommentBean getParent_post() {
            return parent_post;
        }

        public void setParent_post(CommentBean parent_post) {
            this.parent_post = parent_post;
        }

        public CommentBean getTo_post() {
            return to_post;
        }

        public void setTo_post(CommentBean to_post) {
            this.to_post = to_post;
        }
    }
}
