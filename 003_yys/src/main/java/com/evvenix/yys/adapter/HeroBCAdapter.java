/*
 * Fills hero_bc_item rows with one image each, loaded by ImageLoader from the small-picture URL of
 * the hero bean at that position. Row views are recycled through a holder stored as the view's
 * tag.
 */
package com.evvenix.yys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvenix.yys.R;
import com.evvenix.yys.bean.HeroInfoListBean;
import com.evvenix.yys.tool.ImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroBCAdapter extends BaseAdapter{
    private Context context;
    private List<HeroInfoListBean.HeroInfoBean> heroInfoBeenList = new ArrayList<>();
    private int clickitem = -1;

    /**
     * The list is kept by reference and always replaces the default empty one. A null list makes
     * getCount throw.
     */
    public HeroBCAdapter(Context context, List<HeroInfoListBean.HeroInfoBean> heroInfoBeenList) {
        this.context = context;
        this.heroInfoBeenList = heroInfoBeenList;
    }

    public int getCount() {
        return heroInfoBeenList.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }

    public Object getItem(int position) {
        return heroInfoBeenList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * When the bean is null, displayImage is skipped, so a recycled row keeps the image it had
     * before; a null small-picture URL clears it.
     */
    public View getView(int position, View convertView, ViewGroup mparent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_bc_item, mparent, false);
            holder.picture = (ImageView) convertView.findViewById(R.id.picture);
            // The holder saved here lets recycled rows skip findViewById, and getView later casts
            // the tag back to viewHolder.
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The position is expected to be below getCount. The list may hold null entries, which are
        // checked below.
        HeroInfoListBean.HeroInfoBean heroInfoBean = heroInfoBeenList.get(position);
        if (heroInfoBean != null) {
            if (heroInfoBean.getPic_url_small_ossdata()!= null) {
                ImageLoader.getInstance().displayImage(heroInfoBean.getPic_url_small_ossdata(), holder.picture, ImgListener.heroImageOption);
            } else {
                // Passing null rather than skipping the call lets ImageLoader cancel the recycled
                // view's pending load before clearing it.
                ImageLoader.getInstance().displayImage(null, holder.picture, ImgListener.heroImageOption);
            }
        }

        return convertView;
    }
    public class viewHolder {
        ImageView picture;
    }
}
