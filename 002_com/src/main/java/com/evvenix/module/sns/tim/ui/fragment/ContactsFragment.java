/*
 * Shows either the signed-in user's friend list or their blacklist in a pull-to-refresh list,
 * picked by the "type" argument. Lifecycle and visibility callbacks call fetchDataList, which asks
 * MessageDao for the list and passes the version of the last accepted result. The DAO answers
 * through onStart, onSuccess and onError, using request code 100 for friends and 101 for the
 * blacklist. A response is kept only when its code is "200" and its update flag is set. The same
 * stored bean then feeds the adapter and item clicks. Login state switches between the list and a
 * login prompt, and a connectivity receiver shows or hides a no-network bar for the friends view.
 */
package com.evvenix.module.sns.tim.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.tim.ui.adapter.BlackListAdapter;
import com.evvenix.module.sns.tim.ui.adapter.FriendListAdapter;
import com.evvenix.module.sns.topic.MessageDao;
import com.evvenix.module.sns.topic.bean.FriendListBean;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;

import java.util.HashMap;

/**
 * Implements the request listener so MessageDao can report back here, and the retry listener so
 * the retry view can start a new fetch.
 */
public class ContactsFragment extends AbstractListFragment<FriendListBean> implements IRequestStatusListener, IPullToRefreshRetryListener {

    public static final String TAG = "ContactsFragment";
    /**
     * Argument key read in init; any value other than TYPE_FRIENDS is handled as the blacklist
     * everywhere in this class.
     */
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_FRIENDS = 0;
    public static final int TYPE_BLACKLIST = 1;

    private MessageDao mMessageDao;
    private FriendListAdapter mAdapter;
    private BlackListAdapter mBlackListAdapter;
    private int mType = TYPE_FRIENDS;
    private View root;
    /**
     * Last accepted response, null until the first one is accepted; its version goes out with the
     * next request, and getList() being null decides whether loading and retry views take over the
     * list.
     */
    private FriendListBean mDataList = null;

