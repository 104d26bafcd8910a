/*
 * Builds a screen that parses the template's JSON into a full item list and two category lists,
 * shows the items in a four-column grid, and lets the user narrow them by typing a name fragment
 * or by picking a value from one of two category tabs. Both narrowing paths run as background
 * tasks that read the unchanged mAllListBean and rewrite the shared mShowListBean that the grid
 * adapter displays. They then switch the ViewAnimator between results and an empty view. The
 * current tab picks live in mType1 and mType2, and each starts as "全部", which matches every item.
 * Opening search, opening a tab's filter panel, or tapping a grid item closes the other panels, so
 * only one is shown at a time.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.ColumnHorizontalScrollView;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.viewtemplet.adapter.AGirdViewOneFilterAdapter;
import com.evvenix.viewtemplet.adapter.AGridViewThreeListAdapter;
import com.evvenix.viewtemplet.bean.AGridViewOneBean;
import com.evvenix.viewtemplet.bean.AGridViewOneBean.AGridViewOneCatalogItemBean;
import com.evvenix.viewtemplet.bean.AGridViewOneBean.AGridViewOneListItemBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;

import java.util.ArrayList;

/**
 * Filtering never edits mAllListBean. Only mShowListBean, the list handed to the adapter, is
 * cleared and refilled, so the adapter must keep pointing at that same list object.
 */
public class AGridViewThree extends BaseViewTemplet {
    private Drawable arrowDown;
    private Drawable arrowUp;
    private GridView mGridView;
	private GridView mFilterGridview;
	private AGridViewOneBean mAGridViewOneBean;
	private ArrayList<AGridViewOneListItemBean> mAllListBean;
	private AGridViewThreeListAdapter mListAdapter;
	private EditText mSearchEditText;
	/**
	 * The value "全部" in either type field means that category is not filtered. GetResultDataTask
	 * checks for exactly this string.
	 */
	private String mType2 = "全部";
	private String mType1 = "全部";
	private ImageView mSearchImageView;
	private ArrayList<AGridViewOneCatalogItemBean> type1;
	private ArrayList<AGridViewOneCatalogItemBean> type2;
	
	private AGirdViewOneFilterAdapter mType1PopupFilterAdapter;
	private AGirdViewOneFilterAdapter mType2PopupFilterAdapter;
	private ArrayList<AGridViewOneListItemBean> mShowListBean = new ArrayList<AGridViewOneBean.AGridViewOneListItemBean>();
	private ViewAnimator mViewAnimator;

