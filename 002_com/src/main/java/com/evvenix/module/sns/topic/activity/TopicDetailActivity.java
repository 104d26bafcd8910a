/*
 * Shows one topic with its comment list, and handles liking, disliking, commenting, deleting,
 * sharing and the overflow menu for it. onCreate reads the intent extras and calls
 * fetchFullContent, which requests only the topic content and keeps a FetchDataTask; when
 * updateHeader receives uncached content it runs that task to request the like/dislike actions and
 * the comments, and updateList then replaces or appends adapter rows. mFetchingList blocks
 * overlapping loads: fetchFullContent and fetchComments set it, and updateList clears it. Sending
 * a comment uploads the chosen images one at a time, each upload result (type 108) queueing the
 * next, and then posts the text with the collected attachment ids (type 107). When the "from"
 * extra is "message", a reduced header replaces the topic content, pull-to-refresh is off and most
 * menu items are hidden until showInitData switches back.
 */
package com.evvenix.module.sns.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.MtaAgent;
import com.evvenix.UMengAgent;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.Params;
import com.evvenix.bean.UpLoadPicBean;
import com.evvenix.report.view.DialogOneFragment;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.helper.UpDownCacheHelper;
import com.evvenix.module.sns.topic.CountDao;
import com.evvenix.module.sns.topic.SendTimeLimitHelper;
import com.evvenix.module.sns.topic.adapter.FeedsCommentsAdapter;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.CommentDetailDataBean;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicCommentsBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.listener.IToolBarImageClickListener;
import com.evvenix.module.sns.topic.utils.ToolbarLayoutUtils;
import com.evvenix.module.sns.topic.widget.TopicContent;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.chatwidget.SmileyPickerUtility;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.support.transition.ImageTransitionUtil;
import com.evvenix.support.component.util.Utils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adds the topic-specific requests, menu, comment sending and deletion to ContentDetailActivity;
 * most of its state lives in fields of that base class, and the two interfaces deliver toolbar
 * image callbacks and confirmation dialog button presses.
 */
