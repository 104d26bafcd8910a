package com.evvenix.module.sns.topic.adapter;

import android.content.Context;

import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment list of a detail page: a page replaces the rows or joins them; an empty first page
 * gets the adapter's placeholder row, if it has one (addFadeItem).
 */
public abstract class AbstractCommentsAdapter extends AbstractAppListAdapter<CommentBean> {

    public AbstractCommentsAdapter(Context context) {
        super(context, new ArrayList<CommentBean>());
    }

    public abstract void addFadeItem();

    public void setDataList(List<CommentBean> list) {
        getList().clear();
        if (list != null) {
            getList().addAll(list);
        }
        if (getList().isEmpty()) {
            addFadeItem();
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<CommentBean> list) {
        if (list != null) {
            getList().addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < getList().size()) {
            getList().remove(position);
            notifyDataSetChanged();
        }
    }
}
