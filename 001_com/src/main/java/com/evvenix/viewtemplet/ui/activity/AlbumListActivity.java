/*
 * Shows album lists in a ViewPager for the alias passed in the "VIEWTEMPLET_PARAM_ID" extra. When
 * the inherited mViewTemplet is non-null and its name lacks "Tab", onCreate builds one
 * AlbumListFragment with the "supersubject.getheaderbyalias" api and no tab strip. Otherwise it
 * shows the tab bar and requests the tab list through ViewTempletDao with request code 100. The
 * onStart, onSuccess and onError callbacks match that code: onSuccess rebuilds the tab text views
 * and one "supersubject.getsub" fragment per tab, while attentionView holds the loading view
 * during the request and a retry view after an error. Tab clicks and page changes are linked
 * through shared indexes: textViews index i is pager position i.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.custom.widget.GameFragmentPagerAdapter;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.ViewTempletDao;
import com.evvenix.viewtemplet.ui.fragment.AlbumListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumListActivity extends BaseViewTemplet implements IRequestStatusListener {

	private GameFragmentPagerAdapter adapter;

	public static final String TAG = "AlbumListActivity";

	private View mLoadingView;
	private View mRetryView;
	private LinearLayout attentionView;
	private LinearLayout menuLinerLayout;
	private ViewPager mPager;
	private ViewTempletDao mViewTempletDao;
	/**
	 * Sent as params[lastId]; nothing in this class changes it from "0".
	 */
	private String mLastId = "0";

	private AListViewOneBean mLabelAListViewOneBean;
	private String alias;

	/**
	 * Rebuilt together with textViews, one entry per tab, true only for index 0.
	 */
	private ArrayList<Boolean> pageVist = new ArrayList<Boolean>();

	// ArrayList 存放文本
	private ArrayList<TextView> textViews = new ArrayList<TextView>();

	/**
	 * Null until the first successful reply, then sets the tab count for InitTextView,
	 * getTextWidth and InitViewPager.
	 */
	private ArrayList<AListViewOneBean.AListViewOneItemBean> tabList;

	/**
	 * The same list object is handed to each new adapter; InitViewPager clears and refills it.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar();
		setContentView(R.layout.activity_album_list);
		mViewTempletDao = new ViewTempletDao(this);
		mViewTempletDao.setListener(this);
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {

				// Stays null when the intent has no extras; it is used as the fragment "Id" and as
				// params[alias].
				alias = bundle.getString("VIEWTEMPLET_PARAM_ID");
			}
		}
		// initView must run before the branch below, because one path uses mPager and the other
		// uses menuLinerLayout.
		initView();
		if (mViewTemplet != null && !mViewTemplet.getViewTempletName().contains("Tab")) {
			AlbumListFragment fragment = new AlbumListFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelable("VIEWTEMPLET", mViewTemplet);
			bundle.putString("api", "supersubject.getheaderbyalias");
			bundle.putString("Id", alias);
			fragment.setArguments(bundle);
			fragments.add(fragment);
			// Single-page mode: no page-change listener is attached, so no tab styling runs.
			adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(), fragments);
			if (mPager != null) {
				mPager.setAdapter(adapter);
			}
		} else {
			// Tab mode: the bar is shown empty now and is filled when onSuccess receives the reply
			// for code 100.
			menuLinerLayout.setVisibility(View.VISIBLE);
			initAlbum(false);
		}

	}

	private void initView() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		menuLinerLayout = (LinearLayout) findViewById(R.id.tab_linear);
		attentionView = (LinearLayout) findViewById(R.id.attention_view);
		// Inflated once with no parent; onStart adds this same instance to attentionView.
		mLoadingView = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes back through ActivityUtils and consumes the event; other items are handled by
		// the superclass.
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(this);
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	/**
	 * Code 100 ties this request to the matching cases in the callbacks; every call in this class
	 * passes useCache false.
	 */
	public void initAlbum(boolean useCache) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("params[lastId]", mLastId);
		map.put("params[alias]", alias);
		map.put("api", mViewTemplet.getApi());
		mViewTempletDao.getAListViewOneBean(map, 100, useCache);
	}

	/**
	 * Tab i is stored at textViews index i, but dividers sit between tabs in the layout, so layout
	 * child indexes differ; with 3 tabs the children are tab0, divider, tab1, divider, tab2.
	 */
	private void InitTextView() {
		textViews.clear();
		pageVist.clear();
		{
			menuLinerLayout.removeAllViews();
			int[] attrs = new int[] { R.attr.t_1 };
			TypedArray ta2 = obtainStyledAttributes(attrs);
			int[] attrs1 = new int[] { R.attr.l_1 };
			TypedArray ta1 = obtainStyledAttributes(attrs1);
			if (tabList != null) {
				for (int i = 0; i < tabList.size(); i++) {

					TextView tmp = new TextView(this);
					tmp.setText(tabList.get(i).getName());
					tmp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

					ThemeUtil.setTextColor(i == 0 ? R.attr.t_7 : R.attr.t_1, tmp);
					// Each tab gets an equal share of the screen width plus weight 1.
					tmp.setLayoutParams(new LinearLayout.LayoutParams(getTextWidth(),
							LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
					tmp.setGravity(Gravity.CENTER);

					textViews.add(tmp);
					menuLinerLayout.addView(tmp);

					// divider between tabs
					if (i != tabList.size() - 1) {
						ImageView lin = new ImageView(this);
						lin.setLayoutParams(
								new LinearLayout.LayoutParams(1, (int) (AndroidApiUtils.getDensity(this) * 16)));
						ThemeUtil.setBackGroundColor(R.attr.l_1, lin);
						menuLinerLayout.addView(lin);
					}
					tmp.setOnClickListener(new MyOnClickListener(i));

					boolean tmpbool = false;
					// The first tab starts highlighted because the pager opens on page 0.
					if (i == 0) {
						tmpbool = true;
						tmp.setBackgroundResource(R.drawable.templet_tab_bac);
					}
					pageVist.add(tmpbool);

				}
			}

			ta2.recycle();
			ta1.recycle();
		}
	}

	/**
	 * Splits screen width by tab count, e.g. 1080px over 4 tabs gives 270px; returns 0 with no
	 * tabs so nothing divides by zero.
	 */
	public int getTextWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		return tabList == null || tabList.size() == 0 ? 0 : screenWidth / tabList.size();
	}

	private void InitViewPager() {
		fragments.clear();
		for (int i = 0; tabList != null && i < tabList.size(); i++) {
			AlbumListFragment fragment = new AlbumListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Id", tabList.get(i).getId());
			bundle.putString("api", "supersubject.getsub");
			bundle.putParcelable("VIEWTEMPLET", mViewTemplet);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mPager.setAdapter(adapter);
		// An offscreen limit equal to the tab count keeps every tab page alive once created.
		mPager.setOffscreenPageLimit((tabList == null ? 0 : tabList.size()));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		switch (requestCode) {
		case 100: {
			mLabelAListViewOneBean = (AListViewOneBean) bean;
			if (mLabelAListViewOneBean != null) {

				tabList = mLabelAListViewOneBean.getData();
				if (attentionView.getChildCount() != 0) {
					attentionView.removeAllViews();
				}
				attentionView.setVisibility(View.GONE);
				InitTextView();
				InitViewPager();

			}
		}

		// Case 100 has no break and falls into default, which only breaks.
		default: {
			break;
		}
		}
	}

	@Override
	public void onStart(int requestCode) {
		switch (requestCode) {
		case 100: {
			attentionView.setVisibility(View.VISIBLE);
			attentionView.addView(mLoadingView);
			attentionView.setGravity(Gravity.CENTER);
			break;
		}

		default:
			break;
		}

	}

	@Override
	public void onError(VolleyError error, int requestCode) {
		switch (requestCode) {
		case 100:
			attentionView.setVisibility(View.VISIBLE);
			// A new retry view is made on each error; tapping it empties attentionView and repeats
			// the request without cache, and the loading view is swapped out for it.
			mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
			mRetryView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (attentionView.getChildCount() != 0) {
						attentionView.removeAllViews();
					}
					initAlbum(false);
				}
			});
			attentionView.removeView(mLoadingView);
			attentionView.addView(mRetryView);
			attentionView.setGravity(Gravity.CENTER_HORIZONTAL);
			break;

		default:
			break;
		}

	}

	public class MyOnClickListener implements View.OnClickListener {

		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * Last selected pager position, written by onPageSelected.
	 */
	private int currPage = 0;

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {

			if (position > currPage) {

			} else if (position < currPage) {

			}

			// Each tab is restyled: the selected one gets templet_tab_bac and t_7, the rest
			// background 0 and t_1.
			currPage = position;
			int[] attrs = new int[] { R.attr.t_7 };
			TypedArray ta1 = obtainStyledAttributes(attrs);
			int[] attrs1 = new int[] { R.attr.t_1 };
			TypedArray ta2 = obtainStyledAttributes(attrs1);
			for (int i1 = 0; i1 < textViews.size(); i1++) {
				TextView textView = textViews.get(i1);
				if (position != i1) {
					ThemeUtil.setBackGroundResource(0, textView);
					ThemeUtil.setTextColor(R.attr.t_1, textView);
				} else {
					ThemeUtil.setBackGroundResource(R.drawable.templet_tab_bac, textView);
					ThemeUtil.setTextColor(R.attr.t_7, textView);
				}

			}

			ta1.recycle();
			ta2.recycle();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Logs each scroll state change under the tag "k".
			Log.d("k", "onPageScrollStateChanged - " + "" + arg0);

		}

	}

}
