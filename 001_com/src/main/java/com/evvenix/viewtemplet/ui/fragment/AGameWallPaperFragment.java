/*
 * Shows a paged grid of wallpaper images fetched through ViewTempletDao, and opens a full-screen
 * pager when an image is tapped. onCreateView builds the grid and a retry view, registers this
 * fragment as the DAO listener, and asks for the first page with lastId "0". Each reply arrives in
 * onSuccess under request code 100 and either replaces the list and rebuilds the adapter or
 * appends a later page. When scrolling stops on the last item, the next page is requested using
 * the last loaded item's id. isLoading (set in onStart, cleared in onSuccess and onError) and
 * bLoadMore stop repeated or useless requests. A failure before any data has loaded swaps the grid
 * for the retry view, and tapping that view swaps the grid back and reloads.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.custom.widget.GridViewWithHeaderAndFooter;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.ui.BaseFragment;
import com.evvenix.viewtemplet.adapter.ImageWallListAdapter;
import com.evvenix.viewtemplet.bean.RingListBean;
import com.evvenix.viewtemplet.transition.ImageTransitionUtil;
import com.evvenix.viewtemplet.ui.MImagePagerActivity;
import com.evvenix.viewtemplet.ui.ViewTempletDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AGameWallPaperFragment extends BaseFragment implements IPullToRefreshRetryListener, IRequestStatusListener, AbsListView.OnScrollListener {


    /**
     * Argument key for an optional tag id; initImageWallPagerList adds it to the request only when
     * it is non-empty.
     */
    public static final String KEY_WALL_PAPER_TAG_ID = "KEY_WALL_PAPER_TAG_ID";
    private RingListBean mRingListBean;
    private GridViewWithHeaderAndFooter mGridView;
    private ImageWallListAdapter mImageWallListAdapter;
    private ViewTempletDao mViewTempletDao;
    protected View mLoadingView;
    protected View mRetryView;
    /**
     * Paging cursor sent as params[lastId]. "0" means the first page, and when it is "0" onSuccess
     * replaces the list instead of appending to it.
     */
    private String mLastId = "0";
    /**
     * Only its initializer sets this to true; onSuccess clears it once a short or empty page
     * arrives, which stops further scroll-triggered loads.
     */
    private boolean bLoadMore = true;
    /**
     * True from onStart until onSuccess or onError, so onScrollStateChanged cannot send a second
     * page request while one is in flight.
     */
    private boolean isLoading;
    private View mFooterView;
    private ViewTempletListBean.ViewTemplet mViewTemplet;
    private String tagId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initImageWallPagerList calls getApi on mViewTemplet, so the VIEWTEMPLET argument must be
        // supplied before the first load.
        Bundle args = getArguments();
        if (args != null) {
            mViewTemplet = args.getParcelable("VIEWTEMPLET");
            tagId = args.getString(KEY_WALL_PAPER_TAG_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hero_image_wallpager, container, false);
        mGridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.wall_pager);
        // Loading and retry views are inflated without a parent so onError can later add the retry
        // view to whatever container holds the grid.
        mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.global_retry_loading, null);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onError removes every child of the grid's container, so the grid is put back
                // only when it has actually been detached; then the first page is reloaded and the
                // cache may be used.
                ViewGroup vg = (ViewGroup) mRetryView.getParent();
                if (vg != null && mGridView.getParent() == null) {
                    vg.removeView(mRetryView);
                    vg.addView(mGridView);
                }
                initImageWallPagerList("0", true);
            }
        });
        mViewTempletDao = new ViewTempletDao(getActivity());
        // The listener and the scroll listener are set before the first request so the reply
        // reaches onSuccess.
        mViewTempletDao.setListener(AGameWallPaperFragment.this);
        mGridView.setOnScrollListener(this);
        initImageWallPagerList("0", true);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Builds one map per loaded item holding only "pic_url" and passes the list as a
                // Serializable extra. With it go the tapped position, list_size, the template and
                // the last loaded item's id, so the pager can keep paging from where the grid
                // stopped.
                ArrayList<Map<String, Object>> gridItems = null;
                if (mRingListBean != null) {
                    gridItems = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < mRingListBean.getData().size(); i++) {
                        RingListBean.RingMasterModel nowData = mRingListBean.getData().get(i);
                        Map<String, Object> wallItem = new HashMap<String, Object>();
                        wallItem.put("pic_url", nowData.getResource_path());
                        gridItems.add(wallItem);
                    }
                }
                Intent it = new Intent(getActivity(), MImagePagerActivity.class);
                Bundle data = new Bundle();
                data.putSerializable("gridItems", gridItems);
                it.putExtras(data);
                it.putExtra("index", pos);
                it.putExtra("list_size", mRingListBean.getList_size());
                it.putExtra("mViewTemplet", mViewTemplet);
                it.putExtra("mLastId", mRingListBean.getData().get(mRingListBean.getData().size() - 1).getId());
                // The transition name is formatted from pos, so each tapped cell gets its own
                // shared-element name for the pager to match.
                ImageTransitionUtil.setTransitionFinderByItem(view);
                ActivityUtils.nextWithTransition(getActivity(), it, view, getString(R.string.transition_view_hd, pos));
            }
        });
        return view;
    }

    /**
     * Sends type "1" and the api from the template under request code 100, which onSuccess
     * matches. isUseCache is true for the first page and false for load-more.
     */
    public void initImageWallPagerList(String mLastId, boolean isUseCache) {
        HashMap<String, String> params = new HashMap();
        params.put("params[lastId]", mLastId);
        params.put("params[type]", "1");
        if (!TextUtils.isEmpty(tagId)) {
            params.put("params[tagId]", tagId);
        }
        params.put("api", mViewTemplet.getApi());
        mViewTempletDao.getRingOrImageWallList(params, 100, isUseCache);
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onRequestRetry() {
        // Pull-to-refresh retry resets the cursor and reloads the first page; load-more retry
        // below repeats the current cursor without the cache.
        mLastId = "0";
        initImageWallPagerList(mLastId, true);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        initImageWallPagerList(mLastId, false);
    }


    @Override
    public void onSuccess(int requestCode, BaseBean baseBean) {
        // Replies that arrive after the fragment is detached are dropped, because building the
        // adapter needs getActivity().
        if (isAdded() == false) {
            return;
        }
        switch (requestCode) {
            case 100:
                // On the first reply, the bean is stored as is; a null reply ends handling here.
                if (mRingListBean == null) {
                    mRingListBean = (RingListBean) baseBean;
                    if (mRingListBean == null)
                        return;
                    buildListAdapter();
                } else if (baseBean != null) {
                    // A "0" cursor means a refresh, so the whole list is replaced rather than
                    // appended to.
                    if ("0".equals(mLastId)) {
                        mRingListBean = (RingListBean) baseBean;
                        buildListAdapter();
                    } else {
                        // Example: with list_size 20, a page of 12 items (or 0) sets bLoadMore
                        // false, so no later scroll requests another page. The new items are still
                        // appended and the adapter is notified.
                        if (((RingListBean) baseBean).getData().isEmpty() ||
                                ((RingListBean) baseBean).getData().size() < baseBean.getList_size()) {
                            bLoadMore = false;
                        }
                        mRingListBean.getData().addAll(((RingListBean) baseBean).getData());
                        mImageWallListAdapter.notifyDataSetChanged();
                    }
                }
                isLoading = false;
                break;
            default:
                break;
        }
    }

    /**
     * Recreates the adapter each time. For null or empty data it uses an empty list and sets an
     * empty-state view, so the grid shows a message instead of staying blank.
     */
    private void buildListAdapter() {
        if (mRingListBean == null || mRingListBean.getData() == null || mRingListBean.getData().size() == 0) {
            ArrayList<RingListBean.RingMasterModel> emptyData = new ArrayList<RingListBean.RingMasterModel>();
            mImageWallListAdapter = new ImageWallListAdapter(getActivity(), emptyData);
            mGridView.setAdapter(mImageWallListAdapter);
            mGridView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), getString(R.string.role_paper_empty)));
            return;
        }
        mImageWallListAdapter = new ImageWallListAdapter(getActivity(), mRingListBean.getData());
        mGridView.setAdapter(mImageWallListAdapter);
    }

    @Override
    public void onStart(int requestCode) {
        isLoading = true;
    }


    @Override
    public void onError(VolleyError error, int requestCode) {
        isLoading = false;
        // Only a failure before anything has loaded swaps in the retry view; later failures leave
        // the loaded grid in place.
        if (mRingListBean == null && mRetryView != null) {
            ViewGroup vg = (ViewGroup) mGridView.getParent();
            if (vg != null) {
                vg.removeAllViews();
                vg.addView(mRetryView);
                mGridView.setEmptyView(mRetryView);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // load the next page once scrolling stops at the last item
        if (scrollState == SCROLL_STATE_IDLE) {
            // Requires an idle scroll, the last row visible, more pages allowed, at least one
            // loaded item and no request in flight.
            if (view.getLastVisiblePosition() == view.getCount() - 1
                    && bLoadMore && mRingListBean != null && mRingListBean.getData() != null
                    && mRingListBean.getData().size() > 0 && !isLoading) {

                // The cursor becomes the id of the last loaded item, and later pages are fetched
                // without the cache.
                mLastId = mRingListBean.getData().get(mRingListBean.getData().size() - 1).getId();

                initImageWallPagerList(mLastId, false);
            }
        }
    }

}
