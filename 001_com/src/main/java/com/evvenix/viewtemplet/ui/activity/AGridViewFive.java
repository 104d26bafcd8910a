/*
 * Parses mJsonString into two filter catalogs and an item list, then shows the items in a grid
 * that the user can narrow with two filter tabs or a search box, and shows an item's details in a
 * full-screen popup. onCreate calls initData, initView, initPopup, initTabColumn and initRoleList
 * in that order, because each step reads fields the earlier ones fill. Filtering and search run in
 * AsyncTasks that read mAllListBean and refill mShowListBean, the list the grid adapter holds.
 * When they finish they notify the adapter and switch the ViewAnimator to child 0 if there are
 * results, or to child 1 if there are none. mType1 and mType2 hold the current filter names, and
 * "全部" matches everything.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.ColumnHorizontalScrollView;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.viewtemplet.adapter.AGirdViewOneFilterAdapter;
import com.evvenix.viewtemplet.adapter.AGridViewFiveListAdapter;
import com.evvenix.viewtemplet.bean.AGridViewFiveBean;
import com.evvenix.viewtemplet.bean.AGridViewOneBean;
import com.evvenix.viewtemplet.listener.PopupGestureListener;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 网格列表布局（有筛选功能）
 */
public class AGridViewFive extends BaseViewTemplet {

	/**
	 * Parsed data for the whole screen. It is set only in initData and stays null if parsing
	 * fails.
	 */
	private AGridViewFiveBean mAGridViewOneBean;
        /**
         * Current second-category filter. It is compared in GetResultDataTask, and a click on an
         * item in the type2 filter grid replaces it.
         */
        private String mType2 = "全部";
	private String mType1 = "全部";

	private GridView mGridView;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private RelativeLayout realColumnView;
	private LinearLayout mRadioGroup_content;
	private LoadingProgressUtil loadingProgress;
	private ViewAnimator mViewAnimator;

	/**
	 * Full item list from the JSON, which the filter code never changes. Every filter and search
	 * starts again from it, so a filter can be widened after it was narrowed.
	 */
	private ArrayList<AGridViewFiveBean.AGridViewFiveListItemBean> mAllListBean;
	/**
	 * The list instance handed to the grid adapter. The tasks clear and refill this same object
	 * rather than replacing it, so notifyDataSetChanged is enough for the grid to show the new
	 * contents.
	 */
	private ArrayList<AGridViewFiveBean.AGridViewFiveListItemBean> mShowListBean = new ArrayList<AGridViewFiveBean.AGridViewFiveListItemBean>();

	/**
	 * Arrow icons for the tabs, created in initTabColumn. Their bounds are set there because
	 * setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	private Drawable arrowDown;
	private Drawable arrowUp;

	private RelativeLayout mFilterLinearLayout;
	private GridView mFilterGridview;
        /**
         * Each filter adapter is created the first time its tab opens and is then kept, so the
         * highlighted selection survives closing and reopening the panel.
         */
        private AGirdViewOneFilterAdapter mType1PopupFilterAdapter;
	private ArrayList<AGridViewOneBean.AGridViewOneCatalogItemBean> type1;
        private AGirdViewOneFilterAdapter mType2PopupFilterAdapter;
	private ArrayList<AGridViewOneBean.AGridViewOneCatalogItemBean> type2;

	private EditText mSearchEditText;
	private ImageView mSearchImageView;
	private RelativeLayout mSearchLinearLayout;
	private AGridViewFiveListAdapter mListAdapter;

	/**
	 * Screen width in pixels, filled in initView and used to size the tab columns.
	 */
	private int mScreenWidth = 0;
	private int mItemWidth = 0;

	private int columnSelectIndex = 0;
	/**
	 * Number of filter tabs: tab 0 is built from type1 and tab 1 from type2.
	 */
	private final int COLUMCOUNT = 2;

	/** 选中后弹出的详细内容 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vt_agridviewfive);
		setActionBar();
		// When isLocalDataReady returns false, no data, views or listeners are set up.
		if (isLocalDataReady()) {
			initData();
			initView();
			initPopup();
			// Both catalogs must be non-empty, because initTabColumn and GetResultDataTask read
			// type1.get(0) and type2.get(0).
			if (type1 != null && !type1.isEmpty() && type2 != null && !type2.isEmpty()) {
				initTabColumn();
			}
			initRoleList();
		}
	}

	/**
	 * Builds the detail popup once. It fills the screen and is not focusable, and later calls only
	 * refill its content view.
	 */
	private void initPopup() {
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		View view = layoutInflater.inflate(R.layout.vt_agridviewfive_popup,
				null);

		WindowManager windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int windowW = windowManager.getDefaultDisplay().getWidth();
		int windowH = windowManager.getDefaultDisplay().getHeight();

		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, false);

