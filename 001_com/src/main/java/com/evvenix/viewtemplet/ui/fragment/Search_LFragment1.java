/*
 * Shows search results as a list of album-style items that the surrounding search screen feeds in
 * through setSearchResult. The fragment does not request them itself. setSearchResult clears the
 * last page for a new search, then passes the data to onSuccess with code 101. That branch either
 * replaces the accumulated list and rebuilds the adapter, or appends a further page and notifies
 * the adapter. loadOldMsg takes the paging cursor from the last item's id and hands it to
 * pageLoadingListener, while loadNewMsg resets the cursor to "0", which onSuccess reads to choose
 * between replacing and appending. Item taps open a page chosen by the view template from the
 * arguments, and one empty view with a visible image is built once and reused.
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
import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.adapter.AListViewThreeAdapter;
import com.evvenix.viewtemplet.bean.AListViewThreeBean;
import com.evvenix.viewtemplet.listener.IAlbumClickListener;
import com.evvenix.viewtemplet.ui.ViewTempletDao;

import java.util.ArrayList;

public class Search_LFragment1 extends Search_BaseSearchFragment implements IPullToRefreshRetryListener, IRequestStatusListener,
        IAlbumClickListener {

    /**
     * 专辑列表组件适配器
     */
    private AListViewThreeAdapter mAlbumDetailListAdapter;
    /**
     * 列表数据
     */
    private AListViewThreeBean mAListViewThreeListBean;
    /**
     * 列表数据
     */
    private AListViewThreeBean mAListViewThreeBean;

    /**
     * Template read from the "VIEWTEMPLET" argument; when it is null, onAlbumItemClick falls back
     * to opening a topic page.
     */
    private ViewTempletListBean.ViewTemplet mViewTemplet;

    /**
     * Created in onViewCreated with this fragment as its listener, so its request callbacks arrive
     * in onStart, onError and onSuccess.
     */
    private ViewTempletDao mViewTempletDao;

    private String subId;

    /**
     * Built once in onCreate and reused by buildListAdapter and onSuccess whenever the result list
     * is empty.
     */
    private View emptyView;

    @Override
    public AListViewThreeBean getList() {
        return mAListViewThreeListBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Created before the arguments are read and never set to null afterwards, so loadOldMsg,
        // onSuccess and onAlbumItemClick can call getData on it; its item list is supplied later
        // through setData.
        mAListViewThreeListBean = new AListViewThreeBean();

        if (args != null) {
            mViewTemplet = args.getParcelable("VIEWTEMPLET");
            subId = args.getString("subId");
        }
        // The empty image is made visible explicitly, so the empty state shows both the
        // search-empty text and the image.
        emptyView = EmptyViewUtils.getEmptyView(getActivity(),getString(R.string.search_empty));
        UiUtils.findViewById(emptyView, R.id.empty_image).setVisibility(View.VISIBLE);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewTempletDao = new ViewTempletDao(getActivity());
        mViewTempletDao.setListener(this);

        // Paging here comes from loadOldMsg and result callbacks, not from pull gestures, so the
        // list starts with no footer and with pulling disabled before the base class sets up the
        // view.
        mPullRefreshListView.removeFooter();
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initTitle(View view) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Up/home goes back; every other item is left to the base class.
            case android.R.id.home:
                ActivityUtils.goBack(getActivity());
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void buildListAdapter() {
        // An empty or missing list only installs the empty view. Otherwise a new adapter is built
        // over the same list object the fragment keeps, so later addAll calls plus
        // notifyDataSetChanged show appended pages.
        if (mAListViewThreeListBean != null) {
            if(mAListViewThreeListBean.getData() == null || mAListViewThreeListBean.getData().size()==0){
                mPullRefreshListView.setEmptyView(emptyView);
            }else{
                // Fewer items than the page's getList_size value, for example 8 against 20,
                // removes the loading footer.
                if (mAListViewThreeBean != null && mAListViewThreeListBean.getData().size() < mAListViewThreeBean.getList_size()) {
                    mPullRefreshListView.removeFooter();
                }
                // The adapter is skipped when the fragment has no activity.
                if (getActivity() != null) {
                    mAlbumDetailListAdapter = new AListViewThreeAdapter(getActivity(), mAListViewThreeListBean.getData(), this);
                    getListView().setAdapter(mAlbumDetailListAdapter);
                }
            }
        }
    }

    @Override
    protected void loadNewMsg() {
        // "0" marks a fresh load; onSuccess replaces the list instead of appending when it sees
        // this cursor.
        mLastId = "0";
    }

    @Override
    protected void loadOldMsg() {
        // The paging cursor is the id of the last loaded item. With no items there is no cursor,
        // so nothing is requested.
        if (mAListViewThreeListBean.getData().size() == 0) {
            return;
        }
        // The cursor is the id of the item at index getSize() - 1. The footer is shown as a
        // loading indicator, then the listener is asked for the page after that id.
        mLastId = mAListViewThreeListBean.getData().get(mAListViewThreeListBean.getSize() - 1).getId();
        mPullRefreshListView.addFooter(getActivity());
        if (pageLoadingListener != null) {
            pageLoadingListener.onPageLoadMore(mLastId);
        }
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestRetry() {
    }

    @Override
    public void onRequestLoadMoreRetry() {
    }

    @Override
    public void onSuccess(int what, BaseBean data) {
        // Results that arrive while the fragment is not added are dropped.
        if (isAdded()) {
            switch (what) {
                case 101:
                    // A null last page means this is the first result since setSearchResult reset
                    // it. An empty or null result still gets a fresh empty list and adapter, so
                    // the previous results disappear and the empty view shows.
                    if (mAListViewThreeBean == null) {
                        mAListViewThreeBean = (AListViewThreeBean) data;
                        if(mAListViewThreeBean == null || mAListViewThreeBean.getData() == null || mAListViewThreeBean.getData().size()==0){
							mPullRefreshListView.setEmptyView(emptyView);
							mAListViewThreeListBean.setData(new ArrayList<AListViewThreeBean.AListViewThreeItemBean>());
							if (getActivity() != null) {
								mAlbumDetailListAdapter = new AListViewThreeAdapter(getActivity(), mAListViewThreeListBean.getData(), this);
								getListView().setAdapter(mAlbumDetailListAdapter);
							}
                        }else{
							// The accumulated list adopts the page's own item list before the
							// adapter is built over it.
							mAListViewThreeListBean.setData(mAListViewThreeBean.getData());
							buildListAdapter();
                        }
                    } else {
                        // Later results that are null are ignored. A cursor of "0" replaces the
                        // list; any other cursor appends a page.
                        if (data != null) {
                            mAListViewThreeBean = (AListViewThreeBean) data;
                            if ("0".equals(mLastId)) {
                                mAListViewThreeListBean.setData(mAListViewThreeBean.getData());
                                buildListAdapter();
                            } else {
                                // An empty page ends paging: the footer is removed and nothing is
                                // appended.
                                if (mAListViewThreeBean.getData() == null || mAListViewThreeBean.getData().size() == 0) {
                                    mPullRefreshListView.removeFooter();
                                    return;
                                }
                                // A short page, for example 5 items when getList_size is 10,
                                // removes the footer but its items are still appended.
                                if (mAListViewThreeBean.getData().size() < mAListViewThreeBean.getList_size()) {
                                    mPullRefreshListView.removeFooter();
                                }
                                mAListViewThreeListBean.getData().addAll(mAListViewThreeBean.getData());
                                // This relies on the adapter that an earlier replace built over
                                // this same list.
                                mAlbumDetailListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
            }
        }
    }



    @Override
    public void onStart(int what) {
        // Code 100 shows the loading view with cursor "0" only while getList returns null.
        switch (what) {
            case 100:
                if (getList() == null) {
                    mPullRefreshListView.onStart(mLoadingView, "0");
                }
                break;
        }
    }

    @Override
    public void onError(VolleyError volleyError, int what) {
        switch (what) {
            case 100:
                // On a failure with code 100, the retry view is shown with this fragment as the
                // retry listener and the current cursor, plus a failed-load footer.
                mPullRefreshListView.onFailure(mRetryView, this, mLastId);
                mPullRefreshListView.showLoadFailFooterView();
                break;
        }
    }

    @Override
    public void onAlbumItemClick(int pos) {
        // Taps beyond the end of the list are ignored. Without a template, the item id opens a
        // topic page. With a template, flag "1" opens the next template's activity, "2" opens the
        // native view, and "3" opens the web URL as an external page. Any other flag, or a missing
        // target, does nothing.
        if (pos < mAListViewThreeListBean.getData().size()) {
            Bundle bundle = new Bundle();
            if (mViewTemplet == null) {
                bundle.putString("topic_id", mAListViewThreeListBean.getData().get(pos).getId());
                AppEngine.getInstance().getTopicHelper().gotoPage(getActivity(), 0, bundle);
            } else {
                if (!TextUtils.isEmpty(mViewTemplet.getFlag())) {

                    if (mViewTemplet.getFlag().equals("1")) {
                        if (!TextUtils.isEmpty(mViewTemplet.getNextTemplet()) && ViewTempletUtils.getViewTemplet(getActivity(), mViewTemplet.getNextTemplet()) != null) {
                            ViewTempletListBean.ViewTemplet vt = ViewTempletUtils.getViewTemplet(getActivity(), mViewTemplet.getNextTemplet());
                            bundle.putParcelable("VIEWTEMPLET", vt);
                            bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData().get(pos).getId());
                            bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData().get(pos).getTitle());
                            // The activity class name is the fixed package prefix followed by the
                            // resolved template's name.
                            ActivityUtils.next(getActivity(), "com.evvenix.viewtemplet.ui.activity." + vt.getViewTempletName(),bundle);
                        }
                    } else if (mViewTemplet.getFlag().equals("2") && !TextUtils.isEmpty(mViewTemplet.getNativeView())) {
                        bundle.putString("topic_id", mAListViewThreeListBean.getData().get(pos).getId());
                        bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData().get(pos).getId());
                        bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData().get(pos).getTitle());
                        ActivityUtils.next(getActivity(), mViewTemplet.getNativeView(),bundle);
                    }else if(mViewTemplet.getFlag().equals("3") && !TextUtils.isEmpty(mViewTemplet.getWebUrl())){
                        bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData().get(pos).getId());
                        bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData().get(pos).getTitle());
                        bundle.putString("VIEWTEMPLET_PARAM_WEBURL", mViewTemplet.getWebUrl());
                        AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(),2,bundle);
                    }
                }
            }
        }
    }

	@Override
	public void setSearchResult(BaseBean data, boolean isLoadMore) {
		// A new search clears the last page, so onSuccess takes its first-result branch whatever
		// the cursor is. A load-more keeps the last page, so the cursor decides between replace
		// and append.
		if(!isLoadMore){
			mAListViewThreeBean = null;
		}
		onSuccess(101, data);

	}
}
