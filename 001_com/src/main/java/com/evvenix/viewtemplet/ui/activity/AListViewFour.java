/*
 * Builds a tabbed screen from the template's JSON: catalog titles paired by position with lists of
 * items, one pager page per title. Each page is an AListViewFourFragment that receives the
 * template and its own item list through arguments, and a tab indicator bound to the pager shows
 * the titles. Nothing is built unless both lists are present and the same length.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.custom.widget.GameFragmentPagerAdapter;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.lib.viewpagerindicator.TabPageIndicator;
import com.evvenix.viewtemplet.bean.AListViewFourBean;
import com.evvenix.viewtemplet.bean.AListViewFourBean.AListViewFourItemBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.fragment.AListViewFourFragment;

import java.util.ArrayList;

public class AListViewFour extends BaseViewTemplet {
	private AListViewFourBean mListViewFourBean;
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vt_listviewtwo);
		setActionBar();
        if (isLocalDataReady()) {
        	initData();
        	initView();
        }
	}

	/**
	 * A parse failure is printed and leaves the bean null, which initView checks before use.
	 */
	private void initData() {
		try {
			mListViewFourBean = GameApiClient.parseJsonObject(mJsonString, AListViewFourBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initView() {
		if (mListViewFourBean != null && mListViewFourBean.getData() != null) {
			ArrayList<String> catalogs = mListViewFourBean.getData().getCatalog();
			ArrayList<ArrayList<AListViewFourItemBean>> listDatas = mListViewFourBean.getData().getListData();
			// The counts must match because titles and pages are paired by index. On a mismatch
			// the pager gets no adapter.
			if (catalogs != null && listDatas != null && catalogs.size() == listDatas.size()) {
				for (int i = 0; i < listDatas.size(); i++) {
					AListViewFourFragment fragment = new AListViewFourFragment();
					Bundle b = new Bundle();
					b.putParcelable("VIEWTEMPLET", mViewTemplet);
					b.putParcelableArrayList("VIEWTEMPLET_DATA_LIST", listDatas.get(i));
					fragment.setArguments(b);
					mFragments.add(fragment);
				}
				GameFragmentPagerAdapter adapter = new GameFragmentPagerAdapter(getSupportFragmentManager(), mFragments, catalogs.toArray(new String[catalogs.size()]));
				ViewPager pager = (ViewPager) findViewById(R.id.pager);
				// The offscreen limit equals the page count, so the pager keeps every created page
				// alive rather than dropping distant ones.
				pager.setOffscreenPageLimit(catalogs.size());
				pager.setAdapter(adapter);
				TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
				indicator.setViewPager(pager);
			}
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

}
