/*
 * Binds hero pictures to a list: each row holds one ImageView, filled through the shared
 * ImageLoader from the bean's small-picture URL. Rows are inflated once and reused through a view
 * holder kept in the view's tag.
 */
package com.evvenix.yys.plug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.HeroInfoListBean;
import com.evvenix.yys.plug.tool.ImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroBCAdapter extends BaseAdapter {
    /**
     * Kept as passed, without a copy; getCount and getItem read it directly, so it must not be
     * null, and changes to it show only after notifyDataSetChanged.
     */
    private List<HeroInfoListBean.HeroInfoBean> heroInfoBeenList = new ArrayList<>();
    private int clickitem = -1;
    private Context context;

    public HeroBCAdapter(Context context, List<HeroInfoListBean.HeroInfoBean> list) {
        this.context = context;
        this.heroInfoBeenList = list;
    }

    @Override
    public int getCount() {
        return heroInfoBeenList.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }

    @Override
    public Object getItem(int position) {
        return heroInfoBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh;
        // Only a new row is inflated; a recycled one brings its holder as its tag.
        if (convertView == null) {
            vh = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_bc_item, parent, false);
            vh.picture = (ImageView) convertView.findViewById(R.id.picture);
            convertView.setTag(vh);
        } else {
            vh = (viewHolder) convertView.getTag();
        }
        // The adapter position indexes the list directly, so the list must not shrink without
        // notifyDataSetChanged.
        HeroInfoListBean.HeroInfoBean Bean = heroInfoBeenList.get(position);
        // With a null bean, the recycled ImageView keeps the previous row's picture.
        if (Bean != null) {
            if (Bean.getPic_url_small_ossdata() != null) {
                ImageLoader.getInstance().displayImage(Bean.getPic_url_small_ossdata(), vh.picture, ImgListener.heroImageOption);
            } else {
                ImageLoader.getInstance().displayImage(null, vh.picture, ImgListener.heroImageOption);
            }
        }
        return convertView;
    }

    public class viewHolder {
        ImageView picture;
    }
}
