package com.evvenix.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game role a user bound to the account: role name and career.
 */
public class GameBindDataBean extends BaseBean implements Parcelable {
    private String rolename;
    private String career;

    public GameBindDataBean() {
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getCareer() {
        return career;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rolename);
        dest.writeString(career);
    }

    public static final Creator<GameBindDataBean> CREATOR = new Creator<GameBindDataBean>() {
        @Override
        public GameBindDataBean createFromParcel(Parcel in) {
            GameBindDataBean bean = new GameBindDataBean();
            bean.rolename = in.readString();
            bean.career = in.readString();
            return bean;
        }

        @Override
        public GameBindDataBean[] newArray(int size) {
            return new GameBindDataBean[size];
        }
    };
}
