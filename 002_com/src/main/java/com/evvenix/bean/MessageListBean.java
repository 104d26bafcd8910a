package com.evvenix.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of messages: the message groups of the session list (messagegroup.mixed_list) or a page of
 * the assistant's messages (announcement.mixed_list), {data:[MessageBean]}.
 */
public class MessageListBean extends ListBean<MessageBean, MessageListBean> {
    private ArrayList<MessageBean> data = new ArrayList<MessageBean>();

    public ArrayList<MessageBean> getData() {
        return data;
    }

    public void setData(ArrayList<MessageBean> data) {
        this.data = data;
    }

    @Override
    public int getSize() {
        return data == null ? 0 : data.size();
    }

    @Override
    public MessageBean getItem(int index) {
        return data.get(index);
    }

    @Override
    public List<MessageBean> getItemList() {
        return data;
    }

    @Override
    public void addNewData(MessageListBean newer) {
        data.addAll(0, newer.getData());
    }

    @Override
    public void addOldData(MessageListBean older) {
        data.addAll(older.getData());
    }
}
