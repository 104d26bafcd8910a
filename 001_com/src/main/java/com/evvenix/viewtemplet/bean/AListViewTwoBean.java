package com.evvenix.viewtemplet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Local data of AListViewTwo: {catalog:[tab title...], listData:[[{id,name}...]...]}, one list per
 * tab.
 */
public class AListViewTwoBean {
    private ArrayList<String> catalog;
    private ArrayList<ArrayList<AListViewTwoItemBean>> listData;

    public ArrayList<String> getCatalog() {
        return catalog;
    }

    public void setCatalog(ArrayList<String> catalog) {
        this.catalog = catalog;
    }

    public ArrayList<ArrayList<AListViewTwoItemBean>> getListData() {
        return listData;
    }

    public void setListData(ArrayList<ArrayList<AListViewTwoItemBean>> listData) {
        this.listData = listData;
    }

    /** A row of a tab's list; it goes to the tab's fragment in its arguments. */
    public static class AListViewTwoItemBean implements Parcelable {
        private String id;
        private String name;

        public AListViewTwoItemBean() {
        }

        protected AListViewTwoItemBean(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }

        public static final Creator<AListViewTwoItemBean> CREATOR = new Creator<AListViewTwoItemBean>() {
            @Override
            public AListViewTwoItemBean createFromParcel(Parcel in) {
                return new AListViewTwoItemBean(in);
            }

            @Override
            public AListViewTwoItemBean[] newArray(int size) {
                return new AListViewTwoItemBean[size];
            }
        };
    }
}
