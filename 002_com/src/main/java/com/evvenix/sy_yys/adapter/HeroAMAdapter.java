/*
 * Binds a list of hero beans and a separate list of count strings to rows of hero_am_item. Each
 * row shows a picture loaded through the universal image loader, a name and a count. The two lists
 * are matched by position, so when numberList is non-null it needs at least as many entries as
 * heroAMBeanList, or the count lookup in getView goes out of range. New rows get a viewHolder
 * stored as their tag, and recycled rows read it back.
 */
package com.evvenix.sy_yys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroAMListBean;
import com.evvenix.sy_yys.tool.ImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroAMAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with its argument; getCount, getItem and getView
     * all read it directly.
     */
    private List<HeroAMListBean.HeroAMBean> heroAMBeanList = new ArrayList<>();
    /**
     * Count strings indexed by the same position as heroAMBeanList; a null list means no row shows
     * a count.
     */
    private List<String> numberList = new ArrayList<>();
    /**
     * 被选定的item
     */
    private int clickitem = -1;
    /**
     * 上下文
     */
    private Context context;

    /**
     * Keeps both references without copying them, so later edits the caller makes to either list
     * show up when rows are next bound.
     */
    public HeroAMAdapter(Context context, List<HeroAMListBean.HeroAMBean> heroAMBeanList, List<String> numberList) {
        this.context = context;
        this.heroAMBeanList = heroAMBeanList;
        this.numberList = numberList;
    }

    @Override
    public int getCount() {
        return heroAMBeanList.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }

    @Override
    public Object getItem(int position) {
        return heroAMBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // A new row is inflated and its three child views are looked up once; a recycled row takes
        // them from its tag instead.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_am_item, parent, false);
            holder.picture = (ImageView) convertView.findViewById(R.id.picture);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (HeroAMAdapter.viewHolder) convertView.getTag();
        }

        HeroAMListBean.HeroAMBean bean = heroAMBeanList.get(position);
        // Every branch sets both the picture and the name, so a recycled row never keeps the
        // previous hero's image or text.
        if (bean != null) {
            if (bean.getPic_url_ossdata() != null) {
                ImageLoader.getInstance().displayImage(bean.getPic_url_ossdata(), holder.picture, ImgListener.heroImageOption);
            } else {
                ImageLoader.getInstance().displayImage(null, holder.picture, ImgListener.heroImageOption);
            }
            if (bean.getName() != null) {
                holder.name.setText(bean.getName());
            } else {
                holder.name.setText("");
            }
        } else {
            ImageLoader.getInstance().displayImage(null, holder.picture, ImgListener.heroImageOption);
            holder.name.setText("");
        }
        // A null list or null entry clears the count. Otherwise 个 is appended, so "3" shows as
        // "3个".
        if (numberList!=null&&numberList.get(position)!=null){
            holder.number.setText(numberList.get(position)+"个");
        } else {
            holder.number.setText("");
        }
        return convertView;
    }

    public ItemListener listener;

    /**
     * Callback that receives the position of a tapped row.
     */
    public interface ItemListener {
        void itemListener(int position);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's three child views; getView stores it as the row's tag and casts it back when
     * the row is reused.
     */
    public class viewHolder {
        ImageView picture;
        TextView name;
        TextView number;
    }
}