    private View mUnLoginLayout;
    private TextView mNoNetworkTip;
    private Button mLoginBtn;
    private TextView reLoginTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        // Inflated without a parent and handed to the pull-to-refresh list in onStart and
        // onFailure; onThemeChanged later swaps the retry view's icon.
        mLoadingView = LayoutInflater.from(getActivity()).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(getActivity()).inflate(R.layout.global_retry_loading, null);
        mUnLoginLayout = view.findViewById(R.id.unloginLayout);
        mNoNetworkTip = (TextView) view.findViewById(R.id.noNetwork);
        mLoginBtn = (Button) view.findViewById(R.id.loginBtn);
        reLoginTv = (TextView) view.findViewById(R.id.reLoginTv);
        buildLayout(view);
        // Kept so onThemeChanged can recolor the whole layout's background.
        root = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init uses mPullRefreshListView and getListView(), so it runs only after
        // super.onViewCreated.
        init();
        initNetReceiver();
        getListView().setDividerHeight(0);
    }

    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive after detaching, and updateTipsBar needs getActivity(), so
            // they are ignored then.
            if (!isAdded()) {
                return;
            }

            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (mType == TYPE_FRIENDS) {
                    updateTipsBar();
                }
            }
        }
    };

    private void initNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity; onDestroy removes it.
        getActivity().registerReceiver(mNetReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, while getActivity() still returns the host.
        getActivity().unregisterReceiver(mNetReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mMessageDao stays null until init runs, so a visibility hint that arrives before the
        // view exists does not fetch.
        if (isVisibleToUser && mMessageDao != null) {
            fetchDataList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Login layout is refreshed on every show or hide, but data is fetched only when the
        // fragment becomes visible.
        if (isAdded()) {
            updateLoginLayout();
            if (!hidden) {
                fetchDataList();
            }
        }
    }

    private void init() {
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which is TYPE_FRIENDS.
            mType = getArguments().getInt(EXTRA_TYPE);
        }
        updateLoginLayout();
        mMessageDao = new MessageDao();
        mMessageDao.setListener(this);
        // Only pull-from-start is enabled and loadOldMsg does nothing, so there is no paging.
        mPullRefreshListView.removeFooter();
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mLoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // open the login page, result handled with request code 105
                AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(getActivity(), 0, null, 105);
            }
        });
        // Both adapters exist so onThemeChanged can notify either one; the adapter matching mType
        // is then built again and attached.
        mAdapter = new FriendListAdapter(getActivity());
        mBlackListAdapter = new BlackListAdapter(getActivity());
        if (mType == TYPE_FRIENDS) {
            mAdapter = new FriendListAdapter(getActivity());
            getListView().setAdapter(mAdapter);
        } else {
            mBlackListAdapter = new BlackListAdapter(getActivity());
            getListView().setAdapter(mBlackListAdapter);
        }
        fetchDataList();
    }

    private void updateTipsBar() {
        // The tip bar is visible only while there is no connection.
        if (NetworkUtils.isConnect(getActivity())) {
            mNoNetworkTip.setVisibility(View.GONE);
        } else {
            mNoNetworkTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null checks let this run before the views are bound.
     */
    private void updateLoginLayout() {

        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            if (mUnLoginLayout != null) {
                mUnLoginLayout.setVisibility(View.GONE);
            }
            if (mPullRefreshListView != null) {
                mPullRefreshListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mUnLoginLayout != null) {
                mUnLoginLayout.setVisibility(View.VISIBLE);
            }
            if (mPullRefreshListView != null) {
                mPullRefreshListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When logged out, the stored version is reset and no request is sent; for example, a stored
     * version of 7 becomes 0, so the first fetch after login sends "0" and gets the full list.
     * When logged in, the last version is sent, or 0 if nothing is stored yet.
     */
    public void fetchDataList() {
        long version = 0;
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            if (mDataList != null) {
                mDataList.setVersion(0);
            }
        } else {
            if (mDataList != null) {
                version = mDataList.getVersion();
            }

            HashMap<String, String> params = new HashMap<String, String>();
            if (mType == TYPE_FRIENDS) {
                params.put("params[version]", String.valueOf(version));
                // Code 100 routes the DAO callbacks to the friend branches; 101 below routes them
                // to the blacklist ones.
                mMessageDao.getFriendList(params, 100);
            } else {
                params.put("params[version]", String.valueOf(version));
                mMessageDao.getBlackList(params, 101);
            }
        }
    }

    @Override
    protected void loadNewMsg() {
        // Pull-down refresh reuses the normal fetch.
        fetchDataList();
    }

    @Override
    protected void loadOldMsg() {

    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
        try {
            // The position indexes the stored data directly; a null list or an out-of-range
            // position throws, and the catch below turns the click into a no-op.
            FriendListBean.FriendBean dataBean = mDataList.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", dataBean.getId());
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 1, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FriendListBean getList() {
        return mDataList;
    }

    @Override
    public void onSuccess(int type, BaseBean object) {
        if (isAdded()) {
            if (object == null) {
                mPullRefreshListView.onRefreshComplete();
                if (getList() == null) {
                    mPullRefreshListView.onFailure(mRetryView, this, mLastId);
                }
            } else {
                try {
                    mPullRefreshListView.onRefreshComplete();
                    mPullRefreshListView.removeFooter();
                    // The empty view is rebuilt on each non-null response, so it follows the theme
                    // in effect at that time.
                    setEmptyView();
                    switch (type) {
                        case 100:
                            FriendListBean dto = (FriendListBean) object;
                            // A reply without the update flag leaves the old list and its version
                            // in place; for example, after sending version 7 an unchanged reply
                            // keeps mDataList at version 7.
                            if (dto != null && "200".equals(dto.getCode()) && dto.is_update()) {
                                mDataList = dto;
                                mAdapter.setDataList(mDataList.getData());
                            }
                            break;
                        case 101:
                            dto = (FriendListBean) object;
                            if (dto != null && "200".equals(dto.getCode()) && dto.is_update()) {
                                mDataList = dto;
                                mBlackListAdapter.setDataList(mDataList.getData());
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any exception during the update, such as a failed cast, is printed and
                    // swallowed, and the refresh has already been ended.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onStart(int type) {
        switch (type) {
            case 100:
                // The full-screen loading view appears only on a first load, so a refresh over
                // existing data keeps the list visible.
                if (getList() == null) {
                    mPullRefreshListView.onStart(mLoadingView, "0");
                }
                break;
            case 101:
                if (getList() == null) {
                    mPullRefreshListView.onStart(mLoadingView, "0");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(VolleyError error, int type) {
        if (isAdded()) {
            switch (type) {
                case 100:
                    // The retry view replaces the list only when no data was loaded; the refresh
                    // indicator is ended in both cases.
                    if (getList() == null) {
                        mPullRefreshListView.onFailure(mRetryView, this, mLastId);
                    }
                    mPullRefreshListView.onRefreshComplete();
                    break;
                case 101:
                    if (getList() == null) {
                        mPullRefreshListView.onFailure(mRetryView, this, mLastId);
                    }
                    mPullRefreshListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    }

    private void setEmptyView() {
        if (mType == TYPE_FRIENDS) {
            if (ThemeUtil.isNight()) {
                mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.square_no_attention_night, getString(R.string.no_friend)));
            } else {
                mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), R.drawable.square_no_attention, getString(R.string.no_friend)));
            }
        } else {
            // The empty view depends on type and night mode: the friend view uses the no-attention
            // image, and the blacklist uses the generic no-data image.
            mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(getActivity(), ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data, getString(R.string.no_blacklist)));
        }
    }

    @Override
    public void onRequestRetry() {
        // Tapping the retry view runs the same fetch again, using the current version.
        fetchDataList();
    }

    @Override
    public void onRequestLoadMoreRetry() {

    }

    /**
     * Needs the view to exist, since it dereferences root, mNoNetworkTip, mLoginBtn, reLoginTv and
     * mRetryView. One TypedValue is reused for every attribute lookup. Notifying both adapters
     * makes their rows redraw with the new colors.
     */
    public void onThemeChanged() {
        int color;
        TypedValue typedValue = new TypedValue();
        getActivity().getTheme();
        ThemeUtil.setBackGroundColor(R.attr.b_3, typedValue, root);
        color = ThemeUtil.getTextColor(getActivity(), R.attr.t_4, typedValue);
        mNoNetworkTip.setTextColor(color);
        mLoginBtn.setTextColor(color);
        ThemeUtil.setTextColor(R.attr.t_2, typedValue, reLoginTv);
        ThemeUtil.setBackGroundColor(R.attr.b_14, typedValue, mNoNetworkTip);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mBlackListAdapter != null) {
            mBlackListAdapter.notifyDataSetChanged();
        }
        if (ThemeUtil.isNight()) {
            mRetryView.findViewById(R.id.try_icon).setBackgroundResource(R.drawable.failed_to_load_night);
        } else {
            mRetryView.findViewById(R.id.try_icon).setBackgroundResource(R.drawable.failed_to_load);
        }
    }

}
