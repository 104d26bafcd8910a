/*
 * Builds every topic row from scratch, without reusing convertView. A null item, or one whose type
 * is "Banner", gets the hero_album_detail_header layout with its title and an image loaded from
 * its content. Any other item gets a hero_album_detail_item row with a title, a media-type icon,
 * the author, a friendly time and a comment count.
 */
package com.evvenix.viewtemplet.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.viewtemplet.bean.TopicBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlbumDetail_Adapter08 extends BaseAdapter {

	private Activity mContext;
	private List<TopicBean> mList;

	public AlbumDetail_Adapter08(Activity context, List list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public TopicBean getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicBean bean = mList.get(position);
		View mHeadView;
		// A null item still takes the header branch, so every use of bean there is guarded.
		if (bean == null || "Banner".equals(bean.getType())) {

			// A fresh view is inflated on every call, because header and item rows use different
			// layouts.
			mHeadView = LayoutInflater.from(mContext).inflate(R.layout.hero_album_detail_header, null);
			if (bean != null) {
				TextView title = (TextView) mHeadView.findViewById(R.id.title);
				title.setText(bean.getTitle());
			}
			ImageView imageView =  (ImageView) mHeadView.findViewById(R.id.album_image);
			// The item's content string is used as the image address.
			if (bean != null && !TextUtils.isEmpty(bean.getContent())) {
				imageView.setImageBitmap(null);
				ImageLoader.getInstance().displayImage(
						bean.getContent(), imageView, GlobalDefine.topicImageOption);
			}
		} else {
			mHeadView = LayoutInflater.from(mContext).inflate(R.layout.hero_album_detail_item, null);

			ImageView typeImageView = (ImageView) mHeadView.findViewById(R.id.album_type);
			TextView titleView = (TextView) mHeadView.findViewById(R.id.title);
			TextView nameView = (TextView) mHeadView.findViewById(R.id.user_name);
			TextView timeView = (TextView) mHeadView.findViewById(R.id.create_time);
			TextView commentCountView = (TextView) mHeadView.findViewById(R.id.topic_comment_count);
			View rootView = mHeadView.findViewById(R.id.root_view);
			
			// The long title is preferred, with a fall back to the short title when it is empty.
			String content = bean.getTitle_long();
			if (TextUtils.isEmpty(content)) {
				content = bean.getTitle();
			}
			titleView.setText(content);
			
			typeImageView.setVisibility(View.VISIBLE);
			// Video takes precedence. A has_video of anything but "0", null included, shows the
			// video icon, and only "0" with an image_count of "0" hides the icon.
			if (!"0".equals(bean.getHas_video())) {
				typeImageView.setImageResource(R.drawable.game_album_video_icon);
			} else if (!bean.getImage_count().equals("0")) {
				typeImageView.setImageResource(R.drawable.game_album_image_icon);
			} else {
				typeImageView.setVisibility(View.GONE);
			}
			nameView.setText(bean.getUser_name());
			timeView.setText(DateUtils.newFriendlyTime(bean.getPublish_time()));
			
			// The comment count is shown only when it is all digits and above zero. For example,
			// "5" is formatted, while "0" or "" give empty text.
			if (!TextUtils.isEmpty(bean.getComment_count()) && TextUtils.isDigitsOnly(bean.getComment_count())
					&& Integer.parseInt(bean.getComment_count()) > 0) {
				commentCountView.setText(mContext.getString(R.string.album_comment_count, bean.getComment_count()));
			} else {
				commentCountView.setText("");
			}
		}
		return mHeadView;
	}

}
