package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AListViewTwoBean;

import java.util.List;

/**
 * The rows of a tab of AListViewTwo: each item's name.
 */
public class AListViewTwoAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<AListViewTwoBean.AListViewTwoItemBean> mList;

    public AListViewTwoAdapter(Context context, List<AListViewTwoBean.AListViewTwoItemBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AListViewTwoBean.AListViewTwoItemBean getItem(int position) {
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
        AListViewTwoBean.AListViewTwoItemBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        return convertView;
    }
}
