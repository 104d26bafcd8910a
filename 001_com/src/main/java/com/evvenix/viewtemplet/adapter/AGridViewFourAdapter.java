package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AGridViewFourBean;

import java.util.List;

/**
 * The grid of AGridViewFour: each item's picture and name.
 */
public class AGridViewFourAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<AGridViewFourBean.AGridViewFourItem> mList;

    public AGridViewFourAdapter(Context context, List<AGridViewFourBean.AGridViewFourItem> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public AGridViewFourBean.AGridViewFourItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.vt_grid_item, parent, false);
        }
        AGridViewFourBean.AGridViewFourItem item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getName());
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        icon.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(item.getPic(), icon, GlobalDefine.gloablImageWhiteOption);
        return convertView;
    }
}
