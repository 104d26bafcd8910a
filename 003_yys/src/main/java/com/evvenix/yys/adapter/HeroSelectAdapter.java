/*
 * Shows one TextView per map in the list using its "name" entry, and marks the row whose position
 * equals clickitem as selected. When a listener is set, a tap on a row's text calls itemListener
 * with that row's position.
 */
package com.evvenix.yys.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.support.component.html.TextUtils;
import com.evvenix.yys.R;

import java.util.List;
import java.util.Map;

public class HeroSelectAdapter extends BaseAdapter {
    private Context context;
    private List<Map<String, String>> mlist;
    public ItemListener listener;
    private int clickitem = -1;

    public HeroSelectAdapter(Context context, List<Map<String, String>> lsit) {
        this.context = context;
        this.mlist = lsit;
    }

    public int getCount() {
        return mlist.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }
    public Object getItem(int position) {
        return mlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup mparent)
    {
        // Copied into a final local so the anonymous click listener can capture it.
        final int pos = position;
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_select_item, mparent, false);
            holder.tv=(TextView)convertView.findViewById(R.id.heroselect_tv);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Any exception while binding, such as a null map, is logged, and the view is returned
        // with whatever it showed before.
        try
        {
            Map<String, String> temp = mlist.get(position);
            String name = temp.get("name");
            if (!TextUtils.isEmpty(name))
            {
                holder.tv.setText(name);
            }
            else
            {
                holder.tv.setText("");
            }

            // setClickitem does not call notifyDataSetChanged, so a new selection appears only
            // after the caller refreshes the list. For example, setClickitem(2) followed by a
            // refresh highlights row 2 and clears the others.
            holder.tv.setSelected(position==clickitem);
            //点击时回调所选位置
            if (listener != null)
            {
                // A new listener is attached on every bind, replacing the one the recycled view
                // held.
                holder.tv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.itemListener(pos);
                    }
                });
            }
        } catch (Exception e)
        {
            Log.e("错误英雄列表", "e====" + e.toString());
        }
        return convertView;
    }

    public class viewHolder {
        TextView tv;
    }

    public interface ItemListener {
        void itemListener(int position);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }
}
