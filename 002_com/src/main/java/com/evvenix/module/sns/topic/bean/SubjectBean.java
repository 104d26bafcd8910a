/*
 * Holds a topic circle's server fields as strings and moves them between Android components
 * through Parcelable. CREATOR rebuilds a bean by reading the eight strings in the order
 * writeToParcel writes them, so the two must change together. Flag and count getters convert the
 * raw strings. isHot and isFront test for the exact value "1". getTopic_count parses the count and
 * falls back to 0.
 */
package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.bean.BaseBean;

/**
 * 话题圈
 *
 */
public class SubjectBean extends BaseBean implements Parcelable {


    /**
     * Builds the bean with the no-arg constructor and assigns the private fields directly, reading
     * them in writeToParcel's order. Parcel strings carry no field names, so one read out of place
     * shifts every later field onto the wrong value.
     */
    public static final Creator<SubjectBean> CREATOR = new Creator<SubjectBean>() {
        @Override
        public SubjectBean createFromParcel(Parcel in) {
            SubjectBean bean = new SubjectBean();
            bean.id = in.readString();
            bean.title = in.readString();
            bean.image_url = in.readString();
            bean.desc = in.readString();
            bean.topic_count = in.readString();
            bean.is_hot = in.readString();
            bean.is_front = in.readString();
            bean.game_alias = in.readString();
            return bean;
        }

        @Override
        public SubjectBean[] newArray(int size) {
            return new SubjectBean[size];
        }
    };
    private String id;
    /**
     * 名称
     */
    private String title;
    /**
     * 话题列表里图标路径
     */
    private String image_url;
    private String desc;
    private String topic_count;
    private String is_hot;
    private String is_front;
    private String game_alias;


    /**
     * Overrides BaseBean's id accessor and returns the id field declared in this class.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * True only for the exact string "1". Null, "0", "true" or " 1" all give false, and isFront
     * below applies the same test to is_front.
     */
    public boolean isHot() {
        return "1".equals(is_hot);

    }

    public boolean isFront() {
        return "1".equals(is_front);

    }

    public void setIs_front(String front) {
        is_front = front;
    }

    public void setIs_hot(String hot) {
        is_hot = hot;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Parses the stored string and returns 0 on any failure. For example "12" gives 12 and "-3"
     * gives -3. "12a", null, or "99999999999" (overflow) all throw inside parseInt and leave count
     * at 0.
     */
    public int getTopic_count() {
        int count = 0;
        try {
            count = Integer.parseInt(topic_count);
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTopic_count(String topic_count) {
        this.topic_count = topic_count;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, title, image_url, desc, topic_count, is_hot, is_front and game_alias.
     * createFromParcel must read them in this order. writeString keeps null values, so null fields
     * come back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(image_url);
        dest.writeString(desc);
        dest.writeString(topic_count);
        dest.writeString(is_hot);
        dest.writeString(is_front);
        dest.writeString(game_alias);
    }
}
