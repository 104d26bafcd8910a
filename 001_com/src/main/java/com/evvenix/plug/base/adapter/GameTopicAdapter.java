/*
 * List adapter for topic rows: it keeps the topics in the inherited bean list and caches a status
 * per topic id from StatusDBTask. Titles of ids found in the cache get theme colour t_1, others
 * get t_3. With an empty list and the empty flag set, getCount reports one row and getView returns
 * an empty-state view in its place. Each new batch of data queries the database for its own ids
 * only and merges the result into the cache.
 */
package com.evvenix.plug.base.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.database.StatusDBTask;
import com.evvenix.plug.base.R;
import com.evvenix.viewtemplet.bean.TopicBean;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.evvenix.ui.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameTopicAdapter extends AbstractAppListAdapter<TopicBean> {

	private boolean mIsShowEmptyView = false;
	/**
	 * Only the presence of a key is checked when colouring titles; the Boolean value is never
	 * read.
	 */
	private HashMap<String,Boolean> mStatusMap =  new HashMap<String, Boolean>();
	public GameTopicAdapter(Context context) {
		super(context, new ArrayList<TopicBean>());
		
	}

	public void setDataList(List<TopicBean> topicListBean) {
		if (topicListBean != null) {
			// Keeps the caller's list itself, so later addDataList calls append to that list; the
			// status cache is merged into and never cleared.
			bean = topicListBean;
			fetchStatusMap(topicListBean);
			notifyDataSetChanged();
		}
	}

	public void addDataList(List<TopicBean> topicListBean) {
		if (topicListBean != null) {
			// Only the new batch is looked up, since ids from earlier batches are already cached.
			bean.addAll(topicListBean);
			fetchStatusMap(topicListBean);
			notifyDataSetChanged();
		}
	}
	
	private void fetchStatusMap(List<TopicBean> list) {
		// Collects the ids for a single lookup; the results are merged in, and entries for other
		// ids are kept.
		List<String> ids = new ArrayList<String>();
		for(TopicBean bean : list) {
			ids.add(bean.getId());
		}
		mStatusMap.putAll(StatusDBTask.getTopicStatusMap(mContext, ids));
		
	}
	
	public void addTopicStatus(String id) {
		// Saves the status and then updates the cache, so the row gets the t_1 colour the next
		// time it is bound.
		StatusDBTask.addTopicStatus(mContext, id);
		mStatusMap.put(id, true);
	}

	public void setIsShowEmptyView(boolean isShowEmptyView) {
		mIsShowEmptyView = isShowEmptyView;
	}

	/**
	 * Builds the empty-state view with the theme's b_3 background; an image of -1 leaves the image
	 * view as the layout sets it.
	 */
	protected View getEmptyView(int image, String text) {
		View view = mInflater.inflate(R.layout.global_empty_view, null);
		TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.EvvenixTheme);
		int b3Id = a.getColor(R.styleable.EvvenixTheme_b_3, mContext.getResources().getColor(R.color.b_3));
		view.setBackgroundColor(b3Id);
		view.setClickable(false);
		a.recycle();
		((TextView) view.findViewById(R.id.empty_text)).setText(text);
		if (image != -1) {
			view.findViewById(R.id.empty_image).setVisibility(View.VISIBLE);
			((ImageView) view.findViewById(R.id.empty_image)).setImageResource(image);
		}
		return view;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// This is reached only when getCount returned 1 for an empty list.
		if (getList().size() == 0) {
			return getEmptyView(R.drawable.empty_icon__4, mContext.getString(R.string.play_empty));
		}
		// A recycled view without a tag, such as the empty view, is not reused as a row and is
		// inflated again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.recommend_listview_item, parent, false);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.cover);
			holder.videoFlag = (ImageView) convertView.findViewById(R.id.videoFlag);
			holder.status = (TextView) convertView.findViewById(R.id.status);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TopicBean topicBean = getList().get(position);
		bindDataToView(holder, topicBean);
		return convertView;
	}

	private void bindDataToView(ViewHolder holder, TopicBean topicBean) {
		// Media type "2" shows the video flag, but a missing cover hides it again below.
		if (topicBean.getMedia_type().equals("2")) {
			holder.videoFlag.setVisibility(View.VISIBLE);
		} else {
			holder.videoFlag.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(topicBean.getCover_image_url())) {
			holder.cover.setVisibility(View.GONE);
			holder.videoFlag.setVisibility(View.GONE);
		} else {
			holder.cover.setVisibility(View.VISIBLE);
			// Clears the old bitmap, so a recycled row does not show the previous image while the
			// new one loads.
			holder.cover.setImageBitmap(null);

			ImageLoader.getInstance().displayImage(topicBean.getCover_image_url(), holder.cover,
					GlobalDefine.recommendImageOption, new AnimateFirstDisplayListener());
		}

		// Sticky type "1" shows the status label.
		if ("1".equals(topicBean.getSticky_type())) {
			holder.status.setVisibility(View.VISIBLE);
		} else {
			holder.status.setVisibility(View.GONE);
		}

		// Uses the long title when it is present and falls back to the short one.
		String content = topicBean.getTitle_long();
		if (TextUtils.isEmpty(content)) {
			holder.title.setText(topicBean.getTitle());
		} else {
			holder.title.setText(content);
		}
		holder.content.setText(topicBean.getContent());
		
		holder.time.setText(DateUtils.newFriendlyTime(topicBean.getPublish_time()));
		
		TypedArray a = mContext.obtainStyledAttributes(null, R.styleable.EvvenixTheme);

		if (mStatusMap.containsKey(topicBean.getId())) {
			int t1Id = a.getColor(R.styleable.EvvenixTheme_t_1,
					mContext.getResources().getColor(R.color.t_1));
			holder.title.setTextColor(t1Id);
		} else {
			int t3Id = a.getColor(R.styleable.EvvenixTheme_t_3,
					mContext.getResources().getColor(R.color.t_3));
			holder.title.setTextColor(t3Id);
		}

		a.recycle();
		// 转换数据
		int commentCount = 0;
		int goodCount = 0;
		// Both counts are parsed in one try. The comment count is parsed first, so a bad
		// good_count does not hide it.
		try {
			commentCount = Integer.valueOf(topicBean.getComment_count());
			goodCount = Integer.valueOf(topicBean.getGood_count());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The raw string is shown after "评论 ": "12" shows "评论 12", while "0" or text that does not
		// parse hides the label.
		if (commentCount > 0) {
			holder.comment_count.setVisibility(View.VISIBLE);
			holder.comment_count.setText("评论 " + topicBean.getComment_count());
		} else {
			holder.comment_count.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		int size = getList().size();
		// An empty list gives 1 when the flag is set (the empty row) and 0 otherwise.
		if (size == 0 && mIsShowEmptyView) {
			return 1;
		}
		return size;
	}

	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView cover;
		TextView status;
		TextView title;
		TextView content;
		TextView time;
		ImageView videoFlag;
		TextView comment_count;
	}
}
