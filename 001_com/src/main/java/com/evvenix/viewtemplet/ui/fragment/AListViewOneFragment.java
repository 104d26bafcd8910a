/*
 * Lists albums for one alias in a pull-to-refresh list built on AbstractListFragment, and opens
 * the next view template when an album is tapped. onViewCreated creates the DAO, registers this
 * fragment as its listener and requests the first page before calling super. Replies come back
 * through onStart, onSuccess and onError under request code 100. The inherited mLastId cursor
 * decides whether a reply replaces the list ("0") or is appended to it. The refresh footer is
 * removed once a page returns fewer items than list_size.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.viewtemplet.adapter.AListViewOneAdapter;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.ui.BaseViewTemplet;
import com.evvenix.viewtemplet.ui.ViewTempletDao;

import java.util.HashMap;

public class AListViewOneFragment extends AbstractListFragment<AListViewOneBean> implements IPullToRefreshRetryListener,
		IRequestStatusListener {
	private ViewTempletListBean.ViewTemplet mViewTemplet;
	private AListViewOneBean mAListViewOneBean;
	private ViewTempletDao mViewTempletDao;
	private AListViewOneAdapter mAListViewOneAdapter;
	/**
	 * Alias taken from the VIEWTEMPLET_PARAM_ID argument and sent as params[alias].
	 */
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			mViewTemplet = args.getParcelable("VIEWTEMPLET");
			id = args.getString("VIEWTEMPLET_PARAM_ID");
		}
	}

	@Override
	public AListViewOneBean getList() {
		// onStart uses a null result here to tell the first load from a refresh.
		return mAListViewOneBean;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mViewTempletDao = new ViewTempletDao(getActivity());
		mViewTempletDao.setListener(this);
		// The 14 dp gap between rows is converted to pixels for the divider height.
		getListView().setDividerHeight(UiUtils.dp2px(14, getActivity()));
		// The DAO and listener must exist before this request, which skips the cache.
		initAlbumList(false);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			ActivityUtils.goBack(getActivity());
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void initTitle(View view) {

	}

	@Override
	protected void buildListAdapter() {
		try {
			if (mAListViewOneBean != null && mAListViewOneBean.getData() != null) {
				// Example: 8 items with list_size 10 means no further page, so the load-more
				// footer is removed. Any exception while building the adapter is swallowed and
				// leaves the list as it was.
				if (mAListViewOneBean.getData().size() < mAListViewOneBean.getList_size()) {
					mPullRefreshListView.removeFooter();
				}
				mAListViewOneAdapter = new AListViewOneAdapter(getActivity(), mAListViewOneBean.getData());
				getListView().setAdapter(mAListViewOneAdapter);
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void loadNewMsg() {
		// Resetting the cursor makes onSuccess replace the list instead of appending.
		mLastId = "0";
		initAlbumList(false);
	}

	@Override
	protected void loadOldMsg() {

	}

	@Override
	protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
		// Taps outside the loaded data are ignored. The picture is passed on only when exinfo
		// exists and its pic is non-empty.
		if (null != mAListViewOneBean && mAListViewOneBean.getData() != null && position < mAListViewOneBean.getData().size()) {
			Bundle b = new Bundle();
			b.putString("VIEWTEMPLET_PARAM_ID", mAListViewOneBean.getData().get(position).getId());
			b.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewOneBean.getData().get(position).getName());
			String pic = mAListViewOneBean.getData().get(position).getExinfo() != null ? mAListViewOneBean.getData().get(position).getExinfo().getPic() : null;
			if (!TextUtils.isEmpty(pic))
				b.putString("VIEWTEMPLET_PARAM_PIC", pic);
			BaseViewTemplet.nextTemplet(getActivity(), mViewTemplet, b);
		}
	}

	/**
	 * Sends the cursor, the alias and the template's api under request code 100; mViewTemplet must
	 * have been supplied as an argument.
	 */
	public void initAlbumList(boolean isUseCache) {
		HashMap params = new HashMap<String, String>();
		params.put("params[lastId]", mLastId);
		params.put("params[alias]", id);
		params.put("api", mViewTemplet.getApi());
		mViewTempletDao.getAListViewOneBean(params, 100, isUseCache);
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	public void onRequestRetry() {
		// Both retries re-request from the current mLastId without the cache.
		initAlbumList(false);
	}

	@Override
	public void onRequestLoadMoreRetry() {
		initAlbumList(false);
	}

	@Override
	public void onSuccess(int requestCode, BaseBean baseBean) {
		if (isAdded() == false) {
			return;
		}
		switch (requestCode) {
		case 100:
			if (mAListViewOneBean == null) {
				mAListViewOneBean = (AListViewOneBean) baseBean;
				if (mAListViewOneBean == null)
					return;
				// An empty first page gets an empty-state view before the adapter is built.
				if (mAListViewOneBean.getData() != null && mAListViewOneBean.getData().size() == 0)
					mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), getString(R.string.album_empty)));
				buildListAdapter();
			} else if (baseBean != null) {
				if ("0".equals(mLastId)) {
					mAListViewOneBean = (AListViewOneBean) baseBean;
					buildListAdapter();
				} else {
					AListViewOneBean tmpList = (AListViewOneBean) baseBean;
					// An empty or null later page only removes the footer; nothing is appended.
					if (tmpList.getData() == null || tmpList.getData().isEmpty()) {
						mPullRefreshListView.removeFooter();
					} else {
						if (tmpList.getData().size() < tmpList.getList_size()) {
							mPullRefreshListView.removeFooter();
						}
						mAListViewOneBean.getData().addAll(tmpList.getData());
						mAListViewOneAdapter.notifyDataSetChanged();
					}
				}
			}
			// Ends the refresh indicator after both the replace path and the append path.
			mPullRefreshListView.onRefreshComplete();
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart(int requestCode) {
		switch (requestCode) {
		case 100:
			// The loading view is shown only while nothing has loaded, so a refresh does not blank
			// an existing list.
			if (getList() == null) {
				mPullRefreshListView.onStart(mLoadingView, "0");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(VolleyError error, int requestCode) {
		switch (requestCode) {
		case 100:
			// Passes the retry view, this fragment as the retry listener and the current cursor,
			// then shows the failed-load footer.
			mPullRefreshListView.onFailure(mRetryView, this, mLastId);
			mPullRefreshListView.showLoadFailFooterView();
			break;
		default:
			break;
		}
	}
}
