/*
 * Shows a pull-to-refresh list of entries beneath a header holding a title and an image, loaded
 * through a ViewTempletDao whose callbacks return here keyed by request code. When the view is
 * created, the templet's api picks a start path: an alias lookup (code 100) that resolves the
 * subId before the list loads, or a header request (102) plus a first list page (101) that use the
 * passed id directly. Paging is driven by mLastId: "0" means a refresh that replaces the shared
 * list bean, and any other value is a cursor whose page is appended. Item clicks are routed by the
 * templet's flag.
 */
package com.evvenix.viewtemplet.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.support.lib.searchview.SearchEditText;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.adapter.AListViewThreeAdapter;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.bean.AListViewThreeBean;
import com.evvenix.viewtemplet.bean.AListViewThreeItemHeaderBean;
import com.evvenix.viewtemplet.listener.IAlbumClickListener;
import com.evvenix.viewtemplet.ui.ViewTempletDao;
import com.evvenix.viewtemplet.ui.activity.Search_CommonSearchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * Implements the DAO, retry, item-click and search-box listener interfaces, so this fragment
 * itself receives every callback.
 */
public class AListViewThreeFragment extends AbstractListFragment<AListViewThreeBean> implements IPullToRefreshRetryListener,
        IRequestStatusListener, IAlbumClickListener, SearchEditText.OnClickListener {
    private ViewTempletDao mViewTempletDao;
    /**
     * Holds the latest 101 response; null means no page has arrived yet, and onSuccess uses that
     * to handle the first page separately.
     */
    private AListViewThreeBean mAListViewThreeBean;

    private AListViewThreeAdapter mAlbumDetailListAdapter;
    /**
     * Accumulates every loaded item; getList returns it and the adapter wraps its data list, so
     * appended pages show after notifyDataSetChanged.
     */
    private AListViewThreeBean mAListViewThreeListBean;

    private ViewTempletListBean.ViewTemplet mViewTemplet;
    /**
     * On the alias path this value is sent as the alias; on the list path it is copied into subId.
     */
    private String id_2;
    private String title;
    private String pic;

    /**
     * Sent with the list and header requests; taken from id_2 or from the first alias lookup
     * entry.
     */
    private String subId;

    @Override
    public AListViewThreeBean getList() {
        return mAListViewThreeListBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Created before the argument check, so getList returns a non-null bean even when the
        // fragment has no arguments.
        mAListViewThreeListBean = new AListViewThreeBean();
        if (args != null) {
            mViewTemplet = args.getParcelable("VIEWTEMPLET");
            id_2 = args.getString("VIEWTEMPLET_PARAM_ID");
            title = args.getString("VIEWTEMPLET_PARAM_TITLE");
            pic = args.getString("VIEWTEMPLET_PARAM_PIC");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewTempletDao = new ViewTempletDao(getActivity());
        mViewTempletDao.setListener(this);
        // The header is added here, before buildListAdapter sets any adapter on the list.
        getListView().addHeaderView(mHeadView);
        mPullRefreshListView.removeFooter();
        // A templet whose api matches neither value starts no request here.
        if (mViewTemplet != null && mViewTemplet.getApi().equals("supersubject.getheaderbyalias")) {
            initAlbumList(false);
        } else if (mViewTemplet == null || mViewTemplet.getApi().equals("supersubject.list")) {
            subId = id_2;
            initAlbumHeader();
            initAlbumDetailList(true);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    private View mHeadView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs before onViewCreated, so the header exists by the time it is added to
        // the list.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.hero_album_detail_header, null);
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
    protected void buildListAdapter() {
        // An empty data list shows the empty view and builds no adapter.
        if (mAListViewThreeListBean != null) {
            if (mAListViewThreeListBean.getData() == null || mAListViewThreeListBean.getData().size() == 0) {
                mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), getString(R.string.album_empty)));

            } else {
                // For example, a list_size of 20 with 12 items shows the no-more footer at once.
                if (mAListViewThreeListBean.getData().size() < mAListViewThreeListBean.getList_size()) {
                    mPullRefreshListView.showNoMoreFooterView();
                }

                if (getActivity() != null) {
                    // A fresh adapter is built on each call over the shared data list, replacing
                    // any earlier one.
                    mAlbumDetailListAdapter = new AListViewThreeAdapter(getActivity(), mAListViewThreeListBean.getData(), this);
                    getListView().setAdapter(mAlbumDetailListAdapter);
                }
                updateHeader();
            }

        }
    }

    private void updateHeader() {
        TextView albumName = (TextView) mHeadView.findViewById(R.id.title);

        // On the alias path no title is ever set, so this shows whatever title came in the
        // arguments, possibly null.
        albumName.setText(title);

        ImageView albumImg = (ImageView) mHeadView.findViewById(R.id.album_image);
        if (!TextUtils.isEmpty(pic)) {
            // Clears the previous bitmap so it is not shown while the new image loads; with an
            // empty pic the old image stays.
            albumImg.setImageBitmap(null);
            String url = pic;
            ImageLoader.getInstance().displayImage(url, albumImg, GlobalDefine.topicImageOption);
        }
    }

    @Override
    protected void initTitle(View view) {
    }

    @Override
    protected void loadNewMsg() {
        // "0" marks a refresh; onSuccess checks it to replace the data instead of appending.
        mLastId = "0";
        initAlbumDetailList(false);
    }

    @Override
    protected void loadOldMsg() {
        // The id of the last loaded item becomes the cursor for the next page.
        mLastId = mAListViewThreeListBean.getData().get(mAListViewThreeListBean.getSize() - 1).getId();
        mPullRefreshListView.addFooter(getActivity());
        initAlbumDetailList(false);
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    }

    public void initAlbumList(boolean isUseCache) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[alias]", id_2);
        params.put("api", "supersubject.getheaderbyalias");
        // On success (code 100) the first entry supplies subId and pic, then the list is
        // requested.
        mViewTempletDao.getAListViewOneBean(params, 100, isUseCache);
    }

    public void initAlbumHeader() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[subId]", subId);
        params.put("api", "supersubject.getsubjectinfo");
        // The header request never uses the cache.
        mViewTempletDao.getAListViewThreeHeader(params, 102, false);
    }

    public void initAlbumDetailList(boolean cache) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[lastId]", mLastId);
        params.put("params[subId]", subId);
        params.put("api", "supersubject.list");
        mViewTempletDao.getAListViewThreeBean(params, 101, cache);
    }

    @Override
    public void onRequestRetry() {
        initAlbumList(false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // Re-requests the list with the current mLastId, so the failed page is fetched again.
        initAlbumDetailList(false);
    }

    @Override
    public void onSuccess(int requestCode, BaseBean baseBean) {
        // Results arriving after the fragment is detached are ignored, since getActivity and
        // getString need an attached fragment.
        if (isAdded()) {
            switch (requestCode) {
            case 100:
                AListViewOneBean mAListViewOneBean = (AListViewOneBean) baseBean;
                if (mAListViewOneBean == null || mAListViewOneBean.getData() == null || mAListViewOneBean.getData().size() == 0) {
                    mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), getString(R.string.album_empty)));
                    return;
                }

                // Only the first entry is used; its id drives every later list and search request.
                subId = mAListViewOneBean.getData().get(0).getId();
                pic = mAListViewOneBean.getData().get(0).getExinfo().getPic();
                initAlbumDetailList(false);

                break;
            case 101:
                // The response is stored before the empty check, so even an empty first page sends
                // later responses to the else branch. The early return also skips the delayed
                // onRefreshComplete below.
                if (mAListViewThreeBean == null) {
                    mAListViewThreeBean = (AListViewThreeBean) baseBean;
                    if (mAListViewThreeBean == null || mAListViewThreeBean.getData() == null || mAListViewThreeBean.getData().size() == 0) {
                        mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), getString(R.string.album_empty)));
                        return;
                    }

                    mAListViewThreeListBean.setData(mAListViewThreeBean.getData());
                    buildListAdapter();
                } else {
                    if (baseBean != null) {
                        mAListViewThreeBean = (AListViewThreeBean) baseBean;
                        // A refresh replaces the items and rebuilds the adapter; any other cursor
                        // appends to the existing list.
                        if ("0".equals(mLastId)) {
                            mAListViewThreeListBean.setData(mAListViewThreeBean.getData());
                            buildListAdapter();
                        } else {
                            // An empty later page only shows the no-more footer and leaves the
                            // adapter unchanged.
                            if (mAListViewThreeBean.getData().size() == 0) {
                                mPullRefreshListView.showNoMoreFooterView();
                            } else {
                                // For example, a list_size of 10 with 4 returned items shows the
                                // no-more footer, and the 4 items are still appended.
                                if (mAListViewThreeBean.getData().size() < mAListViewThreeBean.getList_size()) {
                                    mPullRefreshListView.showNoMoreFooterView();
                                }
                                mAListViewThreeListBean.getData().addAll(mAListViewThreeBean.getData());
                                mAlbumDetailListAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
                // Stops the refresh indicator two seconds later; the Handler is bound to the
                // looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullRefreshListView.onRefreshComplete();
                    }
                }, 2000);
                break;
            case 102:
                // Replaces title and pic with the header's values and redraws the header.
                if (baseBean != null) {
                    AListViewThreeItemHeaderBean header = (AListViewThreeItemHeaderBean) baseBean;
                    title = header.getData().getName();
                    pic = header.getData().getExinfo().getPic();
                    updateHeader();
                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onStart(int requestCode) {
        switch (requestCode) {
        case 100:
            // Only the alias lookup shows the full-screen loading view, and only while no items
            // are loaded.
            if (getList() == null || getList().getData() == null || getList().getData().isEmpty()) {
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
            // A failed alias lookup or first list page shows the retry view, a failed later page
            // the failed footer. Errors for 102 fall to the default branch.
            mPullRefreshListView.onFailure(mRetryView, this, mLastId);
            mPullRefreshListView.showLoadFailFooterView();
            break;
        case 101:
            mPullRefreshListView.onFailure(mRetryView, this, mLastId);
            break;

        default:
            break;
        }
    }

    @Override
    public void onAlbumItemClick(int pos) {
        // Clicks at or beyond the loaded item count are ignored.
        if (pos < mAListViewThreeListBean.getData().size()) {
            Bundle bundle = new Bundle();
            // With no templet, the item id opens the topic page as topic_id.
            if (mViewTemplet == null) {
                bundle.putString("topic_id", mAListViewThreeListBean.getData().get(pos).getId());
                AppEngine.getInstance().getTopicHelper().gotoPage(getActivity(), 0, bundle);
            } else if (!TextUtils.isEmpty(mViewTemplet.getFlag())) {
                // Flag "1" opens the next templet's activity, passing the clicked item's id and
                // title as that templet's parameters.
                if (mViewTemplet.getFlag().equals("1")) {// 二次跳转
                    if (!TextUtils.isEmpty(mViewTemplet.getNextTemplet())) {
                        if (ViewTempletUtils.getViewTemplet(getActivity(), mViewTemplet.getNextTemplet()) != null) {
                            ViewTempletListBean.ViewTemplet vt = ViewTempletUtils.getViewTemplet(getActivity(), mViewTemplet.getNextTemplet());
                            bundle.putParcelable("VIEWTEMPLET", vt);
                            bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData()
                                    .get(pos).getId());
                            bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData()
                                    .get(pos).getTitle());
                            // The next templet's name must match an activity class in the
                            // com.evvenix.viewtemplet.ui.activity package.
                            ActivityUtils.next(getActivity(), "com.evvenix.viewtemplet.ui.activity." + vt.getViewTempletName(), bundle);
                        }
                    }
                } else if (mViewTemplet.getFlag().equals("2")) {// 一次跳转
                    // Flag "2" opens the native view named by the templet, passing the item id
                    // both as topic_id and as the templet id.
                    if (!TextUtils.isEmpty(mViewTemplet.getNativeView())) {
                        bundle.putString("topic_id", mAListViewThreeListBean.getData().get(pos).getId());
                        bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData().get(pos)
                                .getId());
                        bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData().get(pos)
                                .getTitle());
                        ActivityUtils.next(getActivity(), mViewTemplet.getNativeView(), bundle);
                    }
                } else if (mViewTemplet.getFlag().equals("3")) {// 跳到外部链接
                    // Flag "3" opens an external page with the templet's web url. Any other flag,
                    // or an empty flag, does nothing.
                    if (!TextUtils.isEmpty(mViewTemplet.getWebUrl())) {
                        bundle.putString("VIEWTEMPLET_PARAM_ID", mAListViewThreeListBean.getData().get(pos)
                                .getId());
                        bundle.putString("VIEWTEMPLET_PARAM_TITLE", mAListViewThreeListBean.getData().get(pos)
                                .getTitle());
                        bundle.putString("VIEWTEMPLET_PARAM_WEBURL", mViewTemplet.getWebUrl());
                        AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 2, bundle);
                    }
                }
            }
        }

    }

    @Override
    public void onClick(EditText searchEditText) {
        // Opens the shared search screen scoped to the current subId and templet; identify "4" is
        // passed as given.
        Intent intent = new Intent(getActivity(), Search_CommonSearchActivity.class);
        Bundle b = new Bundle();
        b.putString("subId", subId);
        b.putParcelable("VIEWTEMPLET", mViewTemplet);
        b.putString("identify", "4");
        intent.putExtras(b);
        startActivity(intent);
        // Replaces the default activity transition with a fade in and out.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
