/*
 * Lists topics in recommend_listview_item rows and colors each title by whether the topic has been
 * read. Read state lives in mStatusMap, which is filled from StatusDBTask.getTopicStatusMap for
 * every id in the list, both at construction and on each notifyDataSetChanged. addTopicStatus adds
 * to it, writing to the database and to the map. A title whose id is a key in the map gets the t_1
 * color, and any other title gets t_3. Entries are only ever added to the map, never removed.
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
import com.evvenix.base.ThemeUtil;
import com.evvenix.database.StatusDBTask;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.viewtemplet.bean.TopicBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AlbumDetail_Adapter07 extends BaseAdapter{
	
	private Activity mContext;
	private List<TopicBean> mList;
	/**
	 * Only whether an id is present as a key is checked here, and the Boolean values are not read.
	 */
	private HashMap<String, Boolean> mStatusMap;
	
	private int readColor;
	private int unReadColor;
	
	/**
	 * The raw list is read back as TopicBean items.
	 */
	public AlbumDetail_Adapter07(Activity context, List list) {
		mContext = context;
		mList = list;
		mStatusMap = new HashMap<String, Boolean>();
		// With a null context, no colors are resolved (both stay 0) and no read state is loaded.
		if (mContext != null) {
			readColor = ThemeUtil.getTextColor(context, R.attr.t_1);
			unReadColor = ThemeUtil.getTextColor(context, R.attr.t_3);
			fetchStatusMap(mList);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Statuses are reloaded before calling super, so rows redrawn by the refresh already see
		// the current read state.
		if (mContext != null) {
			fetchStatusMap(mList);
		}
		super.notifyDataSetChanged();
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

	/**
	 * Gathers the ids of all items and merges the database result into the existing map, so
	 * entries from earlier loads are kept.
	 */
	private void fetchStatusMap(List<TopicBean> list) {
		List<String> ids = new ArrayList<String>();
		for (TopicBean bean : list) {
			ids.add(bean.getId());
		}
		mStatusMap.putAll(StatusDBTask.getTopicStatusMap(mContext, ids));
	}
	
	/**
	 * Marks the topic as read in both the database and the map. It does not refresh the list, so a
	 * visible title changes color only at its next bind.
	 */
	public void addTopicStatus(String id) {
		StatusDBTask.addTopicStatus(mContext, id);
		mStatusMap.put(id, true);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.recommend_listview_item, parent, false);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.videoFlag = (ImageView) convertView.findViewById(R.id.videoFlag);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.type = convertView.findViewById(R.id.type);

			holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicBean topicBean = mList.get(position);
		bindDataToView(holder, topicBean);
		return convertView;
	}

	private void bindDataToView(ViewHolder holder, TopicBean topicBean) {
		// Without a cover, the video flag and the type view are hidden as well, whatever videos
		// the topic has.
		if (TextUtils.isEmpty(topicBean.getRecommendCover())) {
			holder.cover.setVisibility(View.GONE);
			holder.videoFlag.setVisibility(View.GONE);
			holder.type.setVisibility(View.GONE);
		} else {
			if (topicBean.getVideos() != null && !topicBean.getVideos().isEmpty()) {
				holder.videoFlag.setVisibility(View.VISIBLE);
				holder.type.setVisibility(View.VISIBLE);
			} else {
				holder.videoFlag.setVisibility(View.GONE);
				holder.type.setVisibility(View.GONE);
			}
			holder.cover.setVisibility(View.VISIBLE);
			// Clears the old bitmap before loading, so a recycled row does not show the previous
			// cover while the new one loads.
			holder.cover.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(
					topicBean.getRecommendCover(), holder.cover, GlobalDefine.getRecommendImageOption(mContext));
		}
		// Any sticky_type other than "0", including null, shows the status label.
		if (!"0".equals(topicBean.getSticky_type())) {
			holder.status.setVisibility(View.VISIBLE);
		} else {
			holder.status.setVisibility(View.GONE);
		}
		// The long title is preferred, and the short title is used when the long one is null or
		// empty.
		String content = topicBean.getTitle_long();
		if (TextUtils.isEmpty(content)) {
			content = topicBean.getTitle();
		}
		holder.title.setText(content);
		holder.time.setText(DateUtils.newFriendlyTime(topicBean.getPublish_time()));
		if (mStatusMap.containsKey(topicBean.getId())) {
			holder.title.setTextColor(readColor);
		} else {
			holder.title.setTextColor(unReadColor);
		}
		// The checks run in this order so that parseInt only sees digit strings. For example, "12"
		// is shown formatted, while "0", "" or "abc" leave the text empty.
		if (!TextUtils.isEmpty(topicBean.getComment_count())
				&& TextUtils.isDigitsOnly(topicBean.getComment_count())
				&& Integer.parseInt(topicBean.getComment_count()) > 0) {
			holder.comment_count.setText(mContext.getString(R.string.album_comment_count, topicBean.getComment_count()));
		} else {
			holder.comment_count.setText("");
		}

	}

	static class ViewHolder {
		ImageView cover;
		ImageView videoFlag;
		TextView status;
		TextView title;
		TextView time;
		TextView comment_count;
		View type;
	}
}
