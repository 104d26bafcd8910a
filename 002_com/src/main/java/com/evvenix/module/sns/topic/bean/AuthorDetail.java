package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a news item as its header shows them.
 */
public class AuthorDetail implements Parcelable {
    private String user_id;
    private String avatar_url;
    private String user_name;
    private int certification_title;
    private String certification_describes;
    private String signature;

    public AuthorDetail() {
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getCertification_title() {
        return certification_title;
    }

    public void setCertification_title(int certification_title) {
        this.certification_title = certification_title;
    }

    public String getCertification_describes() {
        return certification_describes;
    }

    public void setCertification_describes(String certification_describes) {
        this.certification_describes = certification_describes;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(avatar_url);
        dest.writeString(user_name);
        dest.writeInt(certification_title);
        dest.writeString(certification_describes);
        dest.writeString(signature);
    }

    public static final Creator<AuthorDetail> CREATOR = new Creator<AuthorDetail>() {
        @Override
        public AuthorDetail createFromParcel(Parcel in) {
            AuthorDetail detail = new AuthorDetail();
            detail.user_id = in.readString();
            detail.avatar_url = in.readString();
            detail.user_name = in.readString();
            detail.certification_title = in.readInt();
            detail.certification_describes = in.readString();
            detail.signature = in.readString();
            return detail;
        }

        @Override
        public AuthorDetail[] newArray(int size) {
            return new AuthorDetail[size];
        }
    };
}
