package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * A post of the square (its author, text, pictures, the subjects its text links, counts and the
 * user's up; sort is its place in the list, the cursor of the next page), or an ad placed among the
 * posts (advert), and the pieces comments share with it: its pictures (FeedsImageBean) and the
 * subjects its text links (TopicRelationBean).
 */
public class FeedsBean extends BaseBean {
    private String id;
    private String sort;
    private String game_alias;
    private String user_id;
    private String user_name;
    private String avatar_url;
    private String is_vip;
    private String content;
    private ArrayList<FeedsImageBean> images;
    private ArrayList<TopicRelationBean> topics;
    private String publish_time;
    private String good_count;
    private String comment_count;
    private String is_up;
    private String tag_desc;
    private boolean advert;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<FeedsImageBean> getImages() {
        return images;
    }

    public void setImages(ArrayList<FeedsImageBean> images) {
        this.images = images;
    }

    public ArrayList<TopicRelationBean> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<TopicRelationBean> topics) {
        this.topics = topics;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getIs_up() {
        return is_up;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public boolean isAdvert() {
        return advert;
    }

    public void setAdvert(boolean advert) {
        this.advert = advert;
    }


    /** A picture: the full one and its thumbnail, with its size. */
    public static class FeedsImageBean implements Parcelable {
        private String url;
        private String small_url;
        private int width;
        private int height;

        public FeedsImageBean() {
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSmall_url() {
            return small_url;
        }

        public void setSmall_url(String small_url) {
            this.small_url = small_url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeString(small_url);
            dest.writeInt(width);
            dest.writeInt(height);
        }

        public static final Creator<FeedsImageBean> CREATOR = new Creator<FeedsImageBean>() {
            @Override
            public FeedsImageBean createFromParcel(Parcel in) {
                FeedsImageBean bean = new FeedsImageBean();
                bean.url = in.readString();
                bean.small_url = in.readString();
                bean.width = in.readInt();
                bean.height = in.readInt();
                return bean;
            }

            @Override
            public FeedsImageBean[] newArray(int size) {
                return new FeedsImageBean[size];
            }
        };
    }

    /** A subject a text names as #title#. */
    public static class TopicRelationBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
