/*
 * Shows the hot square feed: a pull-to-refresh list of feed items with a header of hot subjects on
 * top and adverts mixed into the rows. onCreateView builds the layout, init wires the header,
 * adapters and listeners, and then the subjects (request code 101) and the first list page (code
 * 100) are requested through TopicDao. TopicDao reports back to this fragment through onStart,
 * onSuccess and onError, which route each reply by its request code: 100 for list pages, 101 for
 * header subjects, 104 for one item's action data and 10024 for an item update. mLastId is the
 * paging cursor: "0" asks for a first page that replaces the rows, and any other value, the sort
 * of the last row, asks for a page that is appended. Advert data is requested once the view exists
 * and the fragment is visible, and again on every pull refresh.
 */
package com.evvenix.module.sns.topic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.MtaAgent;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.base.AdvertItemShowListener;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.helper.UpDownCacheHelper;
import com.evvenix.module.sns.topic.FeedsListHelper;
import com.evvenix.module.sns.topic.SquareAdvertHelper;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.HotTopicsActivity;
import com.evvenix.module.sns.topic.activity.TopicFilterActivity;
import com.evvenix.module.sns.topic.activity.TopicSendActivity;
import com.evvenix.module.sns.topic.adapter.FeedsListAdapter;
import com.evvenix.module.sns.topic.adapter.TopicAdapter;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.module.sns.topic.bean.FeedsListBean;
import com.evvenix.module.sns.topic.bean.SubjectBean;
import com.evvenix.module.sns.topic.bean.SubjectListBean;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.widget.RefreshButton;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.ui.TabRefreshable;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as TopicDao's listener, as the feed source that FeedsListHelper hands to the adapter, as
 * the pull list's retry listener and as a refreshable tab; mView, mLoadingView, mRetryView,
 * mPullRefreshListView and mLastId come from AbstractListFragment.
 */
