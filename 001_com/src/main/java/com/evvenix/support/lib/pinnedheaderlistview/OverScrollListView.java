package com.evvenix.support.lib.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list with a pull-to-refresh header and a load-more footer: pulling past the top starts a
 * refresh (the header shows until finishRefreshing), and a scroll that ends with the last row in
 * view, or pulling past the end, asks for more (once until finishLoadingMore, while load-more is
 * enabled).
 */
public class OverScrollListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefreshAnimationEnd();

        void onRefresh(Object header);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLastItemVisible;
    private boolean mLoadMoreEnabled = true;

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setPullToRefreshHeaderView(View header) {
        mHeader = header;
        mHeader.setVisibility(View.GONE);
        addHeaderView(header, null, false);
    }

    public void setPullToLoadMoreFooterView(View footer) {
        mFooter = footer;
        addFooterView(footer, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        if (isTouchEvent && deltaY < 0 && getFirstVisiblePosition() == 0 && !mRefreshing && mRefreshListener != null) {
            mRefreshing = true;
            if (mHeader != null) {
                mHeader.setVisibility(View.VISIBLE);
            }
            mRefreshListener.onRefresh(mHeader);
        } else if (isTouchEvent && deltaY > 0 && mLastItemVisible) {
            loadMore();
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    public void finishRefreshing() {
        if (mRefreshing) {
            mRefreshing = false;
            if (mHeader != null) {
                mHeader.setVisibility(View.GONE);
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefreshAnimationEnd();
            }
        }
    }

    public void finishLoadingMore() {
        mLoadingMore = false;
    }

    /** The footer is back to asking for more (after a failed load). */
    public void resetLoadMoreFooterView() {
        mLoadingMore = false;
        if (mFooter != null) {
            mFooter.setVisibility(View.VISIBLE);
        }
    }

    public void enableLoadMore(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    private void loadMore() {
        if (mLoadMoreEnabled && !mLoadingMore && mLoadMoreListener != null) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mLastItemVisible = visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
