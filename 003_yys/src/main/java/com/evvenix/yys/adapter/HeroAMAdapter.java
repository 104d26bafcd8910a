/*
 * Binds hero beans to hero_am_item rows. Each row shows a picture loaded through ImageLoader, the
 * bean's name, and a count taken from a second list at the same position. Both lists are supplied
 * together at construction and read by position in getView, while getCount follows the bean list
 * only. Row views are reused through a holder stored as each view's tag.
 */
package com.evvenix.yys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.yys.R;
import com.evvenix.yys.bean.HeroAMListBean;
import com.evvenix.yys.tool.ImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroAMAdapter extends BaseAdapter {
    private Context context;
    private List<HeroAMListBean.HeroAMBean> heroAMBeanList = new ArrayList<>();
    private List<String> numberList = new ArrayList<>();
    public ItemListener listener;
    private int clickitem = -1;

    /**
     * Both lists are kept by reference, not copied, and the default empty lists are always
     * replaced. A null bean list makes getCount throw a NullPointerException.
     */
    public HeroAMAdapter(Context context, List<HeroAMListBean.HeroAMBean> heroAMBeanList,List<String> numberList) {
        this.context = context;
        this.heroAMBeanList = heroAMBeanList;
        this.numberList=numberList;
    }

    public int getCount() {
        return heroAMBeanList.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }

    public Object getItem(int position) {
        return heroAMBeanList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses the holder kept in the row's tag. A null picture, name or count clears the recycled
     * row's old one.
     */
    public View getView(int position, View convertView, ViewGroup mparent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_am_item, mparent, false);
            holder.picture = (ImageView) convertView.findViewById(R.id.picture);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.number=(TextView)convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // A null bean skips the picture and the name, so a recycled row keeps the previous item's
        // ones while its count is still rebound.
        HeroAMListBean.HeroAMBean heroAMBean = heroAMBeanList.get(position);
        if (heroAMBean != null) {
            if (heroAMBean.getPic_url_ossdata() != null) {
                ImageLoader.getInstance().displayImage(heroAMBean.getPic_url_ossdata(), holder.picture, ImgListener.heroImageOption);
            } else {
                // A null URI still goes to ImageLoader, which cancels any load pending on this
                // recycled view and then shows the option's empty-URI image or nothing.
                ImageLoader.getInstance().displayImage(null, holder.picture, ImgListener.heroImageOption);
            }
            if(heroAMBean.getName()!=null){
                holder.name.setText(heroAMBean.getName());
            } else {
                holder.name.setText("");
            }
        }
        // A null list clears the count. Otherwise the entry gets the suffix 个, e.g. "3" is
        // shown as "3个".
        if(numberList!=null&&numberList.get(position)!=null){
            holder.number.setText(numberList.get(position)+"个");
        } else {
            holder.number.setText("");
        }

        return convertView;
    }

    public class viewHolder {
        ImageView picture;
        TextView name;
        TextView number;
    }

    public interface ItemListener {
        void itemListener(int position);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }
}