public class SquareHotFragment extends AbstractListFragment<FeedsListBean> implements AdvertItemShowListener, FeedsListHelper.FeedListGeter, IRequestStatusListener,
        IPullToRefreshRetryListener, TabRefreshable {

    public static final String TAG = "SquareHotFragment";

    private Activity mActivity;

    private TextView mNoNetwork;

    /**
     * Latest list response; after a page is appended its data is refilled with the adapter's full
     * list, so the last row's sort and getFeeds cover every row shown.
     */
    private FeedsListBean mTopicListBean = null;

    private SubjectListBean mSubjectListBean = null;

    private TopicDao mTopicDao = null;

    private FeedsListAdapter mTopicListAdapter = null;

    /**
     * Row whose action data was last requested in updateUpDownStatus; the code-104 reply is
     * applied to this position.
     */
    private int mCurrPos = 0;

    private boolean mFetchingList = false;

    /**
     * The three lazy-load flags make the advert request run once, on whichever of onViewCreated or
     * setUserVisibleHint(true) comes second.
     */
    private boolean isLazyLoadExecuted;

    private boolean isViewPrepared;

    private boolean isVisible;

    private RelativeLayout header;

    private ImageView imageTop;

    private TextView countTop, titleTop;

    private GridView mGridView;

    private TopicAdapter mTopicAdapter;

    private View divierOne, divierTwo;

    /**
     * Subjects shown in the header grid, ending with a synthetic "more" entry; the grid click
     * handler indexes into this list.
     */
    private List<SubjectBean> dataShow;

    private FeedsListHelper mFeedsListHelper;

    private AdvertManager mAdvertManager;

    protected RefreshButton mRefreshButton;

    private View mHeaderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        setHasOptionsMenu(true);
        mTopicDao = new TopicDao();
        // The listener is set before any request is made, so every reply reaches onStart,
        // onSuccess or onError here.
        mTopicDao.setListener(this);
        mAdvertManager = new AdvertManager(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_hot_square, container, false);
        mNoNetwork = (TextView) mView.findViewById(R.id.noNetwork);
        // These two views are handed to the pull list, the loading view in onStart for a first
        // load and the retry view in onError.
        mLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(mActivity).inflate(R.layout.global_retry_loading, null);
        mRefreshButton = (RefreshButton) mView.findViewById(R.id.list_refresh_btn);
        buildLayout(mView);
        // init uses mPullRefreshListView and getListView(), so it runs after buildLayout has been
        // given the root view.
        init();
        // Both the header subjects and the first list page are requested each time the view is
        // created; mLastId keeps whatever value the base class set.
        fetchHomeTopics(true);
        initTopicList(mLastId, true);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows each time the fragment resumes.
        if (mTopicListAdapter != null) {
            mTopicListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        onLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        onLazyLoad();
    }

    private void onLazyLoad() {
        // Example: if setUserVisibleHint(true) arrives before the view exists, nothing happens
        // until onViewCreated sets isViewPrepared and calls this again.
        if (!isLazyLoadExecuted && isViewPrepared && isVisible) {
            mAdvertManager.requstAdvertData(mActivity, "FEEDS_MODE");
            isLazyLoadExecuted = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdvertManager != null) {
            mAdvertManager.onDestroy();
        }
    }

    public void onNetworkChanged() {
        if (mNoNetwork != null) {
            // The no-network banner is shown only while NetworkUtils reports no connection.
            if (NetworkUtils.isConnect(mActivity)) {
                mNoNetwork.setVisibility(View.GONE);
            } else {
                mNoNetwork.setVisibility(View.VISIBLE);
            }
        }
    }

    private void init() {
        onNetworkChanged();
        mPullRefreshListView.setOnPullRefreshRetryListener(this);
        // The header is inflated with the list as parent for its layout params but not attached,
        // then added as a list header so it scrolls with the rows.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.header_square_list, getListView(), false);
        getListView().addHeaderView(mHeaderView);
        header = (RelativeLayout) mHeaderView.findViewById(R.id.header);
        divierOne = mHeaderView.findViewById(R.id.divierOne);
        divierTwo = mHeaderView.findViewById(R.id.divierTwo);
        RelativeLayout topicTop = (RelativeLayout) mHeaderView.findViewById(R.id.topicTop);
        imageTop = (ImageView) mHeaderView.findViewById(R.id.imageTop);
        countTop = (TextView) mHeaderView.findViewById(R.id.countTop);
        titleTop = (TextView) mHeaderView.findViewById(R.id.titleTop);
        mGridView = (GridView) mHeaderView.findViewById(R.id.gridView);
        // Height of the top subject banner is the screen width divided by 3.26 and truncated; a
        // 1080 px wide screen gives 331 px.
        int screenWidth = (int) (UiUtils.getScreenWidth(mActivity) / 3.26);
        topicTop.getLayoutParams().height = screenWidth;
        topicTop.setOnClickListener(mOnTopicClickListener);
        // The helper gets this fragment as its feed source, and the adapter reads and acts on rows
        // through that helper.
        mFeedsListHelper = new FeedsListHelper(mActivity, this, mTopicDao);
        mTopicListAdapter = new FeedsListAdapter(mActivity, mFeedsListHelper);
        mTopicListAdapter.setAdvertItemShowListener(this);
        mPullRefreshListView.setAdapter(mTopicListAdapter);
        mRefreshButton.init(mActivity, new RefreshButton.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view) {
                MtaAgent.onEvent(mActivity, "c_zybtj_square_hot_fresh");
                // Puts the pull list into its refreshing state, the same as a manual pull.
                mPullRefreshListView.setRefreshing(true);
            }
        });

        mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll event is forwarded so the refresh button can react to the list
                // position.
                mRefreshButton.onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void reportItem(String requestId, int pos) {
        if (mFeedsListHelper.getAdvertMapFeeds() != null) {
            AdvertDetailBean advertDetailBean = mFeedsListHelper.getAdvertMapFeeds().get(pos);
            AdvertManager.reportShowEvent(mActivity, advertDetailBean);
        }
    }

    private void updateHeader() {
        // The header is shown only when at least one subject came back; otherwise it and both
        // dividers are hidden.
        if (mSubjectListBean != null && mSubjectListBean.getData() != null && !mSubjectListBean.getData().isEmpty()) {
            mPullRefreshListView.clearEmptyView();
            header.setVisibility(View.VISIBLE);
            divierOne.setVisibility(View.GONE);
            divierTwo.setVisibility(View.VISIBLE);
            // The first subject fills the large top banner, and the grid shows the ones after it.
            SubjectBean subjectBean = mSubjectListBean.getData().get(0);
            titleTop.setText("#" + subjectBean.getTitle() + "#");
            countTop.setText(subjectBean.getTopic_count() + "参与");
            ImageLoader.getInstance().displayImage(subjectBean.getImage_url(), imageTop, GlobalDefine.emptyOption);

            dataShow = mSubjectListBean.getData();
            // The grid takes subjects after the first, keeping an even total once "more" is
            // appended: 8 subjects gives items 1..5 plus "more" = 6 cells, 5 gives items 1..3 plus
            // "more" = 4, 4 gives items 1..3 plus "more" = 4, 2 gives item 1 plus "more" = 2. With
            // a single subject the grid is not rebuilt.
            if (dataShow.size() > 1) {
                if (dataShow.size() >= 6) {
                    dataShow = dataShow.subList(1, 6);
                } else {
                    if (dataShow.size() % 2 == 0) {
                        dataShow = dataShow.subList(1, dataShow.size());
                    } else {
                        dataShow = dataShow.subList(1, dataShow.size() - 1);
                    }
                }
                // The appended "more" entry has only a title, and the click handler recognizes it
                // by being the last position.
                SubjectBean bean = new SubjectBean();
                bean.setTitle("更多热门话题");
                dataShow.add(bean);
                mTopicAdapter = new TopicAdapter(mActivity, dataShow);
                mGridView.setAdapter(mTopicAdapter);
                mGridView.setOnItemClickListener(mOnItemClickListener);
                mTopicListAdapter.notifyDataSetChanged();
            }
        } else {
            header.setVisibility(View.GONE);
            divierOne.setVisibility(View.GONE);
            divierTwo.setVisibility(View.GONE);
        }
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The last cell opens the hot topics screen; any other cell opens the filter screen
            // for that subject's id and game alias.
            if (dataShow != null) {
                SubjectBean bean = dataShow.get(position);
                if (bean != null) {
                    if (position != dataShow.size() - 1) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("position", String.valueOf(position + 1));
                        Intent intent2 = new Intent(mActivity, TopicFilterActivity.class);
                        intent2.putExtra("subject_id", bean.getId());
                        intent2.putExtra("game_alias", bean.getGame_alias());
                        ActivityUtils.next(mActivity, intent2);
                    } else {
                        MtaAgent.onEvent(mActivity, "c_zybtj_square_topic_more");
                        Intent intent3 = new Intent(mActivity, HotTopicsActivity.class);
                        ActivityUtils.next(mActivity, intent3);
                    }
                }
            }
        }
    };

    private View.OnClickListener mOnTopicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A banner click opens the filter screen for the first subject, the same one shown in
            // the banner.
            if (mSubjectListBean != null && mSubjectListBean.getData() != null) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("position", String.valueOf(0));
                if (!mSubjectListBean.getData().isEmpty()) {
                    SubjectBean bean = mSubjectListBean.getData().get(0);
                    if (bean != null) {
                        Intent intent1 = new Intent(mActivity, TopicFilterActivity.class);
                        intent1.putExtra("subject_id", bean.getId());
                        intent1.putExtra("game_alias", bean.getGame_alias());
                        ActivityUtils.next(mActivity, intent1);
                    }
                }
            }
        }
    };

    private void initTopicList(String extra, boolean refresh) {
        // Only one list request is in flight at a time. The flag is cleared in onSuccess for a
        // null or code-100 response and in onError for code 100, so a dropped flag would block all
        // later loads.
        if (!mFetchingList) {
            mFetchingList = true;
            HashMap<String, String> map = new HashMap<String, String>();
            // The sort parameter carries the paging cursor; the other three filters are fixed at
            // "0" for this feed.
            map.put("params[dynamicTopicId]", "0");
            map.put("params[gender]", "0");
            map.put("params[serviceAreaId]", "0");
            map.put("params[sort]", extra);
            // Code 100 routes the reply to the list branch of onSuccess and onError.
            mTopicDao.getSquareListHot(map, 100, refresh);
        }
    }

    private void fetchHomeTopics(boolean refresh) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Code 101 routes the reply to updateHeader; no parameters are sent.
        mTopicDao.fetchHomeTopics(map, 101, refresh);
    }

    @Override
    protected void loadNewMsg() {
        // The cursor is reset and a first page requested only when no list request is pending, but
        // the header and adverts are re-requested on every pull.
        if (!mFetchingList) {
            mLastId = "0";
            initTopicList(mLastId, false);
        }
        fetchHomeTopics(false);
        mAdvertManager.requstAdvertData(mActivity, "FEEDS_MODE");
    }

    @Override
    protected void loadOldMsg() {
        // Load more uses the last row's sort as the cursor and does nothing until at least one row
        // exists.
        if (mTopicListBean != null && mTopicListBean.getSize() > 0) {
            mPullRefreshListView.showFooterView();
            mLastId = mTopicListBean.getItem(mTopicListBean.getSize() - 1).getSort();
            initTopicList(mLastId, false);
        }
    }

    @Override
    protected void listViewItemClick(AdapterView adapterView, View view, int pos, long id) {

    }

    @Override
    public FeedsListBean getList() {
        return mTopicListBean;
    }

    @Override
    public List<FeedsBean> getFeeds() {
        // Reads mTopicListBean without a null check, so it expects a list reply to have arrived
        // first.
        return mTopicListBean.getData();
    }

    @Override
    public void onSuccess(int requestCode, BaseBean response) {
        // Replies that arrive after the fragment is detached are dropped, since the handlers use
        // getString and the views.
        if (!isAdded()) {
            return;
        }
        // A null reply ends the pending list request and the refresh, whatever request code it
        // came from.
        if (response == null) {
            mFetchingList = false;
            mPullRefreshListView.onRefreshComplete();
            mPullRefreshListView.removeFooter();
        } else {
            try {
                switch (requestCode) {
                    case 100:
                        // The fetch flag is cleared first, so an exception later in this branch,
                        // caught below, cannot leave list loading blocked.
                        mFetchingList = false;
                        mPullRefreshListView.onRefreshComplete();
                        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        List<FeedsBean> data = ((FeedsListBean) response).getData();
                        // The empty view only appears when the adapter has no rows; its image
                        // follows the day or night theme.
                        if (ThemeUtil.isNight()) {
                            mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(mActivity, R.drawable.square_no_attention_night, getString(R.string.feed_empty)));
                        } else {
                            mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(mActivity, R.drawable.square_no_attention, getString(R.string.feed_empty)));
                        }
                        mTopicListBean = (FeedsListBean) response;
                        // A cursor other than "0" means this reply is a further page to append;
                        // "0" means a first page that replaces everything.
                        if (!"0".equals(mLastId) && mTopicListBean != null) {
                            if (data.isEmpty()) {
                                // An empty further page only shows the no-more footer, but the
                                // bean's data is still refilled from the adapter below.
                                mPullRefreshListView.showNoMoreFooterView();
                            } else {
                                // adverts are placed after the items already shown
                                int listShowPlusAdvertSise = mTopicListAdapter.getList().size();
                                SquareAdvertHelper.insertAdvertDataIntoList(mActivity, mAdvertManager, mFeedsListHelper.getAdvertMapFeeds(), data, listShowPlusAdvertSise);
                                mTopicListAdapter.addDataList(data);
                            }
                            // Example: with 20 rows shown and a page of 10, adverts are merged
                            // into the 10 from offset 20, the rows are appended, and the bean then
                            // holds every row so the next cursor is the sort of the last one.
                            mTopicListBean.getData().clear();
                            mTopicListBean.getData().addAll(mTopicListAdapter.getList());
                        } else {
                            // Advert positions from the previous list are dropped before adverts
                            // are merged into the new first page from offset 0.
                            mFeedsListHelper.getAdvertMapFeeds().clear();
                            SquareAdvertHelper.insertAdvertDataIntoList(mActivity, mAdvertManager, mFeedsListHelper.getAdvertMapFeeds(), mTopicListBean.getData(), 0);
                            mTopicListAdapter.setDataList(mTopicListBean.getData());
                            mPullRefreshListView.removeFooter();
                        }
                        break;
                    case 10024:
                        try {
                            // Records the action for the row at the helper's current position; any
                            // failure there is caught so the row update below still runs.
                            UpDownCacheHelper.addTopicActionData(mTopicListBean.getData().get(mFeedsListHelper.getCurPos()).getId(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateListViewItem(response);
                        break;
                    case 101:
                        // Code 101 carries the hot subjects for the header.
                        mSubjectListBean = (SubjectListBean) response;
                        updateHeader();
                        break;
                    case 104:
                        // Code 104 carries action data for the row saved in mCurrPos by
                        // updateUpDownStatus.
                        TopicActionBean actionBean = (TopicActionBean) response;
                        updateActionsToItem(mCurrPos, actionBean);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Any exception while handling a reply, such as a reply of an unexpected type, is
                // printed and the reply is dropped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(int requestCode) {
        switch (requestCode) {
            case 100:
                // The full loading view is shown only for the very first list load, while no list
                // exists yet.
                if (mTopicListBean == null) {
                    mPullRefreshListView.onStart(mLoadingView, "" + mLastId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(VolleyError error, int requestCode) {
        // Only a failed list request frees a new list fetch and shows the retry view.
        switch (requestCode) {
            // The pull list shows the retry view and calls back onRequestRetry or
            // onRequestLoadMoreRetry here.
            case 100:
                mFetchingList = false;
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.onFailure(mRetryView, this, mLastId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 returns from TopicSendActivity, which case 805 starts with that request code;
        // any returned data triggers a refresh.
        switch (requestCode) {
            case 200:
                if (data != null) {
                    refreshing();
                }
                break;
            case 201:
                // For code 201, result 203 removes the row at the returned position; other results
                // with data re-fetch that row's action data, and no data just redraws the rows.
                if (resultCode == 203) {
                    int pos = data.getIntExtra("pos", 0);
                    refreshTopicList(pos);
                } else {
                    if (data != null) {
                        int pos = data.getIntExtra("pos", 0);
                        updateUpDownStatus(pos);
                    } else {
                        if (mPullRefreshListView != null && mTopicListAdapter != null) {
                            mTopicListAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 804:
                // The returned topic id is passed to activityOnUpItem only when a user is logged
                // in.
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    String topicId = data.getStringExtra("topicid");
                    activityOnUpItem(topicId);
                }
                break;
            case 805:
                // Once logged in, the send screen opens with request code 200 so its result comes
                // back to case 200 above.
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    Intent intent = new Intent(mActivity, TopicSendActivity.class);
                    ActivityUtils.next(mActivity, intent, 200);
                }
                break;
            case 9001:
                if (mPullRefreshListView != null && mTopicListAdapter != null) {
                    mTopicListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void updateListViewItem(BaseBean response) {
        // The helper changes the row data, then the adapter is told to redraw.
        mFeedsListHelper.updateListViewItem(response);
        mTopicListAdapter.notifyDataSetChanged();
    }

    private void updateActionsToItem(int pos, TopicActionBean actionBean) {
        mFeedsListHelper.updateActionsToItem(pos, actionBean);
        mTopicListAdapter.notifyDataSetChanged();
    }

    public void activityOnUpItem(String topicid) {
        mFeedsListHelper.activityOnUpItem(topicid);
    }

    public void refreshing() {
        // The guard lets callers such as a tab refresh call this before the view exists.
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(true);
        }
    }

    public void updateUpDownStatus(int pos) {
        if (getList() != null && getList().getData() != null) {
            // pos must be below the row count; with 10 rows, pos 10 is ignored. The reply comes
            // back as code 104.
            if (getList().getData().size() > pos) {
                this.mCurrPos = pos;
                FeedsBean bean = getList().getData().get(pos);
                if (bean != null) {
                    String id = bean.getId();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("params[topicId]", id);
                    map.put("params[game_alias]", bean.getGame_alias());
                    mTopicDao.fetchTopicActions(map, 104, false, true);
                }
            }
        }
    }

    private void updateTopicCache(String lastId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("params[dynamicTopicId]", "0");
        map.put("params[gender]", "0");
        map.put("params[serviceAreaId]", "0");
        map.put("params[sort]", lastId);
        mTopicDao.updateFeedsCache(map);
    }

    public void refreshTopicList(int pos) {
        // Removes row pos from the list bean and redraws; pos must already be within the row
        // count.
        getList().getData().remove(pos);
        if (mTopicListAdapter != null) {
            mTopicListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestRetry() {
        // Retries the first page and the header after a failed first load; adverts are not
        // re-requested.
        mLastId = "0";
        mPullRefreshListView.showFooterView();
        initTopicList(mLastId, false);
        fetchHomeTopics(false);
    }

    @Override
    public void onRequestLoadMoreRetry() {
        // Recomputes the cursor from the current rows and falls back to a first page when there
        // are none.
        if (mTopicListBean == null || mTopicListBean.getSize() == 0) {
            mLastId = "0";
        } else {
            mLastId = mTopicListBean.getItem(mTopicListBean.getSize() - 1).getSort();
        }
        mPullRefreshListView.showFooterView();
        initTopicList(mLastId, false);
    }

    public void onThemeChanged() {
        // Reapplies theme colors and backgrounds to the root, banner, grid, divider and header
        // placeholder, redraws both adapters, swaps the retry icon for the theme, then lets the
        // base class apply its own theme.
        TypedValue typedValue = new TypedValue();
        ThemeUtil.setBackGroundResource(R.attr.b_3, typedValue, mView.findViewById(R.id.square_view_fl));
        ThemeUtil.setTextColor(R.attr.t_4, typedValue, mNoNetwork);
        ThemeUtil.setBackGroundColor(R.attr.l_2, typedValue, mGridView);
        ThemeUtil.setBackGroundColor(R.attr.l_2, typedValue, divierOne);
        if (mHeaderView != null) {
            ThemeUtil.setBackGroundColor(R.attr.b_1, UiUtils.findViewById(mHeaderView, R.id.square_hot_image_top_placeholder));
        }
        if (mTopicAdapter != null) {
            mTopicAdapter.notifyDataSetChanged();
        }
        if (mTopicListAdapter != null) {
            mTopicListAdapter.notifyDataSetChanged();
        }
        if (ThemeUtil.isNight()) {
            mRetryView.findViewById(R.id.try_icon).setBackgroundResource(R.drawable.failed_to_load_night);
        } else {
            mRetryView.findViewById(R.id.try_icon).setBackgroundResource(R.drawable.failed_to_load);

        }
        super.onThemeChange();
    }

    @Override
    public void refreshCurrentTab() {
        // A tab refresh starts the same pull refresh as a manual pull.
        refreshing();
    }
}
