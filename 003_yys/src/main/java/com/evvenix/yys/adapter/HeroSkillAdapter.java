/*
 * Fills hero_skill_item rows with one image each, loaded by ImageLoader from the skill bean's
 * picture URL at that position. Row views are reused through a holder stored as the view's tag.
 */
package com.evvenix.yys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvenix.yys.R;
import com.evvenix.yys.bean.HeroSkillListBean;
import com.evvenix.yys.tool.ImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroSkillAdapter extends BaseAdapter {
    private Context context;
    private List<HeroSkillListBean.HeroSkillBean> heroSkillBeanList = new ArrayList<>();
    public ItemListener listener;
    private int clickitem = -1;

    /**
     * The list is stored by reference, and a null list makes getCount throw.
     */
    public HeroSkillAdapter(Context context, List<HeroSkillListBean.HeroSkillBean> heroSkillBeanList) {
        this.context = context;
        this.heroSkillBeanList = heroSkillBeanList;
    }

    public int getCount() {
        return heroSkillBeanList.size();
    }

    public void setClickitem(int clickitem) {
        this.clickitem = clickitem;
    }

    public Object getItem(int position) {
        return heroSkillBeanList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup mparent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hero_skill_item, mparent, false);
            holder.picture = (ImageView) convertView.findViewById(R.id.picture);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The position is expected below getCount, which ListView ensures when it calls getView.
        HeroSkillListBean.HeroSkillBean heroSkillBean = heroSkillBeanList.get(position);
        // The load runs only when both the bean and its URL are non-null. Otherwise no call is
        // made, so a recycled row keeps showing the previous skill's image.
        if (heroSkillBean != null) {
            if (heroSkillBean.getPic_url_ossdata() != null) {
                // heroImageOption is the same shared display option the other hero adapters use.
                ImageLoader.getInstance().displayImage(heroSkillBean.getPic_url_ossdata(), holder.picture, ImgListener.heroImageOption);
            }
        }

        return convertView;
    }

    public class viewHolder {
        ImageView picture;
    }

    public interface ItemListener {
        void itemListener(int position);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }
}
