/*
 * Shows role cards in a grid. Unlike AGridViewOneListAdapter, which maps type strings to local
 * icons, it loads the picture and both type icons from item URLs through ImageLoader. Each cell is
 * a third of the screen wide less 32 px, with height 1.33 times the width.
 */
package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.ViewHolder;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.bean.AGridViewSixBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AGridViewSixListAdapter extends BaseAdapter {
	private Context mContext;
	private final LayoutInflater mInflater;
	private final List<AGridViewSixBean.AGridViewSixListItemBean> mList;

	public AGridViewSixListAdapter(Context context, List list) {
		mContext = context;
		// The raw list is assigned unchecked; its elements must be AGridViewSixListItemBean, or
		// getView throws ClassCastException.
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public AGridViewSixBean.AGridViewSixListItemBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vt_agridviewsix_item, null);
		}
		AGridViewSixBean.AGridViewSixListItemBean item = mList
				.get(position);

		ImageView type2_icon = ViewHolder.get(convertView, R.id.type2_icon);
		TextView role_name = ViewHolder.get(convertView, R.id.role_name);
		ImageView type1_icon = ViewHolder.get(convertView, R.id.type1_icon);
		ImageView role_img = ViewHolder.get(convertView, R.id.role_img);
		// Clears the recycled cell's old picture so it does not show while the new one loads.
		role_img.setImageBitmap(null);
		ImageLoader.getInstance().displayImage(item.getPic(), role_img,
				GlobalDefine.roleImageOption);
		// Both type icons use the same display options as the role picture.
		ImageLoader.getInstance().displayImage(item.getType1_icon(), type1_icon,
				GlobalDefine.roleImageOption);
		ImageLoader.getInstance().displayImage(item.getType2_icon(), type2_icon,
				GlobalDefine.roleImageOption);
		role_name.setText(item.getName());
		// Same sizing as AGridViewOneListAdapter: a 1080 px screen gives cells 328 wide and 436
		// high.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				ViewTempletUtils.getTextWidth(mContext, 3) - 32,
				(int) ((ViewTempletUtils.getTextWidth(mContext, 3) - 32) * 1.33));
		convertView.setLayoutParams(param);
		return convertView;
	}
}