	private int mScreenWidth = 0;
	private int mItemWidth = 0;
	private int columnSelectIndex = 0;
	/**
	 * Number of tab columns built. Tab index 0 is bound to type1 and index 1 to type2.
	 */
	private final int COLUMCOUNT = 2;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private RelativeLayout realColumnView;                     // 带线的区域
	private LinearLayout mRadioGroup_content;
	private RelativeLayout mFilterLinearLayout;
	private LoadingProgressUtil loadingProgress;
	private RelativeLayout mSearchLinearLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vt_agridviewone);
		setActionBar();
        // Setup runs only when the base class reports local data. Tabs are built only when both
        // category lists have at least one entry, because initTabColumn reads element 0 of each.
        if (isLocalDataReady()) {
        	initData();
            initView();
            if (type1 != null && !type1.isEmpty() && type2 != null && !type2.isEmpty()) {
                initTabColumn();
            }
            // Must follow initView, because it attaches the adapter to the mGridView found there.
            initRoleList();
        }
	}

	private void initData() {
		// A parse failure or a missing nested object is caught and printed, leaving the fields
		// null. Later steps check the item list for null, and the tabs are skipped when a category
		// list is missing.
		try {
			mAGridViewOneBean = GameApiClient.parseJsonObject(mJsonString, AGridViewOneBean.class);
			type1 = mAGridViewOneBean.getData().getCatalog().getType1();
			type2 = mAGridViewOneBean.getData().getCatalog().getType2();
			mAllListBean = mAGridViewOneBean.getData().getListData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initRoleList() {
		// With no items the grid gets no adapter, so mListAdapter stays null.
		if (mAllListBean != null && mAllListBean.size() > 0) {
			// The adapter is built once over mShowListBean, seeded here with every item. Later
			// filtering edits that list in place.
			if (mListAdapter == null) {
				mShowListBean.clear();
				mShowListBean.addAll(mAllListBean);
				mListAdapter = new AGridViewThreeListAdapter(this, mShowListBean);
			}
			mGridView.setAdapter(mListAdapter);
			mGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position is checked against the current shown list, which filtering may
					// have shrunk. The tapped item's id and name are passed on to the next
					// template screen.
					if (mShowListBean != null && position < mShowListBean.size()) {
						hideAllPopup();
						Bundle b = new Bundle();
						b.putString("VIEWTEMPLET_PARAM_ID", mShowListBean.get(position).getId());
						b.putString("VIEWTEMPLET_PARAM_TITLE", mShowListBean.get(position).getName());
						BaseViewTemplet.next(AGridViewThree.this, mViewTemplet, b);
					}
				}
			});
		}
	}
	
	private void initView() {
		mGridView = (GridView) findViewById(R.id.gridview);
		mGridView.setNumColumns(4);
		loadingProgress = new LoadingProgressUtil(this);
		// Stored for initTabColumn, which sizes each tab from the screen width.
		mScreenWidth = UiUtils.getWindowsWidth(this);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		realColumnView = (RelativeLayout) findViewById(R.id.rl_column);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mFilterLinearLayout = (RelativeLayout) findViewById(R.id.filter_layout);
		mFilterGridview = (GridView) findViewById(R.id.popup_gridview);
		mSearchLinearLayout = (RelativeLayout) findViewById(R.id.et_layout);
		mSearchEditText = (EditText) findViewById(R.id.search_et);
		mSearchImageView = (ImageView) findViewById(R.id.search_iv);
		findViewById(R.id.search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search button toggles the search bar. Opening it hides any filter panel and
				// resets every tab to unselected and gray with the up arrow, then focuses the
				// field and shows the keyboard.
				if (mSearchLinearLayout.getVisibility() == View.VISIBLE) {
					mSearchLinearLayout.setVisibility(View.GONE);
					mSearchImageView.setSelected(false);
					UiUtils.hideInput(mSearchEditText, AGridViewThree.this);
				} else {
					mSearchLinearLayout.setVisibility(View.VISIBLE);
					mFilterLinearLayout.setVisibility(View.GONE);
		            for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
		            	View localView = mRadioGroup_content
								.getChildAt(i);
						localView.setSelected(false);
						TextView childAt = (TextView) ((RelativeLayout) localView).getChildAt(0);
						childAt.setCompoundDrawables(null, null, arrowUp, null);
						ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt); 
					}
					mSearchImageView.setSelected(true);
					mSearchEditText.requestFocus();
					UiUtils.showInput(mSearchEditText, AGridViewThree.this);
				}
			}
		});
		// Clearing the text fires the text watcher, which reruns the name search with an empty
		// word and so shows every item.
		findViewById(R.id.delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchEditText.setText("");
				UiUtils.hideInput(mSearchEditText, AGridViewThree.this);
			}
		});
		// Cancel closes search and then reapplies the two category picks, so the grid returns to
		// the tab-filtered list rather than the full list.
		findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSearchLinearLayout.setVisibility(View.GONE);
				mSearchImageView.setSelected(false);
				mSearchEditText.setText("");
				UiUtils.hideInput(mSearchEditText, AGridViewThree.this);
				new GetResultDataTask().execute();
			}
		});
		mSearchEditText.addTextChangedListener(mTextWatcher);
		mViewAnimator = (ViewAnimator) findViewById(R.id.animator_container);
		// The empty view is added to the animator. The tasks switch to child 1 when nothing
		// matches and to child 0 otherwise.
		View empty = EmptyViewUtils.getEmptyView(this, R.drawable.empty_search_icon, getString(R.string.agridviewthree_list_empty), ThemeUtil.getTextColor(this, R.color.vt_agridthree_empty_view_tv));
		mViewAnimator.addView(empty);
	}
	
	/**
	 * 初始化 Column 栏目项
	 */
	private void initTabColumn() {
		mRadioGroup_content.removeAllViews();
		mColumnHorizontalScrollView.setParam(this, mScreenWidth, mRadioGroup_content, realColumnView);
    		// Each of the two tabs takes half of the screen width minus 80dp. For a 1080px screen
    		// at density 3, 80dp is 240px, giving (1080 - 240) / 2 = 420px per tab.
    		mItemWidth = (mScreenWidth - UiUtils.dp2px(80, this)) / 2; // 一个Item平分宽度

		for (int i = 0; i < COLUMCOUNT; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			View localView = LayoutInflater.from(this).inflate(R.layout.vt_grid_horizontal_item, null);
			TextView columnTextView = (TextView) localView.findViewById(R.id.name);
			columnTextView.setId(i);
			// Tab labels come from the first entry of each category list, which is why both lists
			// must be non-empty.
			switch (i) {
			case 0:
				columnTextView.setText(type1.get(0).getTabName());
				break;
			case 1:
				columnTextView.setText(type2.get(0).getTabName());
				break;
			}
			ThemeUtil.setTextColorSelector(R.color.top_category_scroll_text_color_day, new TypedValue(), columnTextView);
			Resources res = getResources();
			// The arrow drawables are reloaded on each pass and the fields keep the last pair.
			// Both get the down arrow's minimum size as bounds, which setCompoundDrawables needs
			// in order to draw them.
			arrowDown = res.getDrawable(R.drawable.arrow_down_p);//调用自己定义的图片
			arrowUp = res.getDrawable(R.drawable.arrow_down_d);//调用自己定义的图片
			arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
			arrowUp.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
			
			// A tab tap closes search and walks all tabs. Other tabs are reset. The tapped tab
			// opens the filter panel for its category when the panel is hidden or another tab
			// owned it, and closes the panel when it was already selected.
			localView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mSearchLinearLayout.setVisibility(View.GONE);
					mSearchImageView.setSelected(false);
					int count2 = mRadioGroup_content.getChildCount();
					for (int i = 0; i < count2; i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						TextView childAt = (TextView) ((RelativeLayout) localView).getChildAt(0);
						if (localView != v) {
							localView.setSelected(false);
							childAt.setCompoundDrawables(null, null, arrowUp, null);
							ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt); 
						} else {
							childAt.setCompoundDrawables(null, null, arrowDown, null);
							if (mFilterLinearLayout.getVisibility() == View.GONE) {
		                    	mFilterLinearLayout.setVisibility(View.VISIBLE);
		                    	// Here i is the inner loop index of the tapped child, so child 0
		                    	// shows category 1 and child 1 shows category 2.
		                    	showPopupFilter(i + 1);
		                    	ThemeUtil.setTextColor(R.color.tv_red_ce5751, childAt); 
		                    	localView.setSelected(true);
		                    } else {
		                    	if (!localView.isSelected()) {
		                    		mFilterLinearLayout.setVisibility(View.VISIBLE);
		                    		showPopupFilter(i + 1);
		                    		localView.setSelected(true);
		                    		ThemeUtil.setTextColor(R.color.tv_red_ce5751, childAt); 
		                    	} else {
			                    	localView.setSelected(false);
									childAt.setCompoundDrawables(null, null, arrowUp, null);
			                    	mFilterLinearLayout.setVisibility(View.GONE);
			                    	ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt); 
		                    	}
		                    }
						}
					}
		
				}
			});
			mRadioGroup_content.addView(localView, i, params);
		} 
	}
	
	/**
	 * A type of 1 or 2 selects which category fills the shared filter grid, and any other value
	 * changes nothing. The grid gets one column per category entry, so all choices sit in a single
	 * row. Each category keeps its own adapter, so the highlighted choice survives switching tabs.
	 */
	private void showPopupFilter(int type) {
		if (mFilterLinearLayout != null) {
			if (type == 1) {
				mFilterGridview.setNumColumns(type1.size());
				if (mType1PopupFilterAdapter == null) {
					mType1PopupFilterAdapter = new AGirdViewOneFilterAdapter(this, type1);
				}
				mFilterGridview.setAdapter(mType1PopupFilterAdapter);
				mFilterGridview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Picking a value stores its name as the active filter, highlights it, and
						// reruns the combined category filter. The search text is not applied
						// here.
						if (position >= 0 && position < type1.size()) {
							mType1 = type1.get(position).getName();
							mType1PopupFilterAdapter.setSelectName(type1.get(position).getName());
							mType1PopupFilterAdapter.notifyDataSetChanged();
							new GetResultDataTask().execute();
						}
					}
				});
			} else if (type == 2) {
				mFilterGridview.setNumColumns(type2.size());
				if (mType2PopupFilterAdapter == null) {
					mType2PopupFilterAdapter = new AGirdViewOneFilterAdapter(this, type2);
				}
				mFilterGridview.setAdapter(mType2PopupFilterAdapter);
				mFilterGridview.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position >= 0 && position < type2.size()) {
							mType2 = type2.get(position).getName();
							mType2PopupFilterAdapter.setSelectName(type2.get(position).getName());
							mType2PopupFilterAdapter.notifyDataSetChanged();
							new GetResultDataTask().execute();
						}
					}
				});
			}
		}
	}

	/**
	 * Resets every panel and tab before leaving for the detail screen.
	 */
	private void hideAllPopup() {
		mSearchLinearLayout.setVisibility(View.GONE);
		mSearchImageView.setSelected(false);
		mFilterLinearLayout.setVisibility(View.GONE);
		int count2 = mRadioGroup_content.getChildCount();
        for (int i = 0; i < count2; i++) {
        	View localView = mRadioGroup_content
					.getChildAt(i);
			localView.setSelected(false);
			TextView childAt = (TextView) ((RelativeLayout) localView).getChildAt(0);
			childAt.setCompoundDrawables(null, null, arrowUp, null);
			ThemeUtil.setTextColor(R.color.tv_gray_adadac, childAt); 
		}
	}
	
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
	
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every text change, including the clear done by the delete and cancel buttons, starts
			// a new search task.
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
	 * Name search keeps each item whose name contains the typed text as a case-sensitive
	 * substring, and empty text keeps all items. It ignores the category picks.
	 */
	private class GetSearchResultDataTask extends AsyncTask<Void, Void, Void> {
		private ArrayList<AGridViewOneListItemBean> tmp = new ArrayList<AGridViewOneListItemBean>();
		private String search_word;

		@Override
		protected void onPreExecute() {
			// The text is read on the UI thread before the background step runs.
			search_word = mSearchEditText.getText().toString();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// With no parsed list, tmp stays empty and onPostExecute shows the empty view.
			if (mAllListBean == null) {
				return null;
			}
			for (AGridViewOneListItemBean bean : mAllListBean) {
				boolean flag;
				if (TextUtils.isEmpty(search_word)) {
					flag = true;
				} else {
					if (bean.getName().indexOf(search_word) != -1) {
						flag = true;
					} else {
						flag = false;
					}
				}
				if (flag) {
					tmp.add(bean);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Results replace the shown list in place and the adapter is told to redraw. With no
			// match the list is emptied and the empty view is shown.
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
	 * Category filter keeps items whose type1 and type2 both match the current picks, where "全部"
	 * matches any value. For example, mType1 "A" with mType2 "全部" keeps every item whose type1 is
	 * "A". Afterwards it closes the panel and relabels the tabs.
	 */
	private class GetResultDataTask extends AsyncTask<Void, Void, Void> {
		private ArrayList<AGridViewOneListItemBean> tmp = new ArrayList<AGridViewOneListItemBean>();
		private String search_word;

		@Override
		protected void onPreExecute() {
			// The progress indicator is created if absent, so the hide at the end of onPostExecute
			// has an object to act on.
			if (null != loadingProgress) {
				loadingProgress.show();
			} else {
				loadingProgress = new LoadingProgressUtil(AGridViewThree.this);
				loadingProgress.show();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (mAllListBean != null && mAllListBean.size() != 0) {
				for (AGridViewOneListItemBean bean : mAllListBean) {
					boolean bFaction;
					int bSkill;
					if (mType2.equals("全部") || bean.getType2().equals(mType2)) {
						bFaction = true;
					} else {
						bFaction = false;
					}
					if (mType1.equals("全部") || bean.getType1().equals(mType1)) {
						bSkill = 1;
					} else {
						bSkill = 0;
					}
					
					if (bFaction && bSkill > 0) {
						tmp.add(bean);
					}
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
			// After any result the filter panel closes and every tab is reset to gray with the up
			// arrow.
			mFilterLinearLayout.setVisibility(View.GONE);
			int count2 = mRadioGroup_content.getChildCount();
            for (int i = 0; i < count2; i++) {
            	View localView = mRadioGroup_content
						.getChildAt(i);
				localView.setSelected(false);
				((TextView) ((RelativeLayout) localView).getChildAt(0)).setCompoundDrawables(null, null, arrowUp, null);
				ThemeUtil.setTextColor(R.color.tv_gray_adadac, (TextView) ((RelativeLayout) localView).getChildAt(0)); 
				// Each tab shows its pick, or its category's first tab name when the pick equals
				// the all string resource.
				if (i == 0) {
					((TextView) ((RelativeLayout) localView).getChildAt(0)).setText(mType1.equals(getString(R.string.all)) ? type1.get(0).getTabName() : mType1);
				} else if (i == 1) {
					((TextView) ((RelativeLayout) localView).getChildAt(0)).setText(mType2.equals(getString(R.string.all)) ? type2.get(0).getTabName() : mType2);
				}
			}
			loadingProgress.hide();

		}

	}
	
}
