package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of news and topics (recommend list, related reads, search results).
 */
public class TopicListBean extends ListBean<TopicBean, TopicListBean> {
    private List<TopicBean> data = new ArrayList<TopicBean>();

    public List<TopicBean> getData() {
        return data;
    }

    public void setData(List<TopicBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TopicBean getItem(int index) {
        return index >= 0 && index < getSize() ? data.get(index) : null;
    }

    @Override
    public List<TopicBean> getItemList() {
        return data;
    }

    @Override
    public void addNewData(TopicListBean newer) {
        data.addAll(0, newer.getData());
    }

    @Override
    public void addOldData(TopicListBean older) {
        data.addAll(older.getData());
    }
}
