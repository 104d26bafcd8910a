/*
 * Lists numbered plans with comments in hero_mc_item rows. Each row shows its one-based position,
 * the bean's plan prefixed with 方案, and its comment prefixed with 点评, each prefix on its own line.
 * Only text views are filled, so no image loading is involved.
 */
package com.evvenix.yys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.yys.R;
import com.evvenix.yys.bean.HeroMCListBean;

import java.util.ArrayList;
import java.util.List;

public class HeroMCAdapter extends BaseAdapter{
    private Context context;
    private List<HeroMCListBean.HeroMCBean> heroMCBeanList = new ArrayList<>();
    private int clickitem = -1;

    public HeroMCAdapter(Context context, List<HeroMCListBean.HeroMCBean> heroMCBeanList) {
        // The list is stored by reference, and a null list makes getCount throw.
        this.context = context;
        this.heroMCBeanList = heroMCBeanList;
    }

    public int getCount() {
        return heroMCBeanList.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }

    public Object getItem(int position) {
        return heroMCBeanList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup mparent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_mc_item, mparent, false);
            holder.number=(TextView)convertView.findViewById(R.id.number);
            holder.plan=(TextView)convertView.findViewById(R.id.plan);
            holder.comment=(TextView)convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // A null entry makes the getPlan call throw a NullPointerException.
        HeroMCListBean.HeroMCBean heroMCBean=heroMCBeanList.get(position);
        if(heroMCBean.getPlan()!=null){
            // The prefix is followed by a newline, so plan "A" shows 方案 on one line and "A" below
            // it. A null plan clears the recycled text.
            holder.plan.setText("方案\n"+heroMCBean.getPlan());
        } else {
            holder.plan.setText("");
        }
        if(heroMCBean.getComment()!=null){
            holder.comment.setText("点评\n"+heroMCBean.getComment());
        } else {
            holder.comment.setText("");
        }
        // Numbering comes from the position, not the bean, so position 0 shows "1" and the numbers
        // always match list order.
        holder.number.setText(String.valueOf(position+1));
        return convertView;
    }
    public class viewHolder {
        TextView number;
        TextView plan;
        TextView comment;
    }

    public interface ItemListener {
        void itemListener(int position);
    }
}
