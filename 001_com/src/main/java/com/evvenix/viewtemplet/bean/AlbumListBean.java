/*
 * Wraps a list of AlbumBean as a ListBean so it can be used where that base type is expected;
 * getData exposes the list and getSize reports its length.
 */
package com.evvenix.viewtemplet.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class AlbumListBean extends ListBean<AlbumBean, AlbumListBean> implements Parcelable {

    /**
     * Starts as an empty list, so getSize returns 0 on a fresh bean; setData can replace it,
     * including with null.
     */
    private ArrayList<AlbumBean> data=new ArrayList<>();

    public ArrayList<AlbumBean> getData() {
        return data;
    }

    public void setData(ArrayList<AlbumBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.size();
    }

    @Override
    public AlbumBean getItem(int i) {
        return null;
    }

    @Override
    public List<AlbumBean> getItemList() {
        return null;
    }

    @Override
    public void addNewData(AlbumListBean albumListBean) {

    }

    @Override
    public void addOldData(AlbumListBean albumListBean) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
