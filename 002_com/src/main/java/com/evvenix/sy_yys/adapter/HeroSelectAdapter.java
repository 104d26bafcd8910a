/*
 * Shows one selectable text per row, taken from the "name" key of each map in mlist, and reports
 * taps through ItemListener. The highlighted row is the one whose position equals clickitem.
 * setClickitem only stores the value, so the highlight moves when rows are next bound. Each bind
 * attaches a fresh click handler that captures that bind's position.
 */
package com.evvenix.sy_yys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.sy_yys.R;

import java.util.List;
import java.util.Map;

public class HeroSelectAdapter extends BaseAdapter {

    private List<Map<String, String>> mlist;

    /**
     * -1 matches no position, so no row is selected at first.
     */
    private int clickitem = -1;

    private Context context;

    public HeroSelectAdapter(Context context, List<Map<String, String>> mlist) {
        this.context = context;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_select_item, parent, false);
            holder.tv = (TextView) convertView.findViewById(R.id.heroselect_tv);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Any exception during binding, such as a null map at this position, is logged, and the
        // row is returned without further changes.
        try {
            String cat = mlist.get(position).get("name");
            // TextUtils.isEmpty treats a missing "name" key (null) and an empty value the same
            // way, and both clear the text.
            if (!TextUtils.isEmpty(cat)) {
                holder.tv.setText(cat);
            } else {
                holder.tv.setText("");
            }
            // The selected state is set to true or false on every bind, so a recycled view never
            // carries another row's highlight.
            if (position == clickitem) {
                holder.tv.setSelected(true);
            } else {
                holder.tv.setSelected(false);
            }
            // A handler is attached only if a listener is already set at bind time; the anonymous
            // class captures the final position of this bind.
            if (listener != null) {
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemListener(position);
                    }
                });
            }
        } catch (Exception e) {
            Log.e("错误英雄列表", "e====" + e.toString());
        }

        return convertView;
    }

    public ItemListener listener;

    public interface ItemListener {
        void itemListener(int position);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public class viewHolder {
        TextView tv;
    }
}
