package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AListViewOneBean;

import java.util.List;

/**
 * The rows of AListViewOne: each subject's title (local data) or name (server data).
 */
public class AListViewOneAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<AListViewOneBean.AListViewOneItemBean> mList;

    public AListViewOneAdapter(Context context, List<AListViewOneBean.AListViewOneItemBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AListViewOneBean.AListViewOneItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vt_list_item, parent, false);
        }
        AListViewOneBean.AListViewOneItemBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getTitle() != null ? item.getTitle() : item.getName());
        return convertView;
    }
}
