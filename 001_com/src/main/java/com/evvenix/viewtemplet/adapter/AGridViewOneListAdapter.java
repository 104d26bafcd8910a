/*
 * Shows role cards in a grid. Each cell loads the role picture by URL through ImageLoader and maps
 * the two type strings to local faction and type icons. Each cell is sized from a third of the
 * screen width.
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
import com.evvenix.viewtemplet.bean.AGridViewOneBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AGridViewOneListAdapter extends BaseAdapter {
	private Context mContext;
	private final LayoutInflater mInflater;
	private final List<AGridViewOneBean.AGridViewOneListItemBean> mList;

	public AGridViewOneListAdapter(Context context,
			List list) {
		mContext = context;
		// The raw list is assigned unchecked; its elements must be AGridViewOneListItemBean, or
		// getView throws ClassCastException.
		mList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public AGridViewOneBean.AGridViewOneListItemBean
			getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.role_list_item, null);
		}
		AGridViewOneBean.AGridViewOneListItemBean item = mList
				.get(position);

		ImageView role_faction = ViewHolder.get(convertView, R.id.role_faction);
		TextView role_name = ViewHolder.get(convertView, R.id.role_name);
		ImageView role_type = ViewHolder.get(convertView, R.id.role_type);
		ImageView role_img = ViewHolder.get(convertView, R.id.role_img);
		// Clears the recycled cell's old picture so it does not show while the new one loads.
		role_img.setImageBitmap(null);
		ImageLoader.getInstance().displayImage(item.getPic(), role_img,
				GlobalDefine.roleImageOption);
		role_faction.setImageResource(getRoleFaction(item.getType2()));
		role_type.setImageResource(getRoleType(item.getType1()));
		role_name.setText(item.getName());
		// Width is a third of the screen minus 32 px, and height is 1.33 times that. On a 1080 px
		// screen that is 360 - 32 = 328 wide and 436 high after truncation.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				ViewTempletUtils.getTextWidth(mContext, 3) - 32,
				(int) ((ViewTempletUtils.getTextWidth(mContext, 3) - 32) * 1.33));
		convertView.setLayoutParams(param);
		return convertView;
	}

	/**
	 * Compares type with the localized faction names and returns the matching icon resource, or 0
	 * when none match; type must be non-null.
	 */
	public int getRoleFaction(String type) {
		int rolefaction = 0;
		if (type.equals(mContext.getString(R.string.wei))) {
			rolefaction = R.drawable.wei_icon;
		} else if (type.equals(mContext.getString(R.string.shu))) {
			rolefaction = R.drawable.shu_icon;
		} else if (type.equals(mContext.getString(R.string.wu))) {
			rolefaction = R.drawable.wu_icon;
		} else if (type.equals(mContext.getString(R.string.qunxiong))) {
			rolefaction = R.drawable.qun_icon;
		}
		return rolefaction;
	}

	/**
	 * Same lookup for the role type icon, returning 0 when nothing matches; type must be non-null.
	 */
	public int getRoleType(String type) {
		int roletype = 0;
		if (type.equals(mContext.getString(R.string.power))) {
			roletype = R.drawable.power_icon;
		} else if (type.equals(mContext.getString(R.string.agility))) {
			roletype = R.drawable.agility_icon;
		} else if (type.equals(mContext.getString(R.string.intell))) {
			roletype = R.drawable.intell_icon;
		}
		return roletype;
	}
}
