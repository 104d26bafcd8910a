/*
 * Shows a selectable list of names, one row per map in the list. The row matching clickitem is
 * drawn selected, and a tap on a row's text is passed to the ItemListener with that row's
 * position. Rows are reused through a view holder kept in the view's tag.
 */
package com.evvenix.yys.plug.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.support.component.html.TextUtils;
import com.evvenix.yys.plug.R;

import java.util.List;
import java.util.Map;

public class HeroSelectAdapter extends BaseAdapter {
    private List<Map<String,String>> mlist ;
    private int clickitem = -1 ;
    private Context context ;
    public ItemListener listener ;
    public HeroSelectAdapter(Context context,List<Map<String,String>> list) {
        this.context = context ;
        this.mlist = list ;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    /**
     * Only stores the index; the selected state appears once the adapter redraws, for example
     * after notifyDataSetChanged.
     */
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
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh ;
        if (convertView == null){
            vh = new viewHolder() ;
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_select_item,parent,false) ;
            vh.tv = (TextView)convertView.findViewById(R.id.heroselect_tv) ;
            convertView.setTag(vh);
        }else {
            vh = (viewHolder) convertView.getTag() ;
        }
        // Any exception while binding, such as a null map, is logged, and the row is returned with
        // whatever the recycled view held.
        try {
            // Each map supplies its label under the "name" key. An empty name clears the recycled
            // row's old text.
            String bean = mlist.get(position).get("name");
            if (!TextUtils.isEmpty(bean)){
                vh.tv.setText(bean);
            } else {
                vh.tv.setText("");
            }
            // Set on every bind, so a recycled row does not keep the selection of the row it
            // showed before.
            vh.tv.setSelected(position == clickitem);
            // A final copy, so the click handler reports the position this row was bound to.
            final int pos = position ;
            // With no listener set, no handler is attached during this bind, so the listener
            // should be set before the list binds rows.
            if (listener != null){
                vh.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemListener(pos);
                    }
                });
            }
        }catch (Exception e){
            Log.e("错误英雄列表", "e====" + e.toString());
        }
        return convertView;
    }

    public class viewHolder{
        TextView tv ;
    }

    public void setListener(ItemListener listener){
        this.listener = listener ;
    }

    public interface ItemListener{
        void itemListener(int pos) ;
    }
}