public class TopicDetailActivity extends ContentDetailActivity implements IToolBarImageClickListener,
		ISimpleDialogListener {
	/**
	 * log tag
	 */
	public static final String TAG = "TopicDetailActivity";

	/**
	 * Built by fetchFullContent and run later from updateHeader, so actions and comments are
	 * requested only after the content has arrived; null until the first fetchFullContent.
	 */
	private FetchDataTask mFetchDataTask = null;

	/**
	 * These values go out as params[type] in the comment request; onChangeListOrder swaps between
	 * the first two, and the owner menu item swaps between the first and the owner filter.
	 */
	public static final String TYPE_DEFAULT = "desc";
	public static final String TYPE_REVERSE_ORDER = "asc";
	public static final String TYPE_OWNER = "owner";

	/**
	 * Created at the end of onCreate; onShare uses it to count each share of this topic.
	 */
	private CountDao mCountDao = null;

	/**
	 * Current order or filter for comments; showInitData puts it back to the default.
	 */
	private String mType = TYPE_DEFAULT;

	/**
	 * Dialog shown when posting a comment fails with error code 10001; an OK result for request
	 * 204 dismisses it.
	 */
	private DialogOneFragment bindDialog;

	/**
	 * Header used in "message" mode; it is inflated once and reused on every later updateHeader.
	 */
	private View mDescHeaderView;

	/**
	 * Runs synchronously on the caller's thread because updateHeader calls run() directly, and it
	 * is never handed to a thread or handler in this class.
	 */
	private class FetchDataTask implements Runnable {
		/**
		 * Sort value of the last comment already shown; "0" asks for the list from the start.
		 */
		String lastFloor;
		/**
		 * 是否走缓存
		 */
		private boolean isUseCache;

		public FetchDataTask(String lastFloor, boolean isUseCache) {
			this.lastFloor = lastFloor;
			this.isUseCache = isUseCache;
		}

		@Override
		public void run() {
			// 获取赞踩列表
			HashMap<String, String> requestMap1 = new HashMap<String, String>();
			// The action request keys the topic as topicId, while the comment request below keys
			// the same id as dynamicId.
			requestMap1.put("params[topicId]", mContentId);
			requestMap1.put("params[game_alias]", mGameAlias);
			mTopicDao.fetchTopicActions(requestMap1, 1003, isUseCache, true);

			// 获取评论列表
			HashMap<String, String> requestMap2 = new HashMap<String, String>();
			requestMap2.put("params[dynamicId]", mContentId);
			requestMap2.put("params[game_alias]", mGameAlias);
			requestMap2.put("params[sort]", lastFloor);

			// Coming from a message, the comment list always uses the default order with
			// includeLast "1" and ignores mType; otherwise it follows mType with includeLast "0".
			if ("message".equals(mFrom)) {
				requestMap2.put("params[type]", TYPE_DEFAULT);
				requestMap2.put("params[includeLast]", "1");
			} else {
				requestMap2.put("params[type]", mType);
				requestMap2.put("params[includeLast]", "0");
			}

			mTopicDao.fetchTopicComments(requestMap2, 100, isUseCache, true);
		}
	}

	/**
	 * Uses list views and fields inherited from the base class, so it works only after
	 * super.onCreate has run.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle(getString(R.string.feeds_detail));

		if (getIntent() != null) {
			mContentId = getIntent().getStringExtra("topic_id");
			// Missing extras become "", "" and "0", so later equals calls and request maps never
			// get null strings.
			if (mContentId == null) {
				mContentId = "";
			}
			mFrom = getIntent().getStringExtra("from");
			if (mFrom == null) {
				mFrom = "";
			}
			mLastFloor = getIntent().getStringExtra("mLastFloor");
			if (mLastFloor == null) {
				mLastFloor = "0";
			}

			mTopicPos = getIntent().getIntExtra("pos", 0);

			// A true is_up extra makes the first load skip the cache: fetchFullContent(mLastFloor,
			// !true) passes false.
			mIsOperateUp = getIntent().getBooleanExtra("is_up", false);
		}

		// 设置上啦，和下啦相关的监听回调，动画等
		mPListMode = PullToRefreshBase.Mode.PULL_FROM_START;
		mPullRefreshListView.setMode(mPListMode);
		fetchFullContent(mLastFloor, !mIsOperateUp);
		mCountDao = new CountDao();
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		// Hands the returning result to the shared image transition helper so a view-to-view
		// animation back from an image screen can complete.
		ImageTransitionUtil.handleReenter(resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the popup listener once the activity is destroyed.
		mPopupWindowClickListener = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, while the keyboard or the edit bar is showing, picked images and toolbar input
		// are discarded; the back case then falls into default, so every key still reaches
		// super.onKeyDown.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (SmileyPickerUtility.isKeyBoardShow(this) || mEditBar.getVisibility() == View.VISIBLE) {
					mImageUploadHelper.clearImageList();
					mToolBarLayout.clearData();
				}
			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionbar_menu_topic_detail, menu);
		return true;
	}

	/**
	 * Rebuilds the menu on every call. The night item is removed when the config value
	 * "f_daynight_switch" is "0". Everything after the reflection call runs only when the menu's
	 * runtime class is named MenuBuilder; any exception stops the adjustments and the menu is left
	 * as far as it got.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		try {
			menu.clear();
			getMenuInflater().inflate(R.menu.actionbar_menu_topic_detail, menu);
			MenuItem nightMode = menu.findItem(R.id.menu_night_modle);
			Object isSwitch = UcmManager.getInstance().getConfig("f_daynight_switch");
			if ("0".equals(isSwitch)) {
				menu.removeItem(R.id.menu_night_modle);
			}
			if (ThemeUtil.isNight()) {
				nightMode.setTitle(R.string.day_modle);
				nightMode.setIcon(R.drawable.day_modle);

			} else {
				nightMode.setTitle(R.string.night_modle);
				nightMode.setIcon(R.drawable.night_modle);
			}
			if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
				// setOptionalIconsVisible is not public, so it is reached by reflection to make
				// overflow items show their icons.
				Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
				m.setAccessible(true);
				m.invoke(menu, true);
				// In message mode only the report item stays visible; otherwise every item is
				// first made visible again, undoing an earlier hide.
				if ("message".equals(mFrom)) {
					for (int i = 0; i < menu.size(); i++) {
						MenuItem item = menu.getItem(i);
						if (R.id.menu_report != item.getItemId()) {
							item.setVisible(false);
						}
					}
				} else {
					for (int i = 0; i < menu.size(); i++) {
						MenuItem item = menu.getItem(i);
						item.setVisible(true);
					}
				}
				for (int i = 0; i < menu.size(); i++) {
					MenuItem item = menu.getItem(i);
					if (R.id.menu_owner == item.getItemId()) {
						if (mType == TYPE_OWNER) {
							item.setIcon(R.drawable.menu_owner_p);
						} else {
							item.setIcon(R.drawable.menu_owner_d);
						}
					} else if (R.id.menu_delete == item.getItemId()) {
						// Delete is offered only to users who pass hasDeletingPermission, and
						// never in message mode.
						boolean needShow = hasDeletingPermission();
						item.setVisible(needShow && !"message".equals(mFrom));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Home either returns the changed up/down status with the topic position as result 201, or
	 * hides the keyboard and finishes 100 ms later. Every other item sends an analytics event and
	 * checks the network, and does nothing more until the topic content has loaded.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			if (!TextUtils.isEmpty(mUpStatus) || !TextUtils.isEmpty(mDownStatus)) {
				Bundle bundle = new Bundle();
				bundle.putString("upStatus", mUpStatus);
				bundle.putString("downStatus", mDownStatus);
				bundle.putInt("pos", mTopicPos);
				ActivityUtils.goBackWithResult(TopicDetailActivity.this, 201, bundle);
			} else {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mEditBar.getEditText().getWindowToken(), 0);
				mEditBar.getEditText().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 100);

			}
		} else {
			UMengAgent.onEvent(this, "b_qz_detail_page_more");
			NetworkUtils.checkNetWork(this);
			if (mTopicContentBean == null) {
				return true;
			}
			if (id == R.id.menu_fav) {
				MtaAgent.onItemEvent(this, "a_zybtj_post_more", "menu_collection");
				onMenuFav(item, 2);
			}
			if (id == R.id.menu_owner) {
				UMengAgent.onEvent(this, "b_qz_detail_page_more_landlord");
				// Ignored while a load is in flight. Otherwise it jumps to the top, flips between
				// the default and owner filters, and reloads from floor "0" without cache, so
				// updateList replaces the whole list.
				if (mFetchingList) {
					return true;
				}
				mPullRefreshListView.getRefreshableView().setSelection(0);
				if (mType == TYPE_OWNER) {
					mType = TYPE_DEFAULT;
					item.setChecked(false);
					item.setIcon(R.drawable.menu_owner_d);
				} else {
					mType = TYPE_OWNER;
					item.setChecked(true);
					item.setIcon(R.drawable.menu_owner_p);
				}
				mLastFloor = "0";
				fetchFullContent(mLastFloor, false);
			} else if (id == R.id.menu_share) {
				UMengAgent.onEvent(this, "b_qz_detail_page_more_share");
				if (NetworkUtils.isConnect(TopicDetailActivity.this) && mContentDetail != null) {
					mContentDetail.setShareUtils();

					mShareManager.show();
				}
			} else if (id == R.id.menu_refresh) {
				MtaAgent.onItemEvent(this, "c_zybtj_post_more", "menu_refresh");
				// Resetting the floor to "0" makes the next comment result replace the list
				// instead of appending to it.
				mLastFloor = "0";
				mPullRefreshListView.setRefreshing(true);
			} else if (id == R.id.menu_report) {
				UMengAgent.onEvent(this, "b_qz_detail_page_more_report");
				onReport();
			} else if (id == R.id.menu_delete) {
				MtaAgent.onItemEvent(this, "c_zybtj_post_more", "menu_delete");
				// Request code 1002 routes the positive button to onDeleteTopic through
				// onPositiveButtonClicked.
				SimpleDialogFragment.SimpleDialogBuilder dialogBuilder = SimpleDialogFragment.createBuilder(
						this, TopicDetailActivity.this.getSupportFragmentManager()).setTitle(
						R.string.dialog_tip_title).setMessage(R.string.del_feeds).setPositiveButtonText(
						R.string.positive_del_confirm).setNegativeButtonText(R.string.negative_button).setRequestCode(
						1002).setNeutralButtonText("");
				SimpleDialogFragment fragment = dialogBuilder.create();
				fragment.setDialogListener(this);
				dialogBuilder.showOnly(fragment);
			}

			if (id == R.id.menu_night_modle) {
				MtaAgent.onItemEvent(this, "c_zybtj_post_more", "menu_night_modle");
				// The item is labelled with the mode the user can switch to, then the theme is
				// flipped and views are told to restyle.
				if (ThemeUtil.isNight()) {

					item.setTitle(R.string.day_modle);
					item.setIcon(R.drawable.day_modle);

				} else {
					item.setTitle(R.string.night_modle);
					item.setIcon(R.drawable.night_modle);
				}
				ThemeUtil.changeTheme(TopicDetailActivity.this, !ThemeUtil.isNight());
				notifyThemeChange();
			}
			// Non-home items continue to the base handler; home is consumed here.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}


	@Override
	public void onThemeChange() {
		super.onThemeChange();
		TypedValue typedValue = new TypedValue();
		ThemeUtil.setBackGroundColor(R.attr.b_3, typedValue, findViewById(R.id.root_layout));

		if (mContentDetail != null) {
			mContentDetail.onThemeChange();
		}

		if (mCommentsListAdapter != null) {
			mCommentsListAdapter.notifyDataSetChanged();
		}

		mToolBarLayout.onThemeChange();

		ThemeUtil.setBackGroundColor(R.attr.b_9, typedValue, downloadManageLayout);
		ThemeUtil.setTextColor(R.attr.t_4, typedValue, (TextView) downloadManageLayout
				.findViewById(R.id.download_manage_tip));

		if (mEditBar != null) {
			mEditBar.onThemeChange();
		}

		ThemeUtil.setBackGroundColor(R.attr.b_13, mToolBarBottomLayout);
		ThemeUtil.setBackGroundColor(R.attr.l_1, mToolBarBottomLayout.findViewById(R.id.toolbar_bottom_div_top));
		ThemeUtil.setBackGroundColor(R.attr.l_1, mToolBarBottomLayout.findViewById(R.id.toolbar_bottom_div_mid));

		ThemeUtil.setTextColor(R.attr.t_2, (TextView) mToolBarBottomLayout.findViewById(R.id.toolbar_topic_up));
		ThemeUtil.setTextColor(R.attr.t_2, (TextView) mToolBarBottomLayout.findViewById(R.id.topic_comment));

		mPullRefreshListView.onThemeChanged();

		if (mShareManager != null && mShareManager.getShareUtils() != null) {
			mShareManager.getShareUtils().onThemeChange();
		}
	}

	/**
	 * Grants deletion to a logged-in user who is a super user or whose id equals the topic
	 * author's user_id. For a logged-in non-super user it reads mTopicContentBean and its data, so
	 * both are expected to be set.
	 */
	private boolean hasDeletingPermission() {
		boolean hasDeletingPermission = false;
		if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
			if (AppEngine.getInstance().getUserInfoHelper().isSuper()) {
				hasDeletingPermission = true;
			} else {
				if (AppEngine.getInstance().getUserInfoHelper().getUserIdDefaultZero().equals(
						mTopicContentBean.getData().getUser_id())) {
					hasDeletingPermission = true;
				}
			}
		}
		return hasDeletingPermission;
	}

	/**
	 * Stores the content bean and stops if it or its data is null. It then builds the header for
	 * message or normal mode, and runs the pending FetchDataTask only when hasCache is false.
	 */
	@Override
	protected void updateHeader(boolean hasCache, BaseBean bean) {
		mTopicContentBean = (TopicContentBean) bean;
		if (mTopicContentBean == null || mTopicContentBean.getData() == null) {
			return;
		}

		if ("message".equals(mFrom)) {
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			mPullRefreshListView.setMode(mPListMode);
		}

		if ("message".equals(mFrom)) {
			if (mDescHeaderView == null) {
				mDescHeaderView = LayoutInflater.from(this).inflate(R.layout.topic_detail_order_header, null);
			}
			// The wrapper is cleared before each add so repeated updates never stack header views.
			mHeaderWraper.removeAllViews();
			mHeaderWraper.addView(mDescHeaderView);
			initOwnerHeaderView();
		} else {
			mHeaderWraper.removeAllViews();
			// TopicContent is created once; later updates only refresh its toolbar, and a failure
			// there is printed but the existing header is still re-added.
			if (mContentDetail == null) {
				mContentDetail = new TopicContent(this, mTopicContentBean, this, mShareManager, mType);
			} else {
				try {
					((TopicContent) mContentDetail).updateToolBar2(mTopicContentBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mHeaderWraper.addView(mContentDetail.getContentView());
			// 下载管理的提示布局
			showEnterDownloadManageView();
		}

		mPullRefreshListView.clearEmptyView();

		//如果不走缓存，则在详情界面获取数据后，发起获取回复的请求
		if (!hasCache) {
			if (mFetchDataTask != null) {
				mFetchDataTask.run();
			}
		}
	}

	@Override
	protected void initListAdapter() {
		mCommentsListAdapter = new FeedsCommentsAdapter(this, this, mGameAlias);
		mPullRefreshListView.setAdapter(mCommentsListAdapter);
	}

	/**
	 * mFetchingList is cleared first, so a later load is allowed even when this result is empty.
	 * The choice between replacing and appending reads the field mLastFloor at response time, not
	 * the floor the request was sent with.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void updateList(BaseBean bean) {
		mFetchingList = false;
		TopicCommentsBean topicCommentsBean = (TopicCommentsBean) bean;
		if (topicCommentsBean == null || topicCommentsBean.getData() == null) {
			mPullRefreshListView.removeFooter();
			return;
		}

		List<CommentBean> commentList = topicCommentsBean.getData();
		// First page, or no earlier result: the rows are replaced and the empty view is shown,
		// with its owner-filter variant when mType is the owner filter, or hidden.
		if ("0".equals(mLastFloor) || mTopicCommentsBean == null) {
			if (mContentDetail != null) {
				if (commentList.isEmpty()) {
					((TopicContent) mContentDetail).showCommentEmptyView(mType == TYPE_OWNER ? true : false);
				} else {
					((TopicContent) mContentDetail).hideCommentEmptyView();
				}
			}
			mTopicCommentsBean = topicCommentsBean;
			mCommentsListAdapter.setDataList(commentList);

			mPullRefreshListView.removeFooter();
		} else {
			// Later page: rows are appended and the no-more footer is shown. The stored bean's
			// list is then rewritten to hold every adapter row; for example, 20 shown rows plus a
			// page of 10 leaves 30 in it.
			mTopicCommentsBean = topicCommentsBean;
			if (!commentList.isEmpty()) {
				if (mContentDetail != null) {
					((TopicContent) mContentDetail).hideCommentEmptyView();
				}
				mCommentsListAdapter.addDataList(commentList);
			}
			mPullRefreshListView.showNoMoreFooterView();

			mTopicCommentsBean.getData().clear();
			mTopicCommentsBean.getData().addAll(mCommentsListAdapter.getList());
		}
	}

	/**
	 * The button in the message-mode header leads back to the full topic view through
	 * showInitData.
	 */
	private void initOwnerHeaderView() {
		TextView originalBtn = (TextView) mDescHeaderView.findViewById(R.id.originalBtn);
		originalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showInitData();
			}
		});
	}

	/**
	 * Inserts the topic bottom bar at index 0 of the bottom layout, above whatever the base class
	 * added.
	 */
	@Override
	protected void initBottomLayout() {
		super.initBottomLayout();
		mToolBarBottomLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.bottom_layout_topic, mBottomLayout, false);
		mBottomLayout.addView(mToolBarBottomLayout, 0);
		toolCommentBar = (TextView) findViewById(R.id.topic_comment);
		toolCommentBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MtaAgent.onEvent(TopicDetailActivity.this, "c_zybtj_post_cmt");
				// Without a network the tap only runs the network check. Before the content loads
				// it does nothing, and a topic whose is_lock is "1" only shows a toast instead of
				// opening the edit bar.
				if (NetworkUtils.isConnect(TopicDetailActivity.this) == false) {
					NetworkUtils.checkNetWork(TopicDetailActivity.this);
					return;
				}
				if (mTopicContentBean != null) {
					if ("1".equals(mTopicContentBean.getData().getIs_lock())) {
						ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.comment_is_lock));
					} else {
						mToolBarBottomLayout.setVisibility(View.GONE);
						mEditBar.setVisibility(View.VISIBLE);
						SmileyPickerUtility.showKeyBoard(mEditBar.getEditText());
					}
				}
			}
		});

		mEditBar.setEditHint(R.string.comments_hint);
		// The face and more buttons pick the emoji or the attachment panel in the toolbar layout
		// before showing the picker, whose position depends on whether the keyboard is up.
		mEditBar.getFaceBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MtaAgent.onEvent(TopicDetailActivity.this, "c_zybtj_post_cmt_emoji");
				mToolBarLayout.showEmojiLayout();
				ToolbarLayoutUtils.showSmileyPicker(TopicDetailActivity.this, mToolBarLayout, mMainView,
						SmileyPickerUtility.isKeyBoardShow(TopicDetailActivity.this));
			}
		});

		mEditBar.getMoreBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MtaAgent.onEvent(TopicDetailActivity.this, "c_zybtj_post_cmt_add");
				mToolBarLayout.showInitSelLayout();
				ToolbarLayoutUtils.showSmileyPicker(TopicDetailActivity.this, mToolBarLayout, mMainView,
						SmileyPickerUtility.isKeyBoardShow(TopicDetailActivity.this));
			}
		});
	}

	/**
	 * The up bar's tag becomes 1 or 0 to mirror had_good; upTopicClick reads that tag to refuse a
	 * second like. A null bean, null data or missing header is caught and printed.
	 */
	@Override
	protected void updateToolBar(TopicActionBean actionBean) {
		mTopicActionBean = actionBean;

		try {
			if (actionBean.getData().had_good()) {
				toolUpBar.setTag(1);
				toolUpBar.setSelected(true);
			} else {
				toolUpBar.setSelected(false);
				toolUpBar.setTag(0);
			}
			((TopicContent) mContentDetail).updateToolBar(actionBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only requests the content, as type 1002. The comments follow once updateHeader runs the
	 * stored task, and a call made while a load is in flight is dropped.
	 */
	@Override
	protected void fetchFullContent(String lastFloor, boolean isUseCache) {
		if (!mFetchingList) {
			mFetchingList = true;
			mFetchDataTask = new FetchDataTask(lastFloor, isUseCache);
			HashMap<String, String> requestMap = new HashMap<String, String>();
			requestMap.put("params[id]", mContentId);
			requestMap.put("params[game_alias]", mGameAlias);
			mTopicDao.fetchTopicContent(requestMap, 1002, isUseCache, true);
		}
	}

	/**
	 * Requests actions and comments directly, skipping the content. It always uses mType with
	 * includeLast "0", even in message mode, and shows the loading footer.
	 */
	@Override
	protected void fetchComments(String lastFloor, boolean isUseCache) {
		if (!mFetchingList) {
			mFetchingList = true;
			mPullRefreshListView.showFooterView();
			// 获取赞踩列表
			HashMap<String, String> requestMap = new HashMap<String, String>();
			requestMap.put("params[topicId]", mContentId);
			requestMap.put("params[game_alias]", mGameAlias);
			mTopicDao.fetchTopicActions(requestMap, 1003, isUseCache, true);

			// 获取评论列表
			HashMap<String, String> requestMap2 = new HashMap<String, String>();
			requestMap2.put("params[type]", mType);
			requestMap2.put("params[sort]", lastFloor);
			requestMap2.put("params[includeLast]", "0");
			requestMap2.put("params[dynamicId]", mContentId);
			requestMap2.put("params[game_alias]", mGameAlias);
			mTopicDao.fetchTopicComments(requestMap2, 100, isUseCache, true);
		}
	}

	/**
	 * Content request of type 1001, passing hasCache as the cache flag and false as the last
	 * argument, where fetchFullContent passes true.
	 */
	@Override
	protected void updateContentCache(boolean hasCache) {
		HashMap<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("params[id]", mContentId);
		requestMap.put("params[game_alias]", mGameAlias);
		mTopicDao.fetchTopicContent(requestMap, 1001, hasCache, false);
	}

	/**
	 * Dispatches on the request type after the base class. A null bean only matters for an image
	 * upload (108), which then drops the collected ids.
	 */
	@Override
	public void onSuccess(int type, BaseBean bean) {
		super.onSuccess(type, bean);
		if (bean == null) {
			if (type == 108) {
				queueUploadImageFailed();
			}
			return;
		}
		switch (type) {
			case 110:
				try {
					// arg1 carries the adapter position as text; when it cannot be parsed the
					// index stays -1.
					CommentDetailDataBean detailDataBean = (CommentDetailDataBean) bean;
					int index = -1;
					try {
						index = Integer.parseInt(detailDataBean.getArg1());
					} catch (Exception e) {
						e.printStackTrace();
					}

                    updateListViewitem(index, detailDataBean);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 101:
				try {
					// getParams() holds the Integer position that delCommentItem passed along with
					// the request.
					mCommentsListAdapter.removeItem((Integer) bean.getParams());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 104:
				try {
					// args1 is the parent comment's position and args2 the reply's index. The
					// reply count is decremented as text, for example "5" becomes "4"; a count
					// that cannot be parsed is left unchanged.
					Params params = (Params) bean.getParams();
					CommentBean commentPost = mCommentsListAdapter.getItem(params.args1);
					commentPost.getComments().remove(params.args2);
					try {
						int commentCount = Integer.parseInt(mCommentsListAdapter.getItem(params.args1)
							.getComment_count());
						mCommentsListAdapter.getItem(params.args1).setComment_count(String.valueOf(commentCount - 1));
					} catch (Exception e) {
						e.printStackTrace();
					}
					mCommentsListAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 107:
				// Loading is hidden and the sending flag cleared whatever code the server
				// returned.
				try {
					hideLoading();
					mIsSending = false;
					String code = bean.getCode();
					if ("200".equals(code)) {
						resetCommentLayout();
						ToastUtil.showToast(getApplicationContext(), getString(R.string.comment_send_success));
						mImageUploadHelper.clearImageList();
						mToolBarLayout.clearData();
						mEditBar.getEditText().setText("");
						mEditBar.getEditText().setHint(getString(R.string.comments_hint));
						if (!"message".equals(mFrom)) {
							// Picks the floor to reload from after a successful post. If the
							// adapter holds more rows than the topic's list size and its first row
							// is not the empty placeholder, loading resumes after the last row's
							// sort, so new comments are appended; otherwise it reloads from "0".
							// For example, with list size 20, 25 rows and a last sort of "25" the
							// request is fetchComments("25"), while 15 rows give "0".
							if (mTopicContentBean != null && mCommentsListAdapter.getCount() > mTopicContentBean.getList_size()) {
								if (mCommentsListAdapter.getItem(0).isEmptyView()) {
									mLastFloor = "0";
								} else {
									int lastPos = mCommentsListAdapter.getCount();
									try {
										if (mCommentsListAdapter.getItem(lastPos - 1) != null) {
											mLastFloor = mCommentsListAdapter.getItem(lastPos - 1).getSort();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} else {
								mLastFloor = "0";
							}
							if (TextUtils.isEmpty(mLastFloor)) {
								mLastFloor = "0";
							}
							mEditBar.postDelayed(new Runnable() {
								@Override
								public void run() {
									fetchComments(mLastFloor, false);
								}
							}, 500);
						}
					} else if ("745".equals(code)) {
						//校验vip验证错误后，将vip标志重定义
						if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
							AppEngine.getInstance().getUserInfoHelper().getUser().setIs_vip("0");
							AppEngine.getInstance().getUserInfoHelper().saveUser(AppEngine.getInstance().getUserInfoHelper().getUser());
						}
						SendTimeLimitHelper.getInstance().resetLimitTime(1);
					} else {
						SendTimeLimitHelper.getInstance().resetLimitTime(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 108:
				try {
					// Each upload result queues the next image, so uploads run one after another.
					// Once getCurrPos reports a negative position the comment is posted with every
					// collected attachment id; a non-200 code drops the ids and ends the chain.
					if (!"200".equals(bean.getCode())) {
						queueUploadImageFailed();
						break;
					}
					if (bean != null && ((UpLoadPicBean) bean).getData() != null) {
						mImageUploadHelper.addUploadId(((UpLoadPicBean) bean).getData().getAttachment_id());
					}
					final int nextPos = mImageUploadHelper.getCurrPos();
					if (nextPos >= 0) {
						queueUploadImage(nextPos);
					} else {
						sendComments();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 103:
				try {
					// Successful topic deletion returns result 203 with the topic's list position.
					ToastUtil.showToast(getApplicationContext(), getString(R.string.del_success));
					Bundle bundle = new Bundle();
					bundle.putInt("pos", mTopicPos);
					ActivityUtils.goBackWithResult(this, 203, bundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(VolleyError error, int type) {
		// A failed upload drops the collected ids. A failed post with error code 10001 opens the
		// bind-phone dialog and keeps it in bindDialog, so the result for request 204 can dismiss
		// it.
		if (type == 108) {
			queueUploadImageFailed();
		} else if (type == 107) {
			if (error != null && "10001".equals(error.getErrorCode())) {
				//显示需要绑定手机的dialog
				bindDialog = AnzoUiDialogManager.showBindPhoneDialog(this);
			}
		}
		super.onError(error, type);
	}

	@Override
	public void onStart(int type) {
		// For either content request the list loading view is shown only while no content is
		// loaded, so refreshing a topic that is already shown does not blank the list.
		switch (type) {
			case 1001:
			case 1002:
				if (mTopicContentBean == null) {
					mPullRefreshListView.onStart(mListHelper.getLoadingView(), "0");
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1000 refreshes the download entry and icon whatever the result code.
		if (requestCode == 1000) {
			showEnterDownloadManageView();
			mContentDetail.changeDownloadIcon();
		}
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 19999) {
				if (data != null) {
					List<String> list = data.getStringArrayListExtra("image_path_array");
					// Newly picked images close the emoji panel, reopen the picker area and
					// replace the pending image list.
					if (list != null && list.size() != 0) {
						mToolBarLayout.hiddenEmojiLayout();
						ToolbarLayoutUtils.showSmileyPicker(this, mToolBarLayout, mMainView, SmileyPickerUtility.isKeyBoardShow(this));
						mImageUploadHelper.updateImageList(list);
					}
				}
			} else if (requestCode == 202) {
				if (data != null) {
					int pos = data.getIntExtra("pos", -1);
					String upStatus = data.getStringExtra("upStatus");
					if (!TextUtils.isEmpty(upStatus)) {
						if (mCommentsListAdapter == null) {
							return;
						}
						CommentBean currentObj = mCommentsListAdapter.getItem(pos);
						if (currentObj == null) {
							return;
						}
						String sGoodCount = currentObj.getGood_count();
						int goodCount = 0;
						String upCount;
						String value;
						try {
							goodCount = Integer.parseInt(sGoodCount);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if ("0".equals(upStatus)) {
							upCount = "1";
							goodCount += 1;
						} else {
							upCount = "0";
							goodCount -= 1;
						}
						value = String.valueOf(goodCount);
						currentObj.setGood_count(value);
						currentObj.setIs_up(upCount);
						mCommentsListAdapter.notifyDataSetChanged();
					}
					//更新状态后重新请求列表
					int count = mCommentsListAdapter.getCount() - 1;

					CommentBean bean = mCommentsListAdapter.getItem(count);

					if (bean != null) {
						mLastFloor = bean.getSort();
					}

					if (TextUtils.isEmpty(mLastFloor)) {
						mLastFloor = "0";
					}


					fetchComments(mLastFloor, false);
				}
			} else if (requestCode == 204 && resultCode == RESULT_OK) {
				if (bindDialog != null) {
					bindDialog.dismissAllowingStateLoss();
				}
			}
		}
	}

	/**
	 * Leaves message mode: clearing mFrom makes later checks take the normal path, so the next
	 * updateHeader builds the full topic header; the order resets and the content reloads without
	 * cache.
	 */
	protected void showInitData() {
		mLastFloor = "0";
		mFrom = "";
		mType = TYPE_DEFAULT;
		fetchFullContent(mLastFloor, false);
	}

	/**
	 * 更新列表项
	 *
	 * @param index
	 * @param bean
	 */
	private void updateListViewitem(int index, CommentDetailDataBean bean) {
		// Replaces the row's replies and takes the top-level comment count from the returned post.
		// It returns early only when the index is greater than the adapter count.
		if (bean == null || bean.getData() == null) {
			return;
		}
		if (mCommentsListAdapter.getCount() < index) {
			return;
		}
		// 根据评论数据更新评论列表项
		mCommentsListAdapter.getItem(index).setComments(bean.getData().getComments());
        //更新最外层的的评论数，+-n
        mCommentsListAdapter.getItem(index).setComment_count(bean.getData().getPost().getComment_count());

		mCommentsListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onSendComment() {
		mImageUploadHelper.clearUploadIds();
		int pos = mImageUploadHelper.getNextValidUrl(0);
		if (pos >= 0) {
			queueUploadImage(pos);
		} else {
			sendComments();
		}
	}

	private void sendComments() {
		String text = mEditBar.getEditText().getText().toString().trim();
		// Insertion order keeps the indexed image keys in sequence: two uploads give
		// params[imageIds][0] and params[imageIds][1].
		LinkedHashMap<String, String> requestMap = new LinkedHashMap<String, String>();
		requestMap.put("params[dynamicId]", mContentId);
		requestMap.put("params[content]", text);
		if (hasVipFace(text)) {
			requestMap.put("params[hasVipFace]", "1");
		}
		for (int i = 0; i < mImageUploadHelper.getUploadIdSize(); i++) {
			requestMap.put("params[imageIds][" + i + "]", mImageUploadHelper.getUploadId(i));
		}
		requestMap.put("params[game_alias]", mGameAlias);
		mTopicDao.sendTopicComment(requestMap, 107, TAG);
	}

	/**
	 * True only for non-empty text from a VIP user when the text contains, as a substring, any
	 * name from the toolbar's VIP face list; a missing toolbar or an empty list gives false.
	 */
	private boolean hasVipFace(String content) {
		boolean isVipFace = false;
		if (!TextUtils.isEmpty(content)) {
			if (AppEngine.getInstance().getUserInfoHelper().isVipUser(AppEngine.getInstance().getUserInfoHelper().getUser().getIs_vip())) {
				if (mToolBarLayout == null) {
					return isVipFace;
				}
				List<String> faceNameList = mToolBarLayout.getVipFaceNameList();
				if (faceNameList == null || faceNameList.size() == 0) {
					return isVipFace;
				}
				for (String faceName : faceNameList) {
					if (content.contains(faceName)) {
						isVipFace = true;
						break;
					}
				}
			}
		}
		return isVipFace;
	}

	/**
	 * Sends the image at pos with total set to the number of compressed images and sort set to
	 * pos. A missing file resets the sending status and ends the chain; other exceptions are only
	 * printed.
	 */
	private void queueUploadImage(int pos) {
		try {
			File imageFile = mImageUploadHelper.getImageFile(pos);
			if (imageFile != null && imageFile.exists()) {
				HashMap<String, String> requestMap = new HashMap<String, String>();
				requestMap.put("params[attachment_type]", "10");
				requestMap.put("params[total]", String.valueOf(mImageUploadHelper.getCompressedImages().size()));
				requestMap.put("params[sort]", String.valueOf(pos));
				requestMap.put("params[game_alias]", mGameAlias);
				mTopicDao.upLoadImageNew(108, imageFile, requestMap, TAG);
			} else {
				resetSendingStatus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Discarding the ids makes the next send start collecting from empty.
	 */
	private void queueUploadImageFailed() {
		if (mImageUploadHelper != null) {
			mImageUploadHelper.clearUploadIds();
		}
	}

	@Override
	protected void cacheUpDownActions() {
		try {
			// Records 0 for this topic; checkUpDownCache treats a cached 0 as a like and a cached
			// 1 as a dislike.
			UpDownCacheHelper.addTopicActionData(mContentId, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void checkUpDownCache(TopicActionBean.TopicActionDataBean data) {
		if (data != null) {
			boolean hadUp = data.had_good();
			boolean hadDown = data.had_bad();
			if (hadUp == false && 0 == UpDownCacheHelper.getTopicCacheUpAction(mContentId)) {
				LogTool.e("ContentDetailActivity", "cache up");
				mUpCount += 1;
				data.setHad_good("1");
				return;
			}
			if (hadDown == false && 1 == UpDownCacheHelper.getTopicCacheUpAction(mContentId)) {
				LogTool.e("ContentDetailActivity", "cache down");
				mDownCount += 1;
				data.setHad_bad("1");
			}
		}
	}

	/**
	 * Tag 1 means this user already disliked and only shows a toast. Otherwise the bar is marked
	 * with tag 1, the up bar stops taking clicks, the action is sent and the count shown is raised
	 * by one. A tag that is not numeric is caught as NumberFormatException.
	 */
	@Override
	protected void downTopicClick() {
		try {
			int downTag = Integer.parseInt(toolDownBar.getTag().toString());
			if (1 == downTag) {
				ToastUtil.showToast(this, "您已经踩过了");
			} else {
				toolDownBar.setSelected(true);
				toolDownBar.setTag(1);
				toolUpBar.setClickable(false);
				operateTopicItem(1, "0");
				ThemeUtil.setTextColor(R.attr.t_7, toolDownBar);
				toolDownBar.setText(String.valueOf(mDownCount + 1));
				mDownCount += 1;
				toolDownBar.startAnimation(mUpAnimation);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern for a like: tag 1 refuses, otherwise the tag is set, the action sent and the
	 * new count passed to the header.
	 */
	@Override
	protected void upTopicClick() {
		try {
			int upTag = Integer.parseInt(toolUpBar.getTag().toString());
			if (1 == upTag) {
				ToastUtil.showToast(this, "您已经点过赞了");
			} else {
				toolUpBar.setSelected(true);
				toolUpBar.setTag(1);
				operateTopicItem(0, "0");
				mUpCount += 1;
				((TopicContent) mContentDetail).upCountPlus(mUpCount);
				toolUpBar.startAnimation(mUpAnimation);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getBriefContent() {
		// Needs loaded content: empty text with images becomes a picture placeholder, and anything
		// longer than 20 characters is cut to its first 20.
		String content = htmlToText(mTopicContentBean.getData().getContent());
		if (TextUtils.isEmpty(content) && !mTopicContentBean.getData().getImages().isEmpty()) {
			content = "[图片]";
		}
		if (content.length() > 20) {
			content = content.substring(0, 20);
		}
		return content;
	}

	@Override
	public void onDelImageCountClick(ArrayList<String> mUrlList) {
		// The remaining URLs replace the pending image list; a null list leaves it unchanged.
		if (mUrlList != null) {
			mImageUploadHelper.updateImageList(mUrlList);
		}
	}

	@Override
	public void onCommentItemClick(int mCurrPos) {
		// Request 202 brings the reply screen's result back to onActivityResult, which updates
		// this row.
		Bundle bundle = new Bundle();
		bundle.putString("comment_id", mCommentsListAdapter.getItem(mCurrPos).getId());
		bundle.putInt("pos", mCurrPos);
		bundle.putString("game_alias", mGameAlias);
		ActivityUtils.next(TopicDetailActivity.this, SecondCommentListActivity.class, bundle, 202);
	}

	@Override
	public void onCommentItemClick(int mCurrPos, CommentBean mCurrComment, View imgBtn) {
		onCommentItemClick(mCurrPos);
	}

	@Override
	public void onSecondCommentItemClick(int mCurrPos, int mCurr2ndPos) {
		Bundle bundle = new Bundle();
		// The target user and post are added only when the reply exists; otherwise the screen
		// opens with just the position and game alias.
		CommentBean currObj = mCommentsListAdapter.getItem(mCurrPos).getComments().get((mCurr2ndPos));
		String gCommentId = mCommentsListAdapter.getItem(mCurrPos).getId();
		if (currObj != null) {
			bundle.putString("to_user_id", currObj.getUser_id());
			bundle.putString("to_user_name", currObj.getUser_name());
			bundle.putString("comment_id", gCommentId);
			bundle.putString("to_post_id", mCommentsListAdapter.getItem(mCurrPos).getComments()
					.get((mCurr2ndPos)).getId());
		}
		bundle.putInt("pos", mCurrPos);
		bundle.putString("game_alias", mGameAlias);
		ActivityUtils.next(TopicDetailActivity.this, SecondCommentListActivity.class, bundle, 202);
	}

	@Override
	public void onCommentItemLongClick(int mCurrPos, CommentBean mCurrComment, View convertView) {
		// Type "1" marks a top-level comment; popDeleteDialog later reads the position and type
		// stored here.
		this.mCurrComment = mCurrComment;
		this.mCurrPos = mCurrPos;
		mReportType = "1";
		mPopupWindow = getDialogHelper().buildCommentDialog(this, mCurrComment, convertView, mPopupWindowClickListener,
				false);
		getDialogHelper().showCommentDialog(this, mPopupWindow, convertView, getBottomY());
	}

	@Override
	public void onSecondCommentLongClick(int mCurrPos, int mCurr2ndPos, CommentBean mCurrComment, View view) {
		// Type "2" marks a reply, and both positions are kept so the delete dialog can locate it.
		this.mCurrPos = mCurrPos;
		this.mCurr2ndPos = mCurr2ndPos;
		this.mCurrComment = mCurrComment;
		mReportType = "2";
		mPopupWindow = getDialogHelper().buildCommentDialog(this, mCurrComment, view, mPopupWindowClickListener,
				false);
		getDialogHelper().showCommentDialog(this, mPopupWindow, view, getBottomY());
	}

	/**
	 * Closes the popup before acting. Copy and report clear mCurrComment afterwards, while delete
	 * keeps it until the confirmation dialog.
	 */
	private View.OnClickListener mPopupWindowClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPopupWindow != null) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				NetworkUtils.checkNetWork(TopicDetailActivity.this);
				int viewId = v.getId();
				if (viewId == R.id.copy) {
					if (mCurrComment != null) {
						UMengAgent.onEvent(TopicDetailActivity.this, "a_zx_recommend_more_copy");
						String content = mCurrComment.getContent();
						Utils.copyString(TopicDetailActivity.this, content);
						ToastUtil.showToast(TopicDetailActivity.this,
								TopicDetailActivity.this.getString(R.string.copy_ok));
						mCurrComment = null;
					}
				} else if (viewId == R.id.report) {
					if (mCurrComment != null) {
						UMengAgent.onEvent(TopicDetailActivity.this, "a_zx_recommend_more_report");
						report(mCurrComment);
						mCurrComment = null;
					}
				} else if (viewId == R.id.delete) {
					if (mCurrComment != null) {
						popDeleteDialog();
					}
				}
			}
		}
	};

	@Override
	public void onPositiveButtonClicked(int requestCode, Params params) {
		// 1001 and 1003 come from popDeleteDialog with Params holding the positions; 1002 comes
		// from the topic delete menu item.
		switch (requestCode) {
			case 1001:
				delCommentItem(params.args1);
				break;
			case 1002:
				onDeleteTopic();
				break;
			case 1003:
				delSecondComment(params);
				break;
			default:
				break;
		}
	}

	/**
	 * 删除评论
	 *
	 * @param posotion 要删除的item的位置
	 */
	private void delCommentItem(int posotion) {
		HashMap<String, String> requestMap2 = new HashMap<String, String>();
		// The position rides along with the request so onSuccess case 101 can remove that row.
		requestMap2.put("params[commentId]", mCommentsListAdapter.getItem(posotion).getId());
		requestMap2.put("params[game_alias]", mGameAlias);
		mTopicDao.delCommentItem(requestMap2, 101,
				posotion);
	}

	private void delSecondComment(Params params) {
		HashMap<String, String> requestMap = new HashMap<String, String>();
		// Sends the request only when the reply index is within the parent's reply list; Params
		// travels with it for onSuccess case 104.
		if (params.args2 < mCommentsListAdapter.getItem(params.args1).getComments().size()) {
			requestMap.put("params[commentId]", mCommentsListAdapter.getItem(params.args1).getComments().get(params.args2).getId());
			requestMap.put("params[game_alias]", mGameAlias);
			mTopicDao.delSecondCommentItem(requestMap, 104,
					params);
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Params params) {
		//啥也不干
	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Params params) {
		//啥也不干
	}

	@Override
	public void onChangeListOrder() {
		// Ignored during a load. From the default or the owner filter it switches to reverse
		// order, and from reverse back to the default, then reloads from "0"; owner becomes
		// reverse, for example.
		if (!mFetchingList) {
			mLastFloor = "0";
			if (mType == TYPE_REVERSE_ORDER) {
				mType = TYPE_DEFAULT;
			} else {
				mType = TYPE_REVERSE_ORDER;
			}
			((TopicContent) mContentDetail).updateListOrderBtn(mType);
			showLoading();
			fetchComments(mLastFloor, false);
		}
	}

	@Override
	public void onShare(ShareEnum.PlatformType platformType) {
		super.onShare(platformType);
		// Counts the share after the base class handles it.
		mCountDao.dynamicShareoutCount(mContentId, mGameAlias);
	}

	@Override
	public String getPlayUrl() {
		return "";
	}

	private void popDeleteDialog() {
		// Shows the dialog only for report type "1" or "2", each with its own request code and
		// positions; any other type shows nothing.
		if ("1".equals(mReportType)) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(R.string.dialog_tip_title)
				.setMessage(R.string.del_comment).setPositiveButtonText(R.string.positive_del).setNegativeButtonText(
					R.string.negative_button).setParams(new Params(mCurrPos)).setRequestCode(
					1001).setNeutralButtonText("").show();
		} else if ("2".equals(mReportType)) {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle(R.string.dialog_tip_title)
				.setMessage(R.string.del_comment).setPositiveButtonText(R.string.positive_del).setNegativeButtonText(
					R.string.negative_button).setParams(new Params(mCurrPos, mCurr2ndPos)).setRequestCode(
					1003).setNeutralButtonText("").show();
		}
	}

	@Override
	public void onCompressingFinished(List<String> compressedImages, boolean isSuccess) {
		// The toolbar gets the compressed list even when some images failed, and a toast reports
		// the partial failure.
		mToolBarLayout.updateImages(compressedImages, this);
		if (!isSuccess) {
			ToastUtil.showToast(this, "部分图片压缩失败");
		}
	}
}
