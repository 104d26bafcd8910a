package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;

/**
 * A pull-to-refresh list with a paging footer (loading, more, no more, failed: tap to retry) and
 * an empty view that shows the first page's loading and failure.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private static final int FOOTER_LOADING = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;
    private static final int FOOTER_FAILED = 3;

    private View mFooter;
    private TextView mFooterText;
    private View mFooterProgress;
    private boolean mFooterAdded;
    private int mFooterState;
    private View mEmptyView;
    private IPullToRefreshRetryListener mRetryListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, getRefreshableView(), false);
        mFooterText = (TextView) mFooter.findViewById(R.id.pull_to_refresh_footer_text);
        mFooterProgress = mFooter.findViewById(R.id.pull_to_refresh_footer_progress);
        addFooter(context);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                mLastItemVisible = total > 0 && first + visible >= total - 1;
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        return list;
    }

    /**
     * The header is the list's first row, as its position arithmetic expects (one header). A list
     * measures a row of height 0 at its full height, so the row is a frame that wraps the header:
     * it takes the height the base gives the header (none at rest).
     */
    @Override
    protected void addHeaderView(View header) {
        FrameLayout row = new FrameLayout(getContext());
        row.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        getRefreshableView().addHeaderView(row, null, false);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        return list.getChildCount() == 0
                || list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** A tap on the failed footer retries the page (onRequestLoadMoreRetry) before the listener hears it. */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (view == mFooter && mFooterState == FOOTER_FAILED && mRetryListener != null) {
                    showFooterView();
                    mRetryListener.onRequestLoadMoreRetry();
                } else if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** Heard when the user scrolls to the end of the list. */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setOnPullRefreshRetryListener(IPullToRefreshRetryListener listener) {
        mRetryListener = listener;
    }

    /** Shown in place of the list while its adapter has no items. */
    public void setEmptyView(View view) {
        clearEmptyView();
        mEmptyView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        getContentWrapper().addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        getRefreshableView().setEmptyView(view);
    }

    public void clearEmptyView() {
        if (mEmptyView != null) {
            getContentWrapper().removeView(mEmptyView);
            getRefreshableView().setEmptyView(null);
            getRefreshableView().setVisibility(VISIBLE);
            mEmptyView = null;
        }
    }

    /** A load starts: the first page ("0") shows the loading view, a later page the loading footer. */
    public void onStart(View loadingView, String lastId) {
        if ("0".equals(lastId)) {
            setEmptyView(loadingView);
        } else {
            showFooterView();
        }
    }

    /** The same with a page number, 0 being the first page. */
    public void onStart(View loadingView, int page) {
        onStart(loadingView, String.valueOf(page));
    }

    /**
     * A load failed: the first page ("0") shows the retry view, whose tap asks onRequestRetry; a
     * later page shows the failed footer, whose tap asks onRequestLoadMoreRetry.
     */
    public void onFailure(View retryView, final IPullToRefreshRetryListener listener, String lastId) {
        mRetryListener = listener;
        onRefreshComplete();
        if ("0".equals(lastId)) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRequestRetry();
                }
            });
            setEmptyView(retryView);
        } else {
            showFailedFooterView();
        }
    }

    public void onFailure(View retryView, IPullToRefreshRetryListener listener, int page) {
        onFailure(retryView, listener, String.valueOf(page));
    }

    public void addFooter(Context context) {
        if (!mFooterAdded) {
            getRefreshableView().addFooterView(mFooter);
            mFooterAdded = true;
        }
        setFooter(FOOTER_LOADING);
    }

    public void removeFooter() {
        if (mFooterAdded) {
            getRefreshableView().removeFooterView(mFooter);
            mFooterAdded = false;
        }
    }

    /** The footer again, loading. */
    public void showFooterView() {
        addFooter(getContext());
    }

    public void showLoadMoreFooterView() {
        setFooter(FOOTER_MORE);
    }

    public void showNoMoreFooterView() {
        setFooter(FOOTER_NO_MORE);
    }

    public void showFailedFooterView() {
        setFooter(FOOTER_FAILED);
    }

    public void showLoadFailFooterView() {
        setFooter(FOOTER_FAILED);
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        ThemeUtil.setTextColor(R.attr.t_2, mFooterText);
    }

    private void setFooter(int state) {
        mFooterState = state;
        int[] texts = {R.string.pull_to_refresh_footer_loading, R.string.pull_to_refresh_footer_more,
                R.string.pull_to_refresh_footer_no_more, R.string.pull_to_refresh_footer_failed};
        mFooterText.setText(texts[state]);
        mFooterProgress.setVisibility(state == FOOTER_LOADING ? VISIBLE : GONE);
    }
}
