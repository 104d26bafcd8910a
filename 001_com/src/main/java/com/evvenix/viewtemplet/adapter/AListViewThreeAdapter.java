/*
 * Shows column detail items in hero_album_detail_item rows, each with a title, a media-type icon,
 * the author, a friendly publish time and a comment count. Rows are recycled through a ViewHolder
 * kept in the view tag, and the list and inflater come from AbstractAppListAdapter. A tap on a row
 * passes only its position to the IAlbumClickListener given to the constructor.
 */
package com.evvenix.viewtemplet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.evvenix.viewtemplet.bean.AListViewThreeBean;
import com.evvenix.viewtemplet.listener.IAlbumClickListener;

import java.util.List;

/**
 * 专栏详情
 */
public class AListViewThreeAdapter extends AbstractAppListAdapter<AListViewThreeBean.AListViewThreeItemBean>{
	private IAlbumClickListener iAlbumClickListener;
	public AListViewThreeAdapter(Context context, List<AListViewThreeBean.AListViewThreeItemBean> bean,IAlbumClickListener iAlbumClickListener) {
		super(context, bean);
		this.iAlbumClickListener = iAlbumClickListener;
	}

	@Override
	public int getCount() {
		return getList().size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hero_album_detail_item, null);
			mHolder = new ViewHolder();
			mHolder.typeImageView = (ImageView) convertView.findViewById(R.id.album_type);
			mHolder.titleView = (TextView) convertView.findViewById(R.id.title);
			mHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			mHolder.timeView = (TextView) convertView.findViewById(R.id.create_time);
			mHolder.commentCountView = (TextView) convertView.findViewById(R.id.topic_comment_count);
			mHolder.rootView = convertView.findViewById(R.id.root_view);
			convertView.setTag(mHolder);

		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		AListViewThreeBean.AListViewThreeItemBean bean = getList().get(position);
		// A null title is set to "" so that a recycled row does not keep the previous title.
		if(bean.getTitle() != null){
			mHolder.titleView.setText(bean.getTitle());
		} else {
			mHolder.titleView.setText("");
		}
		// The icon is made visible again first, because a recycled row may have been hidden by the
		// last branch below.
		mHolder.typeImageView.setVisibility(View.VISIBLE);
		// Video takes precedence over images. For example, has_video "1" with image_count "3"
		// shows the video icon, and "0" with "0" hides the icon.
		if (!bean.getHas_video().equals("0")) {
			mHolder.typeImageView.setImageResource(R.drawable.game_album_video_icon);
		} else if (!bean.getImage_count().equals("0")) {
			mHolder.typeImageView.setImageResource(R.drawable.game_album_image_icon);
		} else {
			mHolder.typeImageView.setVisibility(View.GONE);
		}
		mHolder.nameView.setText(bean.getUser_name());
		mHolder.timeView.setText(DateUtils.newFriendlyTime(bean.getPublish_time()));
		mHolder.commentCountView.setText(bean.getComment_count());
		// A new listener is set on every bind, so a recycled row reports its current position
		// rather than the one it had when first created.
		mHolder.rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The receiver gets only the position and must look the item up itself.
				AListViewThreeAdapter.this.iAlbumClickListener.onAlbumItemClick(position);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView typeImageView;
		TextView titleView;
		TextView nameView;
		TextView timeView;
		TextView commentCountView;
		View rootView;
	}
}
