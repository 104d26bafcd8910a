/*
 * Lists numbered text rows: each shows its 1-based position, plus a plan and a comment from the
 * matching bean. Rows are built once and reused through a view holder in the view's tag, so every
 * field is set again on each bind.
 */
package com.evvenix.yys.plug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.HeroMCListBean;

import java.util.ArrayList;
import java.util.List;

public class HeroMCAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which getCount reads directly; that list must not be
     * null.
     */
    private List<HeroMCListBean.HeroMCBean> heroMCBeanList = new ArrayList<>() ;
    private int clickitem = -1 ;
    private Context context ;
    public HeroMCAdapter(Context context,List<HeroMCListBean.HeroMCBean> list) {
        this.context = context ;
        this.heroMCBeanList = list ;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh ;
        // Only a new row inflates its layout and looks up the three text views.
        if (convertView == null){
            vh = new viewHolder() ;
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_mc_item,parent,false) ;
            vh.number = (TextView)convertView.findViewById(R.id.number) ;
            vh.plan = (TextView)convertView.findViewById(R.id.plan) ;
            vh.comment = (TextView)convertView.findViewById(R.id.comment) ;
            convertView.setTag(vh);
        }else {
            vh = (viewHolder) convertView.getTag() ;
        }
        HeroMCListBean.HeroMCBean bean = heroMCBeanList.get(position);
        // Entries must not be null because the bean is used without a check. A null plan or
        // comment clears the recycled row's old text.
        if (bean.getPlan() != null){
            vh.plan.setText(bean.getPlan());
        } else {
            vh.plan.setText("");
        }
        if (bean.getComment() != null){
            vh.comment.setText(bean.getComment());
        } else {
            vh.comment.setText("");
        }
        // The number comes from the position, not the bean: position 0 shows 1 and position 4
        // shows 5, so numbers shift when rows are removed.
        vh.number.setText(String.valueOf(position + 1));
        return convertView;
    }

    /**
     * Keeps the three text views found when the row was inflated.
     */
    public class viewHolder{
        TextView number, plan, comment ;
    }

    public interface ItemListener{
        void itemListener(int pos) ;
    }
}
