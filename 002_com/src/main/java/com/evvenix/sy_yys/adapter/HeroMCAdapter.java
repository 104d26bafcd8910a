/*
 * Shows a numbered list of plan and comment texts taken from HeroMCBean entries, one hero_mc_item
 * row per bean. A row's number is its 1-based position, not a field of the bean, so it always
 * follows display order. Child views are found once per new row and kept in a viewHolder tag for
 * reuse.
 */
package com.evvenix.sy_yys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroMCListBean;

import java.util.ArrayList;
import java.util.List;

public class HeroMCAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list; getView dereferences each entry, so the list must not
     * contain null beans.
     */
    private List<HeroMCListBean.HeroMCBean> heroMCBeanList = new ArrayList<>();
    /**
     * 被选定的item
     */
    private int clickitem = -1;
    /**
     * 上下文
     */
    private Context context;

    public HeroMCAdapter(Context context, List<HeroMCListBean.HeroMCBean> heroMCBeanList) {
        this.context = context;
        this.heroMCBeanList = heroMCBeanList;
    }

    @Override
    public int getCount() {
        return heroMCBeanList.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }

    @Override
    public Object getItem(int position) {
        return heroMCBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // A new row is inflated and its views are cached in a holder set as its tag; a recycled
        // row reads the holder back from the tag.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_mc_item, parent, false);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            holder.plan = (TextView) convertView.findViewById(R.id.plan);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (HeroMCAdapter.viewHolder) convertView.getTag();
        }
        // A null plan or comment becomes an empty string, so a recycled row never keeps text left
        // over from another bean.
        HeroMCListBean.HeroMCBean bean = heroMCBeanList.get(position);
        if (bean.getPlan()!=null){
            holder.plan.setText(bean.getPlan());
        } else {
            holder.plan.setText("");
        }
        if (bean.getComment()!=null){
            holder.comment.setText(bean.getComment());
        } else {
            holder.comment.setText("");
        }
        // The number comes from the position: position 0 shows "1" and position 4 shows "5".
        holder.number.setText(String.valueOf(position + 1));
        return convertView;
    }

    public interface ItemListener {
        void itemListener(int position);
    }

    public class viewHolder {
        TextView number;
        TextView plan;
        TextView comment;
    }
}
