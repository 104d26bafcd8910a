package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/** A page of the user's notifications (notification.mixed_list), newest first: {data:[TopicTip]}. */
public class TopicTipListBean extends ListBean<TopicTip, TopicTipListBean> {
    private ArrayList<TopicTip> data = new ArrayList<TopicTip>();

    public ArrayList<TopicTip> getData() {
        return data;
    }

    public void setData(ArrayList<TopicTip> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TopicTip getItem(int index) {
        return data.get(index);
    }

    @Override
    public List<TopicTip> getItemList() {
        return data;
    }

    @Override
    public void addNewData(TopicTipListBean newer) {
        data.addAll(0, newer.getData());
    }

    @Override
    public void addOldData(TopicTipListBean older) {
        data.addAll(older.getData());
    }
}
