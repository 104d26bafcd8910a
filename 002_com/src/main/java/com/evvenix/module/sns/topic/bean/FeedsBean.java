package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.bean.BaseBean;

/**
 * A post of the square, and the pieces comments share with it: its pictures (FeedsImageBean) and
 * the subjects its text links (TopicRelationBean).
 */
public class FeedsBean extends BaseBean {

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
