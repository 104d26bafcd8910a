/*
 * Backs a grid of filter names, drawing the one equal to the selected name in the pressed colour
 * and the rest in the default colour.
 */
package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AGridViewOneBean;

import java.util.List;

public class AGirdViewOneFilterAdapter extends BaseAdapter {

	private List<AGridViewOneBean.AGridViewOneCatalogItemBean> mFilterTypes;
	private LayoutInflater mInflater;
	/**
	 * Name to highlight; null highlights nothing. setSelectName only stores it, so the change
	 * shows on the next getView.
	 */
	private String mSelName;
	private Context mContext;

	public AGirdViewOneFilterAdapter(Context context,
			List<AGridViewOneBean.AGridViewOneCatalogItemBean> filterTypes) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mFilterTypes = filterTypes;
	}

	public void setSelectName(String name) {
		mSelName = name;
	}

	@Override
	public Object getItem(int position) {
		// Returns null past the end instead of throwing.
		return position >= getCount() ? null : mFilterTypes.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder mHolder;
		// New views are inflated and their TextView is cached in the tag; recycled views reuse
		// that holder.
		if (view == null) {
			view = mInflater.inflate(
					R.layout.vt_agridthree_filter_popup_grid_item, null);
			mHolder = new ViewHolder();
			mHolder.nameBtn = (TextView) view.findViewById(R.id.name);
			view.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) view.getTag();
		}

		// Both branches set text and colour, so a recycled view never keeps the highlight of its
		// previous row.
		if (mSelName != null
				&& mSelName.equals(mFilterTypes.get(position).getName())) {
			mHolder.nameBtn.setText(mFilterTypes.get(position).getName());
			mHolder.nameBtn.setTextColor(mContext.getResources().getColor(R.color.vt_agridone_filter_tv_p));
		} else {
			mHolder.nameBtn.setTextColor(mContext.getResources().getColor(R.color.vt_agridone_filter_tv_d));
			mHolder.nameBtn.setText(mFilterTypes.get(position).getName());
		}
		return view;
	}

	@Override
	public int getCount() {
		return mFilterTypes.size();
	}

	static class ViewHolder {
		TextView nameBtn;
	}
}
