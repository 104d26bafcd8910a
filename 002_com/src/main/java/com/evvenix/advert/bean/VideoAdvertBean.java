package com.evvenix.advert.bean;

import com.evvenix.bean.BaseBean;

/**
 * The task centre's reward video (videoad.getconfig): its card (icon, titles, notice), the day's
 * limit and the times taken today, and the video to play (advertiser and material).
 */
public class VideoAdvertBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String icon_url;
        private String title;
        private String sub_title;
        private String desc;
        private String notice;
        private int user_limit_perday;
        private int gain_times_today;
        private String advertiser;
        private String material_id;

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public int getUser_limit_perday() {
            return user_limit_perday;
        }

        public void setUser_limit_perday(int user_limit_perday) {
            this.user_limit_perday = user_limit_perday;
        }

        public int getGain_times_today() {
            return gain_times_today;
        }

        public void setGain_times_today(int gain_times_today) {
            this.gain_times_today = gain_times_today;
        }

        public String getAdvertiser() {
            return advertiser;
        }

        public void setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }
    }
}
