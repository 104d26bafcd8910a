/*
 * Shows a tabbed set of album lists with a search entry for the alias passed in the
 * "VIEWTEMPLET_PARAM_ID" extra. onCreate shows the tab bar, sends the tab request with code 100 at
 * once, and opens Search_CommonSearchActivity when the search row is tapped. onSuccess stores
 * tabList, builds one tab text view per item, then one "supersubject.getsub" AlbumListFragment per
 * tab. Tab clicks move the pager, and page changes restyle the tabs; textViews index i matches
 * pager position i. onStart and onError are empty, so there is no loading or retry UI.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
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

public class G5_TabGridWithSearch extends BaseViewTemplet implements IRequestStatusListener {

	private GameFragmentPagerAdapter adapter;

	public static final String TAG = "G2_GridView";

	private ViewTempletDao mViewTempletDao;
	private String mLastId = "0";

	private AListViewOneBean mLabelAListViewOneBean;
	private String alias;

	private ViewPager mPager;

	private ArrayList<Boolean> pageVist = new ArrayList<Boolean>();

	// ArrayList 存放文本
	private ArrayList<TextView> textViews = new ArrayList<TextView>();

	private ArrayList<AListViewOneBean.AListViewOneItemBean> tabList;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private HorizontalScrollView column_scrollview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar();
		setContentView(R.layout.activity_album_detail_list);
		mViewTempletDao = new ViewTempletDao(this);
		mViewTempletDao.setListener(this);
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();

			if (bundle != null) {
				alias = bundle.getString("VIEWTEMPLET_PARAM_ID");
			}
		}
		initView();
		// The reply arrives in onSuccess under code 100; the search row is set up after the
		// request is sent.
		initAlbum(false);
		findViewById(R.id.video_search_rl).setVisibility(View.VISIBLE);
		findViewById(R.id.video_search_rl).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the search screen the alias, the template and this class's simple name
				// under "VIEWTEMPLET_PARAM_VIEWTEMPLETNAME", and opens it with a fade.
				Intent intent = new Intent(G5_TabGridWithSearch.this, Search_CommonSearchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("alias", alias);
				bundle.putParcelable("VIEWTEMPLET", mViewTemplet);
				bundle.putString("VIEWTEMPLET_PARAM_VIEWTEMPLETNAME", G5_TabGridWithSearch.class.getSimpleName());
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		});

	}

	private void initView() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// The tab bar is visible from the start and stays empty until the reply is handled.
		findViewById(R.id.tab_linear).setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
	 * Uses the same request code and parameters as the album list screen; every call here passes
	 * useCache false.
	 */
	public void initAlbum(boolean useCache) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("params[lastId]", mLastId);
		map.put("params[alias]", alias);
		map.put("api", mViewTemplet.getApi());
		mViewTempletDao.getAListViewOneBean(map, 100, useCache);
	}

	private void InitTextView() {
		textViews.clear();
		pageVist.clear();
		// Looked up on each call because this class keeps no field for the tab bar.
		LinearLayout menuLinerLayout = (LinearLayout) findViewById(R.id.tab_linear);
		menuLinerLayout.removeAllViews();
		int[] attrs = new int[] { R.attr.t_1 };
		TypedArray ta2 = obtainStyledAttributes(attrs);
		int[] attrs1 = new int[] { R.attr.l_1 };
		TypedArray ta1 = obtainStyledAttributes(attrs1);
		// tabList is non-null here: onSuccess builds no tabs without it.
		for (int i = 0; i < tabList.size(); i++) {

			TextView tmp = new TextView(this);
			tmp.setText(tabList.get(i).getName());
			tmp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

			ThemeUtil.setTextColor(i == 0 ? R.attr.t_7 : R.attr.t_1, tmp);
			// Equal width per tab from getTextWidth, plus weight 1.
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
				ThemeUtil.setBackGroundResource(R.attr.l_1, lin);
				menuLinerLayout.addView(lin);
			}
			tmp.setOnClickListener(new MyOnClickListener(i));

			boolean tmpbool = false;
			// The first tab starts highlighted to match pager page 0.
			if (i == 0) {
				tmpbool = true;
				tmp.setBackgroundResource(R.drawable.templet_tab_bac);
			}
			pageVist.add(tmpbool);

		}

		ta2.recycle();
		ta1.recycle();
	}

	public int getTextWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		// tabList must be non-null here, which the guard in onSuccess ensures; e.g. 720px over 3
		// tabs gives 240px.
		return tabList.size() > 0 ? screenWidth / tabList.size() : 0;
	}

	private void InitViewPager() {
		// One fragment per tab, each receiving that tab's id and the shared template.
		for (int i = 0; i < tabList.size(); i++) {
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
		// Keeps every tab page alive offscreen.
		mPager.setOffscreenPageLimit((tabList.size()));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onSuccess(int requestCode, BaseBean bean) {
		switch (requestCode) {
		case 100: {
			mLabelAListViewOneBean = (AListViewOneBean) bean;
			// Case 100 expects a non-null AListViewOneBean. A reply with no data list builds no
			// tabs.
			tabList = mLabelAListViewOneBean.getData();
			if (tabList == null) {
				break;
			}
			// Tabs are built before pages so the page listener finds textViews filled.
			InitTextView();
			InitViewPager();
			
		}

		// Case 100 falls through into default, which only breaks.
		default: {
			break;
		}
		}
	}

	/**
	 * Empty, so nothing appears while the request runs; after a failure the tab bar stays empty.
	 */
	@Override
	public void onStart(int requestCode) {

	}

	@Override
	public void onError(VolleyError error, int requestCode) {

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
				getTextWidth();
			} else if (position < currPage) {
				getTextWidth();
			}

			currPage = position;
			int[] attrs = new int[] { R.attr.t_7 };
			TypedArray ta1 = obtainStyledAttributes(attrs);
			int[] attrs1 = new int[] { R.attr.t_1 };
			TypedArray ta2 = obtainStyledAttributes(attrs1);
			for (int i1 = 0; i1 < textViews.size(); i1++) {
				TextView textView = textViews.get(i1);
				if (position != i1) {
					// Unselected tabs get the b_4 background and t_1 text; the selected tab gets
					// templet_tab_bac and t_7.
					ThemeUtil.setBackGroundResource(R.attr.b_4, textView);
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
