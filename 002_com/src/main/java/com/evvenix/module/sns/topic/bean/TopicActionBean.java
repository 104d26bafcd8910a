package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

/**
 * The counts of a news item or topic and what the signed-in user did to it (up, down, favourite).
 */
public class TopicActionBean extends BaseBean {
    private TopicActionDataBean data;

    public TopicActionDataBean getData() {
        return data;
    }

    public void setData(TopicActionDataBean data) {
        this.data = data;
    }

    public static class TopicActionDataBean {
        private String good_count;
        private String down_count;
        private String comment_count;
        private String had_good;
        private String had_bad;
        private String is_fav;

        public String getGood_count() {
            return good_count;
        }

        public void setGood_count(String good_count) {
            this.good_count = good_count;
        }

        public String getDown_count() {
            return down_count;
        }

        public void setDown_count(String down_count) {
            this.down_count = down_count;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public boolean had_good() {
            return "1".equals(had_good);
        }

        public void setHad_good(String had_good) {
            this.had_good = had_good;
        }

        public boolean had_bad() {
            return "1".equals(had_bad);
        }

        public void setHad_bad(String had_bad) {
            this.had_bad = had_bad;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }
    }
}
