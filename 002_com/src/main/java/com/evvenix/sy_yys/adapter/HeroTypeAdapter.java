/*
 * Fills a list with small hero portraits from HeroInfoBean entries and shows a marker on heroes
 * flagged as new. setHeroInfoBean swaps in a new list and triggers a rebind, and a null list
 * counts as empty. Rows are recycled through a private ViewHolder kept in each row's tag.
 */
package com.evvenix.sy_yys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.bean.HeroInfoListBean;
import com.evvenix.sy_yys.tool.HeroListImgListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HeroTypeAdapter extends BaseAdapter {

	private Context mContext;
	private List<HeroInfoListBean.HeroInfoBean> mHeroInfoList;
	
	public HeroTypeAdapter(Context context, List<HeroInfoListBean.HeroInfoBean> data){
		this.mContext = context;
		this.mHeroInfoList = data;
	}
	
	/**
	 * Replaces the reference and notifies the view; passing null makes getCount report 0, which
	 * empties the list.
	 */
	public void setHeroInfoBean(List<HeroInfoListBean.HeroInfoBean> data){
		this.mHeroInfoList = data;
		notifyDataSetChanged();
	}
		
	@Override
	public int getCount() {
		return mHeroInfoList==null?0:mHeroInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.herolistitem, parent, false);
			holder = new ViewHolder();
			holder.heroIcon = (ImageView) convertView.findViewById(R.id.role_img);//头像
			holder.isNew = (ImageView) convertView.findViewById(R.id.isNew);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HeroInfoListBean.HeroInfoBean heroInfo = mHeroInfoList.get(position);
		// For a null entry neither the icon nor the marker is touched, so a recycled row keeps
		// what it showed before.
		if (heroInfo != null) {
			ImageLoader.getInstance().displayImage(heroInfo.getPic_url_small_ossdata(), holder.heroIcon, HeroListImgListener.heroImageOption);
			// Only the exact string "0" hides the marker; any other value, such as "1", shows it.
			if (heroInfo.getIs_new().equals("0")) {//判断是不是最新英雄
				holder.isNew.setVisibility(View.GONE);
			}else {
				holder.isNew.setVisibility(View.VISIBLE);
			}
		}
				
		return convertView;
	}

	
	private class ViewHolder {
		public ImageView heroIcon,isNew;//头像，是否是最新英雄
	}

}
