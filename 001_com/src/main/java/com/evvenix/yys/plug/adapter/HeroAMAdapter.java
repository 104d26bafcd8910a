/*
 * Binds hero rows to a list: each row shows a picture loaded through the shared ImageLoader, a
 * name, and a count taken from a second list at the same position. Rows are inflated once and
 * reused through a view holder stored as the view's tag. The two lists are parallel, so numberList
 * needs at least as many items as the bean list.
 */
package com.evvenix.yys.plug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.HeroAMListBean;
import com.evvenix.yys.plug.tool.ImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroAMAdapter extends BaseAdapter {
    /**
     * Both lists are kept as passed, not copied; getCount follows the bean list, so that list must
     * not be null.
     */
    private List<HeroAMListBean.HeroAMBean> heroAMBeanList = new ArrayList<>();
    private List<String> numberList = new ArrayList<>() ;
    private int clickitem = -1;
    private Context context;
    public ItemListener listener ;
    public HeroAMAdapter(Context context, List<HeroAMListBean.HeroAMBean> list,List<String> numberList1) {
        this.context = context;
        this.heroAMBeanList = list;
        this.numberList = numberList1 ;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh;
        // Only a new row is inflated and has its three views looked up; a recycled row brings its
        // holder as its tag.
        if (convertView == null) {
            vh = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_am_item, parent, false);
            vh.picture = (ImageView) convertView.findViewById(R.id.picture);
            vh.name = (TextView) convertView.findViewById(R.id.name);
            vh.number = (TextView) convertView.findViewById(R.id.number) ;
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }
        HeroAMListBean.HeroAMBean Bean = heroAMBeanList.get(position);
        // A null bean leaves a recycled row showing the previous row's picture or text; a null
        // field clears it.
        if (Bean != null) {
            if (Bean.getPic_url_ossdata() != null) {
                ImageLoader.getInstance().displayImage(Bean.getPic_url_ossdata(), vh.picture, ImgListener.heroImageOption);
            } else {
                ImageLoader.getInstance().displayImage(null, vh.picture, ImgListener.heroImageOption);
            }
            if (Bean.getName() != null){
                vh.name.setText(Bean.getName());
            } else {
                vh.name.setText("");
            }
        }
        // numberList may be null as a whole, but when present it must reach this position or get
        // throws; a value of 3 shows as 3 followed by the counter suffix.
        if (numberList != null && numberList.get(position) != null){
            vh.number.setText(numberList.get(position) + "个");
        } else {
            vh.number.setText("");
        }
        return convertView;
    }

    /**
     * Keeps the row's views so that recycled rows skip findViewById.
     */
    public class viewHolder {
        ImageView picture;
        TextView name, number;
    }
    public void setListener(ItemListener listener){
        this.listener = listener;
    }
    public interface ItemListener{
        void itemListener(int pos);
    }
}
