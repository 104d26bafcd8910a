package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A view (the refreshable view) under a header that the user pulls down to refresh: past the
 * header's height a release starts the refresh, which lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private static final float FRICTION = 2f;
    private final T mRefreshableView;
    private final FrameLayout mContent;
    private final LoadingLayout mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;
    private float mStartY;
    private boolean mDragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = Math.round(60 * getResources().getDisplayMetrics().density);
        mContent = new FrameLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mContent.addView(mRefreshableView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mHeader = new LoadingLayout(context);
        addHeaderView(mHeader);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mHeader.showState(mState);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the (at first flat) header above the refreshable view. */
    protected void addHeaderView(View header) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** True when the refreshable view shows its start, so a pull down pulls the header. */
    protected abstract boolean isReadyForPullStart();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    /** The frame that holds the refreshable view (and a list's empty view). */
    protected FrameLayout getContentWrapper() {
        return mContent;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public State getState() {
        return mState;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return mHeader;
    }

    /** Shows the refreshing header and starts the refresh, as a pull would. */
    public void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            setHeaderHeight(mHeaderHeight);
            setState(State.MANUAL_REFRESHING);
            callRefreshListener();
        }
    }

    /** Ends the refresh (or a pull): the header goes. */
    public void onRefreshComplete() {
        setHeaderHeight(0);
        setState(State.RESET);
    }

    /** The colours of the current theme. */
    public void onThemeChanged() {
        mHeader.onThemeChanged();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mStartY = event.getY();
            mDragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !mDragging) {
            mDragging = event.getY() - mStartY > mTouchSlop && isReadyForPullStart();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragging) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int pulled = Math.max(0, Math.round((event.getY() - mStartY) / FRICTION));
                setHeaderHeight(pulled);
                setState(pulled >= mHeaderHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == State.RELEASE_TO_REFRESH) {
                    setHeaderHeight(mHeaderHeight);
                    setState(State.REFRESHING);
                    callRefreshListener();
                } else {
                    onRefreshComplete();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            mOnRefreshListener2.onPullDownToRefresh(this);
        }
    }

    private void setState(State state) {
        if (mState != state) {
            mState = state;
            mHeader.showState(state);
            if (mOnPullEventListener != null) {
                mOnPullEventListener.onPullEvent(this, state, Mode.PULL_FROM_START);
            }
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        params.height = height;
        mHeader.setLayoutParams(params);
    }
}
