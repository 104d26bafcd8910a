/*
 * Backs a grid of filter names and highlights the entry equal to the selected name. Unlike
 * AGirdViewOneFilterAdapter, which uses fixed colour resources, both colours here come from
 * EvvenixTheme attributes of the context's theme.
 */
package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.bean.AGridViewSixBean;

import java.util.List;

public class AGridViewSixFilterAdapter extends BaseAdapter {

	private List<AGridViewSixBean.AGridViewSixCatalogItemBean> mFilterTypes;
	private LayoutInflater mInflater;
	/**
	 * Name to highlight; null highlights nothing, and a change shows on the next getView.
	 */
	private String mSelName;
	private Context mContext;

	public AGridViewSixFilterAdapter(Context context,
			List<AGridViewSixBean.AGridViewSixCatalogItemBean> filterTypes) {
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
					R.layout.vt_agridviewsix_filter_popup_grid_item, null);
			mHolder = new ViewHolder();
			mHolder.nameBtn = (TextView) view.findViewById(R.id.name);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}

		// Reads both colours from the theme on every getView, falling back to white when an
		// attribute is unset, and recycles the TypedArray as the API requires.
		TypedArray array = mContext.obtainStyledAttributes(null,
				R.styleable.EvvenixTheme);
		int vt_agridviewsix_filter_tv_p = array.getColor(
				R.styleable.EvvenixTheme_vt_agridviewsix_filter_tv_p,
				Color.WHITE);
		int vt_agridviewsix_filter_tv_d = array.getColor(
				R.styleable.EvvenixTheme_vt_agridviewsix_filter_tv_d,
				Color.WHITE);
		array.recycle();
		// Both branches set text and colour, so a recycled view never keeps a stale highlight.
		if (mSelName != null
				&& mSelName.equals(mFilterTypes.get(position).getName())) {
			mHolder.nameBtn.setText(mFilterTypes.get(position).getName());
			mHolder.nameBtn.setTextColor(vt_agridviewsix_filter_tv_p);
		} else {
			mHolder.nameBtn.setTextColor(vt_agridviewsix_filter_tv_d);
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
