/*
 * Helper that turns an existing PullToRefreshListView into the same kind of list the list fragment
 * builds, without needing a fragment. The constructor sets the pull-from-start mode and registers
 * the refresh, last-item, click and pull-event listeners at once. A pull-down calls onLoadTop, and
 * reaching the last item or tapping past the data calls onLoadBottom. Taps on data rows are turned
 * into data indexes and passed to listViewItemClick. The given context supplies the inflater,
 * label strings and drawable.
 */
package com.evvenix.support.lib.pullToRefresh.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.support.lib.pullToRefresh.R;

public abstract class PullToRefreshListHelper<T extends ListBean> {
    private Context mContext;

    private PullToRefreshListView mPullRefreshListView;

    private View mLoadingView;
    private View mRetryView;

    public PullToRefreshListHelper(Context context, PullToRefreshListView list) {
        mContext = context;
        mPullRefreshListView = list;

        // Both views are inflated with no parent; callers place them through getLoadingView and
        // getRetryView.
        mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(mContext).inflate(R.layout.global_retry_loading, null);

        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Field initializers run before the constructor body, so these listener fields are already
        // assigned when they are registered here.
        mPullRefreshListView.setOnRefreshListener(listViewOnRefreshListener);
        mPullRefreshListView.setOnLastItemVisibleListener(listViewOnLastItemVisibleListener);
        mPullRefreshListView.setOnItemClickListener(listViewOnItemClickListener);
        mPullRefreshListView.setOnPullEventListener(listViewOnPullEventListener);
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getRetryView(){
        return mRetryView;
    }


    /**
     * @return data
     */
    abstract public T getList();

    private PullToRefreshBase.OnPullEventListener listViewOnPullEventListener = new PullToRefreshBase.OnPullEventListener<ListView>() {
        @Override
        public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
            if (state.ordinal() == PullToRefreshBase.State.RESET.ordinal()) {
                try {
                    // Uses the stored context rather than an activity, so the label can be
                    // formatted with no fragment involved.
                    String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                            | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次刷新时间:" + label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (state.ordinal() == PullToRefreshBase.State.PULL_TO_REFRESH.ordinal()) {
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        mContext.getString(R.string.pull_to_refresh_pull_label));
            } else if (state.ordinal() == PullToRefreshBase.State.RELEASE_TO_REFRESH.ordinal()) {
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        mContext.getString(R.string.pull_to_refresh_release_label));
            } else if (state.ordinal() == PullToRefreshBase.State.REFRESHING.ordinal()) {
                refreshView.getLoadingLayoutProxy().setPullLabel(
                        mContext.getString(R.string.pull_to_refresh_refreshing_label));
                refreshView.getLoadingLayoutProxy().setLoadingDrawable(
                        mContext.getResources().getDrawable(R.drawable.global_progress_loading));
            } else if (state.ordinal() == PullToRefreshBase.State.MANUAL_REFRESHING.ordinal()) {

            }
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> listViewOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Unlike the fragment, there is no activity check, so onLoadTop runs on every refresh.
            onLoadTop();
        }
    };

    private PullToRefreshBase.OnLastItemVisibleListener listViewOnLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            onLoadBottom();
        }
    };

    private AdapterView.OnItemClickListener listViewOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
            // With a null list the whole tap does nothing. This also keeps
            // isPositionBetweenHeaderViewAndFooterView, which has no null check of its own, from
            // reading the list.
            if (getList() != null) {
                getListView().clearChoices();
                int headerViewsCount = getListView().getHeaderViewsCount();
                // Example: with 2 headers and 3 items, positions 2 to 4 become indexes 0 to 2, and
                // position 5 falls through to onLoadBottom.
                if (isPositionBetweenHeaderViewAndFooterView(position)) {
                    int index = position - headerViewsCount;
                    BaseBean msg = getList().getItem(index);
                    if (isNullFlag(msg)) {
                        return;
                    }
                    listViewItemClick(parent, view, index, id);
                } else if (isLastItem(position)) {
                    onLoadBottom();
                }
            }
        }

        boolean isNullFlag(BaseBean msg) {
            return msg == null;
        }

        boolean isLastItem(int position) {
            // True when position - headers >= size. With one header and 10 items, position 11 gives
            // 10 >= 10, so it is treated as past the data.
            return getList() != null && position - getListView().getHeaderViewsCount() >= getList().getSize();
        }
    };

    public ListView getListView() {
        return mPullRefreshListView.getRefreshableView();
    }

    boolean isPositionBetweenHeaderViewAndFooterView(int position) {
        // Requires getList() to be non-null; the click listener checks this before calling.
        return position - getListView().getHeaderViewsCount() < getList().getSize() && position - getListView().getHeaderViewsCount() >= 0;

    }


    public abstract void onLoadTop();

    public abstract void onLoadBottom();

    /**
     * Receives the data index with header rows already subtracted, and only for items that are not
     * null.
     */
    public abstract void listViewItemClick(AdapterView parent, View view, int position, long id);
}
