package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of square posts.
 */
public class FeedsListBean extends ListBean<FeedsBean, FeedsListBean> {
    private List<FeedsBean> data = new ArrayList<FeedsBean>();

    public List<FeedsBean> getData() {
        return data;
    }

    public void setData(List<FeedsBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public FeedsBean getItem(int index) {
        return index >= 0 && index < getSize() ? data.get(index) : null;
    }

    @Override
    public List<FeedsBean> getItemList() {
        return data;
    }

    @Override
    public void addNewData(FeedsListBean newer) {
        data.addAll(0, newer.getData());
    }

    @Override
    public void addOldData(FeedsListBean older) {
        data.addAll(older.getData());
    }
}
