/*
 * Shows skill images from HeroSkillBean entries and marks one chosen entry with an overlay image.
 * setClickitem stores the chosen position and calls notifyDataSetChanged, so the list rebinds and
 * getView makes select_picture visible only on that row. Each getView call inflates a new
 * hero_skill_item view and ignores convertView.
 */
package com.evvenix.sy_yys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroSkillListBean;
import com.evvenix.sy_yys.tool.SkillImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroSkillAdapter extends BaseAdapter {

    private List<HeroSkillListBean.HeroSkillBean> heroSkillBeanList = new ArrayList<>();
    /**
     * 被选定的item
     */
    private int clickitem = -1;
    /**
     * 上下文
     */
    private Context context;

    public HeroSkillAdapter(Context context, List<HeroSkillListBean.HeroSkillBean> heroSkillBeanList) {
        this.context = context;
        this.heroSkillBeanList = heroSkillBeanList;
    }

    @Override
    public int getCount() {
        return heroSkillBeanList.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
        // Forces a rebind so the overlay moves at once: setClickitem(2) shows it on the third
        // image and hides it on all the others.
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return heroSkillBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is built on every call, so the holder is local and never stored as a tag.
        viewHolder holder = new viewHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.hero_skill_item, parent, false);
        holder.picture = (ImageView) convertView.findViewById(R.id.picture);
        holder.select_picture = (ImageView) convertView.findViewById(R.id.select_picture);

        HeroSkillListBean.HeroSkillBean bean = heroSkillBeanList.get(position);
        // The URL is passed as is, null included, together with SkillImgListener's display
        // options.
        ImageLoader.getInstance().displayImage(bean.getPic_url_ossdata(), holder.picture, SkillImgListener.heroImageOption);
        if (clickitem == position) {
            holder.select_picture.setVisibility(View.VISIBLE);
        } else {
            holder.select_picture.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class viewHolder {
        ImageView picture;//图片
        ImageView select_picture;//选中
    }
}
