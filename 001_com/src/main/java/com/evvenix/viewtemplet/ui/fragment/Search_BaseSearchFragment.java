/*
 * Gives search result pages a common type on top of the generic list fragment, with every list
 * hook left empty. Subclasses receive results through setSearchResult and report page events to a
 * PageLoadingListener.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evvenix.bean.BaseBean;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.viewtemplet.bean.AListViewThreeBean;

public abstract class Search_BaseSearchFragment extends AbstractListFragment<AListViewThreeBean> {
	protected PageLoadingListener pageLoadingListener;

	public void setPageLoadingListener(PageLoadingListener pageLoadingListener) {
		this.pageLoadingListener = pageLoadingListener;
	}

	/**
	 * In Search_CommonGridFragment, a false isLoadMore clears the grid before the result is shown.
	 */
	public abstract void setSearchResult(BaseBean baseBean, boolean isLoadMore);

	@Override
	protected void loadNewMsg() {
		
	}

	@Override
	public AListViewThreeBean getList() {
		return null;
	}

	@Override
	protected void buildListAdapter() {
		
	}

	@Override
	protected void loadOldMsg() {
		
	}

	@Override
	protected void initTitle(View view) {
		
	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
		
	}
	/**
	 * Callbacks from a search page to its owner. Search_CommonGridFragment calls
	 * onPageLoadFinished at the end of onCreateView.
	 */
	public interface PageLoadingListener {

		public void onPageLoadFinished(Search_BaseSearchFragment fragment);

		public void onPageLoadMore(String api);
	}
}
