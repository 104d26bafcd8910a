/*
 * Shows hero skill icons and marks the one at clickitem with a visible selection image. Each
 * getView inflates a fresh row and ignores convertView, so nothing carries over from a recycled
 * row.
 */
package com.evvenix.yys.plug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.bean.HeroSkillListBean;
import com.evvenix.yys.plug.tool.SkillImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HeroSkillAdapter extends BaseAdapter {
	private List<HeroSkillListBean.HeroSkillBean> heroSkillBeanList = new ArrayList<>();
	private int clickitem = -1;
	private Context context;

	public HeroSkillAdapter(Context context, List<HeroSkillListBean.HeroSkillBean> list) {
		this.context = context;
		this.heroSkillBeanList = list;
	}

	@Override
	public int getCount() {
		return heroSkillBeanList.size();
	}

	/**
	 * Redraws at once, so the selection marker moves to the new index; -1, the starting value,
	 * marks no row.
	 */
	public void setClickitem(int clickitem) {
		this.clickitem = clickitem;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder vh = new viewHolder();
		convertView = LayoutInflater.from(context).inflate(R.layout.hero_skill_item, parent, false);
		vh.picture = (ImageView) convertView.findViewById(R.id.picture);
		vh.select_picture = (ImageView) convertView.findViewById(R.id.select_picture);
		// Beans must not be null, since the URL is read without a check.
		HeroSkillListBean.HeroSkillBean heroSkillBean = heroSkillBeanList.get(position);
		ImageLoader.getInstance().displayImage(heroSkillBean.getPic_url_ossdata(), vh.picture, SkillImgListener.heroImageOption);
		// Both branches set visibility, so only the row at clickitem shows the marker.
		if (clickitem == position) {
			vh.select_picture.setVisibility(View.VISIBLE);
		} else {
			vh.select_picture.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class viewHolder {
		ImageView picture;
		ImageView select_picture;

	}
}
