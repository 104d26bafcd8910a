/*
 * Shows wall images, one thumbnail per recycled row of the imagewall_list_item layout. Each bind
 * themes the background with b_1 and loads the item's resource_thumb through ImageLoader, using
 * the white display option and an AnimateFirstDisplayListener.
 */
package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.evvenix.ui.AnimateFirstDisplayListener;
import com.evvenix.viewtemplet.bean.RingListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageWallListAdapter extends AbstractAppListAdapter<RingListBean.RingMasterModel> {

	public ImageWallListAdapter(Context context, List<RingListBean.RingMasterModel> bean) {
		super(context, bean);
	}

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.imagewall_list_item, null);
			mHolder = new ViewHolder();

			mHolder.wallImageView = (ImageView) convertView
					.findViewById(R.id.image_wallpager);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Applied on every bind so that the area behind the image follows the current theme.
		ThemeUtil.setBackGroundColor(R.attr.b_1, mHolder.wallImageView);
		RingListBean.RingMasterModel mRingMasterModel = getList().get(position);

		// Clears the old bitmap so that a recycled row does not show the previous thumbnail while
		// the new one loads.
		mHolder.wallImageView.setImageBitmap(null);
		ImageLoader.getInstance().displayImage(
				mRingMasterModel.getResource_thumb(), mHolder.wallImageView,
				GlobalDefine.gloablImageWhiteOption,
				new AnimateFirstDisplayListener());

		return convertView;
	}

	static class ViewHolder {
		ImageView wallImageView;
	}
}
