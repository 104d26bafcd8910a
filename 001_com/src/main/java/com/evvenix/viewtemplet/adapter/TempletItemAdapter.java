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

import java.util.List;

/**
 * The rows or cells of a template over its list of beans: each item's view (vt_list_item or
 * vt_grid_item) is filled by bind.
 */
public abstract class TempletItemAdapter<T> extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final List<T> mList;
    private final int mLayout;

    protected TempletItemAdapter(Context context, List<T> list, int layout) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mLayout = layout;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(mLayout, parent, false);
        }
        bind(convertView, mList.get(position));
        return convertView;
    }

    protected abstract void bind(View view, T item);

    /** A row's name. */
    protected static void bindName(View view, String name) {
        ((TextView) view.findViewById(R.id.name)).setText(name);
    }

    /** A cell's name and picture (none shown while it loads). */
    protected static void bindCell(View view, String name, String pic) {
        bindName(view, name);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageBitmap(null);
        ImageLoader.getInstance().displayImage(pic, icon, GlobalDefine.gloablImageWhiteOption);
    }
}