		// One detector receives touches from both the window area and the scroll view, so a
		// gesture is tracked whichever of them gets it. What a gesture does is decided by
		// PopupGestureListener.
		final GestureDetector gd = new GestureDetector(this,
				new PopupGestureListener(popupWindow));
		view.findViewById(R.id.popup_window).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return gd.onTouchEvent(event);
					}
				});

		view.findViewById(R.id.popup_scrollview).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return gd.onTouchEvent(event);
					}
				});

		// A tap on the root view closes the popup.
		view.findViewById(R.id.pop_root).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				});
	}

	/**
	 * 弹出选中项的详细内容
	 */
	protected void showPopupDesc(View parent,
			AGridViewFiveBean.AGridViewFiveListItemBean bean) {
		// The popup is filled only when it is not already showing, so a second tap while it is
		// open does nothing. Each call reuses the same content view and overwrites every field.
		if (parent != null && popupWindow != null
				&& !popupWindow.isShowing()) {
			View v = popupWindow.getContentView();
			TextView name = (TextView) v.findViewById(R.id.name);
			TextView type1_str = (TextView) v.findViewById(R.id.type1);
			TextView type2_str = (TextView) v.findViewById(R.id.type2);
			TextView level = (TextView) v.findViewById(R.id.level);
			TextView desc = (TextView) v.findViewById(R.id.desc);

			ImageView iv = (ImageView) v.findViewById(R.id.pic);
                        
			name.setText(bean.getName());
			type1_str.setText("类型： " + bean.getType1());
			level.setText("等级： " + bean.getLevel());
			// An empty description hides its row, so no bare label is shown. The second type is
			// handled the same way just below.
			if (!TextUtils.isEmpty(bean.getDesc())) {
			    desc.setVisibility(View.VISIBLE);
			    desc.setText("描述： " + bean.getDesc());
			}else{
			    desc.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(bean.getType2())) {
			    type2_str.setVisibility(View.VISIBLE);
			    type2_str.setText(bean.getType2());
			}else{
			    type2_str.setVisibility(View.GONE);
			}
			
			// The old picture is cleared before the asynchronous load, so the previous item's
			// image does not appear while the new one loads.
			iv.setImageBitmap(null);
			ImageLoader.getInstance().displayImage(bean.getPic(), iv,
					GlobalDefine.gloablImageWhiteOption);

			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Any parse or access exception is printed and swallowed, and the fields it had not reached
	 * stay null. Callers check type1, type2 and mAllListBean for null before using them.
	 */
	private void initData() {
		try {
			mAGridViewOneBean = (AGridViewFiveBean) GameApiClient
					.parseJsonObject(mJsonString, AGridViewFiveBean.class);

			type1 = mAGridViewOneBean.getData().getCatalog().getType1();
			type2 = mAGridViewOneBean.getData().getCatalog().getType2();
			mAllListBean = mAGridViewOneBean.getData().getListData();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the list is empty, and then mListAdapter stays null. That is why the
	 * tasks' empty-result branch checks the adapter for null.
	 */
	private void initRoleList() {
		if (mAllListBean != null && mAllListBean.size() > 0) {
			if (mListAdapter == null) {
				mShowListBean.clear();
				mShowListBean.addAll(mAllListBean);

				mListAdapter = new AGridViewFiveListAdapter(this,
						mShowListBean);
			}
			mGridView.setAdapter(mListAdapter);
                        mGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Before the popup opens, the search bar, filter panel and keyboard are closed
					// so they do not stay over the grid.
					if (mShowListBean != null && position < mShowListBean.size()) {
						hideAllPopup();
						UiUtils.hideInput(mSearchEditText, AGridViewFive.this);

						showPopupDesc(parent, mShowListBean.get(position));
					}
				}
			});

		}
	}

	private void initView() {
		mGridView = (GridView) findViewById(R.id.gridview);
		
		// The item grid always uses four columns, whatever the screen width.
		mGridView.setNumColumns(4);

		loadingProgress = new LoadingProgressUtil(AGridViewFive.this);

		mScreenWidth = UiUtils.getWindowsWidth(this);

		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		realColumnView = (RelativeLayout) findViewById(R.id.rl_column);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);

		// 筛选和搜索的view、listview
		mFilterLinearLayout = (RelativeLayout) findViewById(R.id.filter_layout);
		mFilterGridview = (GridView) findViewById(R.id.popup_gridview);

		mSearchLinearLayout = (RelativeLayout) findViewById(R.id.et_layout);
		mSearchEditText = (EditText) findViewById(R.id.search_et);
		mSearchImageView = (ImageView) findViewById(R.id.search_iv);

		// Toggles the search bar. Opening it closes the filter panel and puts every tab back in
		// its unselected arrow and colour, so only one panel is open at a time.
		findViewById(R.id.search).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSearchLinearLayout.getVisibility() == View.VISIBLE) {
					mSearchLinearLayout.setVisibility(View.GONE);
					mSearchImageView.setSelected(false);

					UiUtils.hideInput(mSearchEditText, AGridViewFive.this);
				} else {
					mSearchLinearLayout.setVisibility(View.VISIBLE);
					mFilterLinearLayout.setVisibility(View.GONE);

					// 筛选条件的箭头重置
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						localView.setSelected(false);
						TextView childAt = (TextView) ((RelativeLayout) localView)
								.getChildAt(0);
						childAt.setCompoundDrawables(null, null, arrowUp, null);
						ThemeUtil.setTextColor(R.color.vt_agridone_filter_tv_d,
								childAt);
					}

					mSearchImageView.setSelected(true);

					mSearchEditText.requestFocus();
					UiUtils.showInput(mSearchEditText, AGridViewFive.this);
				}
			}
		});
		// Clearing the text fires mTextWatcher, which runs a new search with an empty word and so
		// brings back the full list.
		findViewById(R.id.delete).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSearchEditText.setText("");
				UiUtils.hideInput(mSearchEditText, AGridViewFive.this);
			}
		});

		// Setting the text to "" starts a name search through the watcher. GetResultDataTask then
		// reapplies the tab filters, and whichever task finishes last decides what the grid shows.
		findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mSearchLinearLayout.setVisibility(View.GONE);
				mSearchImageView.setSelected(false);
				mSearchEditText.setText("");

				UiUtils.hideInput(mSearchEditText, AGridViewFive.this);
				new GetResultDataTask().execute();
			}
		});

		mSearchEditText.addTextChangedListener(mTextWatcher);

		mViewAnimator = (ViewAnimator) findViewById(R.id.animator_container);
		// The empty view is added to the animator. The tasks show it by switching to child 1 when
		// nothing matches.
		View empty = EmptyViewUtils
				.getEmptyView(AGridViewFive.this,
						R.drawable.empty_search_icon,
						getString(R.string.agridviewfive_list_empty),
						ThemeUtil
								.getTextColor(this,
										R.color.vt_agridfive_empty_view_tv));
		mViewAnimator.addView(empty);
	}

	/**
	 * Builds one clickable tab per category. Each tab holds a TextView labelled with the first
	 * catalog entry's tab name.
	 */
	private void initTabColumn() {
		// 默认全部没有选中
		mRadioGroup_content.removeAllViews();

		// 设置滚动view的layout
		mColumnHorizontalScrollView.setParam(this, mScreenWidth,
				mRadioGroup_content, realColumnView);
		// Two tabs share the width minus 80dp. For example, a 1080px screen at density 3 gives
		// (1080 − 240) / 2 = 420px per tab.
		mItemWidth = (mScreenWidth - UiUtils.dp2px(80, this)) / 2;

		for (int i = 0; i < COLUMCOUNT; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

			View view = LayoutInflater.from(this).inflate(
					R.layout.vt_grid_horizontal_item, null);
			TextView columnTextView = (TextView) view.findViewById(R.id.name);
			// The tab TextViews get ids 0 and 1, matching their position in mRadioGroup_content.
			columnTextView.setId(i);

			switch (i) {
			case 0:
				columnTextView.setText(type1.get(0).getTabName());
				break;
			case 1:
				columnTextView.setText(type2.get(0).getTabName());
				break;

			default:
				break;
			}

			ThemeUtil.setTextColorSelector(
					R.color.vt_agridviewone_filter_tv_color, new TypedValue(),
					columnTextView);

			// The drawables are loaded again on each pass, so the fields keep the last pair. Both
			// use arrowDown's size, so swapping icons never changes the tab's layout.
			Resources res = this.getResources();
			arrowDown = res.getDrawable(R.drawable.arrow_down_p);
			arrowUp = res.getDrawable(R.drawable.arrow_down_d);

			// 设置箭头的大小
			arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(),
					arrowDown.getMinimumHeight());
			arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(),
					arrowDown.getMinimumHeight());

			// Closes search, then walks all tabs. Every other tab is reset. For the clicked tab:
			// if the panel is hidden it opens with that tab's filter; if it is open for another
			// tab it switches; if this tab is already selected it closes.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 退出查找
					mSearchLinearLayout.setVisibility(View.GONE);
					mSearchImageView.setSelected(false);
                                        
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content
								.getChildAt(i);
						TextView childAt = (TextView) ((RelativeLayout) localView)
								.getChildAt(0);

						// 只有当前选中的TAB需要设置详细内容，其他的都恢复默认
						if (localView != v) {
							localView.setSelected(false);
							childAt.setCompoundDrawables(null, null, arrowUp,
									null);
							ThemeUtil.setTextColor(
									R.color.vt_agridone_filter_tv_d, childAt);
						} else {
							childAt.setCompoundDrawables(null, null, arrowDown,
									null);

							if (mFilterLinearLayout.getVisibility() == View.GONE) {
								mFilterLinearLayout
										.setVisibility(View.VISIBLE);
								// The inner loop index is the clicked tab's position, since tab i
								// was added at index i. Adding 1 maps tab 0 to type 1 and tab 1 to
								// type 2.
								showPopupFilter(i + 1);
								ThemeUtil.setTextColor(
										R.color.vt_agridone_filter_tv_p,
										childAt);
								localView.setSelected(true);
							} else {
								if (localView.isSelected() == false) {
									mFilterLinearLayout
											.setVisibility(View.VISIBLE);
									showPopupFilter(i + 1);
									localView.setSelected(true);
									ThemeUtil.setTextColor(
											R.color.vt_agridone_filter_tv_p,
											childAt);
								} else {
									localView.setSelected(false);
									childAt.setCompoundDrawables(null, null,
											arrowUp, null);
									mFilterLinearLayout
											.setVisibility(View.GONE);
									ThemeUtil.setTextColor(
											R.color.vt_agridone_filter_tv_d,
											childAt);
								}
							}
						}
					}
				}
			});

			mRadioGroup_content.addView(view, i, params);
		}
	}

	/**
	 * Reuses one filter grid for both categories, swapping its adapter and click listener by type.
	 * Columns are capped at five: three entries give three columns, and eight give five columns on
	 * two rows.
	 */
	private void showPopupFilter(int type) {
		if (mFilterLinearLayout != null) {
			if (type == 1) {
                                mFilterGridview.setNumColumns(type1.size());
				
                                if (type1.size() > 5) {
				    mFilterGridview.setNumColumns(5);
				}
                                
				if (mType1PopupFilterAdapter == null) {
                                    mType1PopupFilterAdapter = new AGirdViewOneFilterAdapter(AGridViewFive.this,
                                            type1);
				}
				mFilterGridview.setAdapter(mType1PopupFilterAdapter);
				mFilterGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
					        int position, long id) {
						// Stores the chosen name, highlights it and reruns filtering. That task's
						// onPostExecute closes the panel and relabels the tab.
						if (position >= 0 &&  position < type1.size()) {
							mType1 = type1.get(position).getName();
							mType1PopupFilterAdapter.setSelectName(type1.get(position).getName());
							mType1PopupFilterAdapter.notifyDataSetChanged();

							new GetResultDataTask().execute();
						}
					}
				});
			} else if (type == 2) {
				mFilterGridview.setNumColumns(type2.size());
				if (type2.size() > 5) {
				    mFilterGridview.setNumColumns(5);
				}
				
				if (mType2PopupFilterAdapter == null) {
				    mType2PopupFilterAdapter = new AGirdViewOneFilterAdapter(AGridViewFive.this,
					    type2);
				}
				
				mFilterGridview.setAdapter(mType2PopupFilterAdapter);
				mFilterGridview
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								if (position >= 0
										&& position < type2.size()) {
									mType2 = type2.get(position).getName();
									mType2PopupFilterAdapter.setSelectName(type2
											.get(position).getName());
									mType2PopupFilterAdapter.notifyDataSetChanged();

									new GetResultDataTask().execute();
								}
							}
						});
			}
		}
	}

	/**
	 * Puts the screen back to the no-panel state: search bar hidden, filter panel hidden, and
	 * every tab unselected with its default arrow and colour.
	 */
	private void hideAllPopup() {

		mSearchLinearLayout.setVisibility(View.GONE);
		mSearchImageView.setSelected(false);

		mFilterLinearLayout.setVisibility(View.GONE);
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View localView = mRadioGroup_content.getChildAt(i);
			localView.setSelected(false);
			((TextView) ((RelativeLayout) localView).getChildAt(0))
					.setCompoundDrawables(null, null, arrowUp, null);

			ThemeUtil.setTextColor(R.color.vt_agridone_filter_tv_d,
					(TextView) ((RelativeLayout) localView).getChildAt(0));
		}
	}

	/**
	 * The home button in the action bar goes back through ActivityUtils. Other items are handled
	 * by the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Starts a new search on every text change. Search matches names only and ignores the tab
	 * filters, so typing replaces any filtered view.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			new GetSearchResultDataTask().execute();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Filters the full list by name. The search word is read in onPreExecute on the UI thread, so
	 * the background step never touches the EditText.
	 */
	private class GetSearchResultDataTask extends
			AsyncTask<Void, Void, Void> {
		private String search_word;
		private ArrayList<AGridViewFiveBean.AGridViewFiveListItemBean> tmp = new ArrayList<AGridViewFiveBean.AGridViewFiveListItemBean>();

		@Override
		protected void onPreExecute() {
			search_word = mSearchEditText.getText().toString();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (mAllListBean == null) {
				return null;
			}
			for (AGridViewFiveBean.AGridViewFiveListItemBean bean : mAllListBean) {
				// 搜索词为空时显示全部
				boolean bName = (TextUtils.isEmpty(search_word) || bean
						.getName().contains(search_word));

				if (bName) {
					tmp.add(bean);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A non-empty result means mAllListBean had items, so initRoleList has already created
			// mListAdapter and no null check is needed here.
			if (tmp.size() > 0) {
				mShowListBean.clear();
				mShowListBean.addAll(tmp);
				mListAdapter.notifyDataSetChanged();

				mViewAnimator.setDisplayedChild(0);
			} else {
				mShowListBean.clear();
				if (mListAdapter != null) {
					mListAdapter.notifyDataSetChanged();
				}

				mViewAnimator.setDisplayedChild(1);
			}
		}
	}

	/**
	 * Filters the full list by both category filters while the loading indicator is shown. For
	 * example, with mType1 "全部" and mType2 "X", every item whose type2 contains "X" is kept.
	 */
	private class GetResultDataTask extends
			AsyncTask<Void, Void, Void> {
		private String search_word;
		private ArrayList<AGridViewFiveBean.AGridViewFiveListItemBean> tmp = new ArrayList<AGridViewFiveBean.AGridViewFiveListItemBean>();

		@Override
		protected void onPreExecute() {
			if (loadingProgress != null) {
				loadingProgress.show();
			} else {
				loadingProgress = new LoadingProgressUtil(AGridViewFive.this);
				loadingProgress.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// With no data, tmp stays empty and onPostExecute shows the empty view.
			if (mAllListBean == null || mAllListBean.size() == 0) {
				return null;
			}

			for (AGridViewFiveBean.AGridViewFiveListItemBean bean : mAllListBean) {
				// Matching is by substring, so an item whose type text holds several names matches
				// a filter on any of them.
				boolean bFaction = (mType2.equals("全部") || bean.getType2()
						.contains(mType2));
				boolean bType = (mType1.equals("全部") || bean.getType1()
				        .contains(mType1));

				if (bFaction && bType) {
					tmp.add(bean);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (tmp.size() > 0) {
				mShowListBean.clear();
				mShowListBean.addAll(tmp);
				mListAdapter.notifyDataSetChanged();

				mViewAnimator.setDisplayedChild(0);
			} else {
				mShowListBean.clear();
				if (mListAdapter != null) {
					mListAdapter.notifyDataSetChanged();
				}

				mViewAnimator.setDisplayedChild(1);
			}

			// 重置筛选tab
			mFilterLinearLayout.setVisibility(View.GONE);
			// After filtering, every tab is reset. Each label shows the chosen filter name, or the
			// first catalog entry's tab name when the filter equals the R.string.all text.
			for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
				View localView = mRadioGroup_content.getChildAt(i);
				localView.setSelected(false);
				TextView childAt = (TextView) ((RelativeLayout) localView)
						.getChildAt(0);
				childAt.setCompoundDrawables(null, null, arrowUp, null);
				ThemeUtil
						.setTextColor(R.color.vt_agridone_filter_tv_d, childAt);

				if (i == 0) {
					childAt.setText(mType1.equals(getString(R.string.all)) ? type1
							.get(0).getTabName() : mType1);
				} else if (i == 1) {
					childAt.setText(mType2.equals(getString(R.string.all)) ? type2
							.get(0).getTabName() : mType2);
				}
			}

			// Hides the indicator that onPreExecute showed, after both the list and the tabs are
			// updated.
			loadingProgress.hide();
		}
	}
}
