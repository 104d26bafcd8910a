/*
 * Shows a user's reply list. Each row binds one UserReplyItemBean into the user_reply_item layout
 * with themed colors, an avatar, an optional VIP badge, the topic the reply belongs to and an
 * optional quoted post. Callers replace the rows with setDataList or append pages with
 * addDataList, which drops items whose id is already held; both refresh the list. getView builds
 * per-row click listeners that open the replier's home page or the topic, while one shared
 * listener built in the constructor handles the VIP badge. Every click path casts mContext to
 * Activity, so the adapter must be created with an Activity.
 */
package com.evvenix.module.sns.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.ViewHolder;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.UserRelpyListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.facewidget.FaceConversionUtil;
import com.evvenix.support.lib.ucm.UcmManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserReplyListAdapter extends BaseAdapter {
	/**
	 * Starts as an empty list so getCount works before any data arrives. setDataList replaces it
	 * with the caller's own list object, not a copy.
	 */
	private List<UserRelpyListBean.UserReplyItemBean> mList;
	private Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * One listener shared by every row's VIP badge, built once by createListener in the
	 * constructor.
	 */
	private View.OnClickListener mClickListener;

	public UserReplyListAdapter(Context context) {
		this.mContext = context;
		this.mList = new ArrayList<>();
		mInflater = LayoutInflater.from(context);
		createListener();
	}

	/**
	 * A null list is ignored and the current rows stay. Otherwise the adapter holds that exact
	 * list, so later addDataList calls append into the caller's list.
	 */
	public void setDataList(List<UserRelpyListBean.UserReplyItemBean> list) {
		if (list != null) {
			this.mList = list;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends only items whose id matches no row already held. Accepted items go into mList at
	 * once, so a repeat inside the same batch is dropped too. Example: rows with ids 1 and 2 plus
	 * a batch of 2, 3, 3 leave 1, 2, 3. A null batch does nothing and skips the refresh.
	 */
	public void addDataList(List<UserRelpyListBean.UserReplyItemBean> list) {
		if (list != null) {
			for (UserRelpyListBean.UserReplyItemBean feed : list) {
				// 重复数据判断
				for (UserRelpyListBean.UserReplyItemBean model : mList) {
					if (feed.getId().equals(model.getId())) {
						// Clearing the loop variable marks this item as a duplicate for the check
						// below.
						feed = null;
						break;
					}
				}
				if (feed != null) {
					mList.add(feed);
				}
			}
			notifyDataSetChanged();
		}
	}

	public List<UserRelpyListBean.UserReplyItemBean> getList() {
		return this.mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	/**
	 * Ids are just positions, so they shift whenever rows are inserted or removed.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		try {
			// Reuses a recycled row only if it is a real reply row. The bare View returned by the
			// catch block below has no user_name child, so it forces a fresh inflate.
			if (convertView == null || convertView.findViewById(R.id.user_name) == null) {
				view = mInflater.inflate(R.layout.user_reply_item, null);
			} else {
				view = convertView;
			}
			TextView userName = (TextView) ViewHolder.get(view, R.id.user_name);
			TextView updateTime = (TextView) ViewHolder.get(view, R.id.update_time);
			TextView replyContent = (TextView) ViewHolder.get(view, R.id.reply_content);
			RelativeLayout replyToContentLayout = (RelativeLayout) ViewHolder.get(view, R.id.reply_to_content_layout);
			TextView replyToContent = (TextView) ViewHolder.get(view, R.id.reply_to_content);
			TextView topicTitle = (TextView) ViewHolder.get(view, R.id.topic_title);
			ImageView userAvatar = (ImageView) ViewHolder.get(view, R.id.user_avatar);
			ImageView vpLevel = (ImageView) ViewHolder.get(view, R.id.user_vip_icon);

			// One TypedValue is reused to resolve each theme attribute for this row's backgrounds
			// and text colors.
			TypedValue typedValue = new TypedValue();
			ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, view);
			ThemeUtil.setTextColor(R.attr.t_2, typedValue, updateTime);
			ThemeUtil.setTextColor(R.attr.t_6, typedValue, replyContent);
			ThemeUtil.setTextColor(R.attr.t_1, typedValue, topicTitle);
			ThemeUtil.setBackGroundColor(R.attr.b_5, typedValue, topicTitle);
			ThemeUtil.setBackGroundColor(R.attr.l_2, typedValue, ViewHolder.get(view, R.id.line_reply_to_content));
			ThemeUtil.setBackGroundColor(R.attr.l_2, typedValue, ViewHolder.get(view, R.id.div_bottom));

			UserRelpyListBean.UserReplyItemBean userReplyItemBean = mList.get(position);
			ImageLoader.getInstance().displayImage(userReplyItemBean.getAvatar_url(), userAvatar, GlobalDefine.avatarImageOption);
			// The avatar and the name both open the same user's home page. A new listener is built
			// on each bind so it captures this row's item.
			userAvatar.setOnClickListener(clickToUserHome(userReplyItemBean));
			userName.setOnClickListener(clickToUserHome(userReplyItemBean));

			// The badge and the colored name need both the user's VIP flag and the remote config
			// switch. Otherwise the badge is hidden and the name keeps the theme's t_1 color.
			boolean isVipUser = AppEngine.getInstance().getUserInfoHelper().isVipUser(userReplyItemBean.getIs_vip());
			boolean isTip = UcmManager.getInstance().getBoolConfig("f_config_vip_effect");
			int color = ThemeUtil.getTextColor(mContext, R.attr.t_1);
			if (isVipUser && isTip) {
				color = AppEngine.getInstance().getUserInfoHelper().getVipNameColor(mContext, color);
				vpLevel.setVisibility(View.VISIBLE);
				vpLevel.setImageResource(R.drawable.vip_ic);
				vpLevel.setOnClickListener(mClickListener);
			} else {
				vpLevel.setVisibility(View.GONE);
			}
			// The color is set on every bind, so a row reused from a VIP user does not keep the
			// VIP name color.
			userName.setTextColor(color);
			userName.setText(userReplyItemBean.getUser_name());

			updateTime.setText(DateUtils.newFriendlyTime(userReplyItemBean.getCreate_time()));
			replyContent.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, userReplyItemBean.getContent()));
			// For topic_status "1" the title gets a prefix: type "2" uses a fixed label and other
			// types use the topic author's name, each ending in a full-width colon. The title is
			// then appended, so author "A" with title "T" gives "A：T". Any other status shows the
			// bare title, and clicking it does nothing.
			if ("1".equals(userReplyItemBean.getTopic_status())) {
				if ("2".equals(userReplyItemBean.getTopic_type())) {
					topicTitle.setText("资讯：");
				} else {
					topicTitle.setText(userReplyItemBean.getTopic_user_name() + "：");
				}
				topicTitle.append(userReplyItemBean.getTopic_title());
			} else {
				topicTitle.setText(userReplyItemBean.getTopic_title());
			}
			topicTitle.setOnClickListener(clickToTopicContent(userReplyItemBean));

			// The quoted block appears only when a parent post exists. When to_post is present, it
			// replaces the parent as the quoted text.
			CommentBean parentPost = userReplyItemBean.getParent_post();
			if (parentPost == null) {
				replyToContentLayout.setVisibility(View.GONE);
			} else {
				replyToContentLayout.setVisibility(View.VISIBLE);
				CommentBean toPost = userReplyItemBean.getTo_post();
				if (toPost == null) {
					// Concatenation binds before the conditional, so a null name gives no prefix
					// at all rather than a lone colon.
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(parentPost.getUser_name() == null ? "" : parentPost.getUser_name() + "：");
					CharSequence content = FaceConversionUtil.getInstace().getExpressionString(mContext, parentPost.getContent() == null ? "" : parentPost.getContent());
					spannableStringBuilder.append(content);
					replyToContent.setText(spannableStringBuilder);
				} else {
					SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(toPost.getUser_name() == null ? "" : toPost.getUser_name() + "：");
					CharSequence content = FaceConversionUtil.getInstace().getExpressionString(mContext, toPost.getContent() == null ? "" : toPost.getContent());
					spannableStringBuilder.append(content);
					replyToContent.setText(spannableStringBuilder);
				}
			}
		} catch (Exception e) {
			// Any binding failure is logged and the row becomes an empty View, so one bad item
			// does not break the whole list.
			Log.e("UserReplyListAdapter", "getView failed at position " + position, e);
			view = new View(mContext);
		}

		return view;
	}

	/**
	 * Only the VIP badge is routed here; the id check ignores clicks from any other view.
	 */
	private void createListener() {
		mClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int id = view.getId();
				if (id == R.id.user_vip_icon) {
					AppEngine.getInstance().getTopicHelper().gotoExternalPage((Activity) mContext, 19, null);
				}
			}
		};
	}

	private View.OnClickListener clickToUserHome(final UserRelpyListBean.UserReplyItemBean userReplyItemBean) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same user id is stored under both the "user_id" and "userid" keys for the
				// page being opened.
				Bundle bundle = new Bundle();
				bundle.putString("user_id", userReplyItemBean.getUser_id());
				bundle.putString("userid", userReplyItemBean.getUser_id());
				AppEngine.getInstance().getTopicHelper().gotoExternalPage((Activity) mContext, 1, bundle);
			}
		};
	}

	/**
	 * Navigates only for topic_status "1", the same rows that show a prefixed title. Type "2"
	 * opens NewsDetailActivity through an Intent and any other type opens TopicDetailActivity
	 * through a Bundle; both pass the topic id and the game alias.
	 */
	private View.OnClickListener clickToTopicContent(final UserRelpyListBean.UserReplyItemBean userReplyItemBean) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(userReplyItemBean.getTopic_status())) {
					if ("2".equals(userReplyItemBean.getTopic_type())) {
						Intent intent = new Intent((Activity) mContext, NewsDetailActivity.class);
						intent.putExtra("topic_id", userReplyItemBean.getTopic_id());
						intent.putExtra("game_alias", userReplyItemBean.getGame_alias());
						ActivityUtils.next((Activity) mContext, intent);
					} else {
						Bundle bundle = new Bundle();
						bundle.putString("topic_id", userReplyItemBean.getTopic_id());
						bundle.putString("game_alias", userReplyItemBean.getGame_alias());
						ActivityUtils.next((Activity) mContext, TopicDetailActivity.class, bundle);
					}
				}
			}
		};
	}

}
