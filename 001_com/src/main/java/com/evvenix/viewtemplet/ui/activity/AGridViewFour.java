/*
 * Shows a grid of items parsed from the JSON string held by the BaseViewTemplet parent, and opens
 * the next templet screen when an item is tapped. onCreate sets the layout and action bar and
 * stops if isLocalDataReady reports false. It then parses mJsonString into mAGridViewFourBean in
 * initData. Only when that yields a bean does initView bind the bean's data list to the grid
 * adapter and attach the click handler, which passes the item's id and name to
 * BaseViewTemplet.next.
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
import com.evvenix.viewtemplet.adapter.AGridViewFourAdapter;
import com.evvenix.viewtemplet.bean.AGridViewFourBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;

public class AGridViewFour extends BaseViewTemplet {
	private AGridViewFourBean mAGridViewFourBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vt_agridviewfour);
		setActionBar();
		if (!isLocalDataReady()) {
			return;
		}
		initData();
		// initData catches and prints any parse exception, which leaves the bean null; returning
		// here keeps initView from dereferencing it.
		if (mAGridViewFourBean == null) {
			return;
		}
		initView();
	}

	private void initView() {
		GridView gridView = (GridView) findViewById(R.id.gridview);
		AGridViewFourAdapter adapter = new AGridViewFourAdapter(AGridViewFour.this, mAGridViewFourBean.getData());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Checks for a null list and for a position past its end before reading the item,
				// so a stale click does nothing.
				if(mAGridViewFourBean != null && mAGridViewFourBean.getData() != null && position < mAGridViewFourBean.getData().size()) {
					Bundle data = new Bundle();
					data.putString("VIEWTEMPLET_PARAM_ID", mAGridViewFourBean.getData().get(position).getId());
					data.putString("VIEWTEMPLET_PARAM_TITLE", mAGridViewFourBean.getData().get(position).getName());
					BaseViewTemplet.next(AGridViewFour.this, mViewTemplet, data);
				}
			}
		});
	}

	private void initData() {
		try {
			mAGridViewFourBean = (AGridViewFourBean) GameApiClient.parseJsonObject(mJsonString, AGridViewFourBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar home button leaves through ActivityUtils.goBack and reports the event
			// as handled.
			case android.R.id.home:
				ActivityUtils.goBack(this);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
