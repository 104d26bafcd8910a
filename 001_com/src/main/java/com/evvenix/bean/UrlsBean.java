package com.evvenix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address of one image, handed to the image viewer.
 */
public class UrlsBean extends BaseBean implements Parcelable {
    private String url;

    public UrlsBean() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<UrlsBean> CREATOR = new Creator<UrlsBean>() {
        @Override
        public UrlsBean createFromParcel(Parcel in) {
            UrlsBean bean = new UrlsBean();
            bean.url = in.readString();
            return bean;
        }

        @Override
        public UrlsBean[] newArray(int size) {
            return new UrlsBean[size];
        }
    };
}
