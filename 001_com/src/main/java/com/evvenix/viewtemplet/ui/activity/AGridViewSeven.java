/*
 * Parses a JSON string held by the base class into a list of grid entries, shows them in a
 * GridView, and on a tap passes the chosen entry's id and name to the next screen through next.
 * The action bar's home item goes back.
 */
package com.evvenix.viewtemplet.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.viewtemplet.adapter.AGridViewSevenAdapter;
import com.evvenix.viewtemplet.bean.AGridViewSevenBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;

import java.util.ArrayList;

/**
 * 7号模板
 * 
 */
public class AGridViewSeven extends BaseViewTemplet {

	private GridView mSevenTempletGrid;

	/**
	 * Starts empty so the adapter gets a list even when parsing yields null; initData may replace
	 * this reference.
	 */
	private ArrayList<AGridViewSevenBean.AGridViewSevenMasterBean> mSevenBeanList = new ArrayList<AGridViewSevenBean.AGridViewSevenMasterBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vt_agridviewseven);

		setActionBar();

		// Must precede initView, because the adapter keeps the list reference it is given, and a
		// later reassignment would not reach it.
		initData();
		initView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(this);
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initView() {
		mSevenTempletGrid = (GridView) findViewById(R.id.agridviewseven_gridview);

		AGridViewSevenAdapter mAdapter = new AGridViewSevenAdapter(this, mSevenBeanList);
		mSevenTempletGrid.setAdapter(mAdapter);
		mSevenTempletGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores taps with no matching entry, for example position 5 when the list holds
				// 5 items.
				if (mSevenBeanList == null || position >= mSevenBeanList.size()) {
					return;
				}

				Bundle bundle = new Bundle();
				bundle.putString("VIEWTEMPLET_PARAM_ID", mSevenBeanList.get(position).getId());
				bundle.putString("VIEWTEMPLET_PARAM_TITLE", mSevenBeanList.get(position).getName());
				next(AGridViewSeven.this, mViewTemplet, bundle);
			}
		});

	}

	private void initData() {
		AGridViewSevenBean sevenBean = (AGridViewSevenBean) GameApiClient.parseJsonObject(mJsonString, AGridViewSevenBean.class);
		if (sevenBean != null) {
			// Whatever getData returns replaces the list, which is why the click handler also
			// checks for null.
			mSevenBeanList = sevenBean.getData();
		}
	}

}
