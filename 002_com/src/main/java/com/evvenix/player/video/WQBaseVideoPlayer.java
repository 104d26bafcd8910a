package com.evvenix.player.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evvenix.player.WQMediaPlayerListener;
import com.evvenix.player.WQTextureView;
import com.evvenix.player.WQVideoManager;
import com.evvenix.player.WQVideoPlayer;
import com.evvenix.player.listener.StandardVideoAllCallBack;
import com.evvenix.player.utils.CommonUtil;

import java.util.HashMap;

/**
 * Base of the player views: the views and state they share, and the copies of a view shown full
 * screen or in a small window over its screen. A copy is a new view of the same class (made with
 * the (Context, Boolean) constructor) that plays on through the shared player; the view it came
 * from waits as the manager's last listener.
 */
public abstract class WQBaseVideoPlayer extends FrameLayout implements WQMediaPlayerListener {
    /** The view id of the full-screen copy under the screen's content. */
    public static final int FULLSCREEN_ID = 85597;
    /** The view id of the small-window copy under the screen's content. */
    public static final int SMALL_ID = 84778;
    /** The player type of the news player, whose completion view has a close button. */
    public static int TYPE_NEWS = 1;
    /** When the full screen was last left; a view waits a moment before it plays again. */
    protected static long CLICK_QUIT_FULLSCREEN_TIME = 0;

    protected Context mContext;
    protected View mSmallClose;
    protected View mRefreshView;
    protected View mLoadingProgressBar;
    protected View mVideoFailView;
    protected ImageView mBackButton;
    protected ImageView mCoverImageView;
    protected ImageView mFullscreenButton;
    protected ImageView mFailSmallClose;
    protected ImageView mFailBack;
    protected TextView mLoadingSpeedView;
    protected TextView mCurrentQualityView;
    protected TextView mSettingTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ViewGroup mBottomContainer;
    protected ViewGroup mTopContainer;
    protected RelativeLayout mTextureViewContainer;
    protected WQTextureView mTextureView;
    protected Bitmap mFullPauseBitmap;
    protected StandardVideoAllCallBack mVideoAllCallBack;

    protected int mScreenWidth;
    protected int mScreenHeight;
    /** -1 until a video is set up, then WQVideoPlayer.CURRENT_STATE_*. */
    protected int mCurrentState = -1;
    protected int mRotate;
    /** Stalls of the playing video that no user action caused. */
    protected int mCatonCount;
    protected int mPlayerType;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mSourceUrl;
    protected HashMap mMapHeadData = new HashMap();
    protected Object[] mObjects;
    protected boolean mIsLive;
    protected boolean mHideKey;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mIsUseMobileNetworkPlay;
    /** A user action (play, pause, seek) came before the next stall. */
    protected boolean mIsClickPlayBtn;
    protected boolean mLooping;
    protected boolean mHadPlay;
    /** A task's video: the texture stays and no completion view shows when it ends. */
    protected boolean isTaskVideo;
    protected long mCurrentPosition;
    protected float mSpeed = 1f;

    public WQBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
    }

    public WQBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WQBaseVideoPlayer(Context context) {
        super(context);
    }

    public abstract boolean setUp(String url, String sourceUrl, HashMap mapHeadData, Object... objects);

    public abstract void setStateAndUi(int state);

    public abstract void onVideoPause();

    public abstract void onVideoResume();

    public abstract void addTextureView();

    protected abstract void setSmallVideoTextureView(View.OnTouchListener onTouchListener);

    protected abstract void onClickUiToggle();

    public abstract ImageView getFullscreenButton();

    public abstract ImageView getBackButton();

    public abstract int getCurrentState();

    /** Shows this video full screen over its screen; null when the copy can't be made. */
    public WQBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        WQBaseVideoPlayer player = showCopy(context, FULLSCREEN_ID, true,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (player != null && mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mObjects);
        }
        return player;
    }

    /** Shows this video in a small window of that size at the bottom right of its screen. */
    public WQBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size.x, size.y, Gravity.RIGHT | Gravity.BOTTOM);
        WQBaseVideoPlayer player = showCopy(getContext(), SMALL_ID, false, lp);
        if (player != null) {
            player.setSmallVideoTextureView(null);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onEnterSmallWidget(mUrl, mObjects);
            }
        }
        return player;
    }

    /** Closes the small window; this view plays on. */
    public void hideSmallVideo() {
        ViewGroup content = content(getContext());
        View small = content == null ? null : content.findViewById(SMALL_ID);
        if (small == null) {
            return;
        }
        content.removeView(small);
        int state = ((WQBaseVideoPlayer) small).getCurrentState();
        WQMediaPlayerListener owner = WQVideoManager.instance().lastListener();
        if (owner instanceof WQBaseVideoPlayer) {
            WQVideoManager.instance().setListener(owner);
            WQVideoManager.instance().setLastListener(null);
            ((WQBaseVideoPlayer) owner).setStateAndUi(state);
            ((WQBaseVideoPlayer) owner).addTextureView();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onQuitSmallWidget(mUrl, mObjects);
            }
        }
    }

    /** The full-screen copy of the video shown on this screen, else its small copy, else null. */
    public WQVideoPlayer getWQVideoPlayer() {
        ViewGroup content = content(getContext());
        View player = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (player == null && content != null) {
            player = content.findViewById(SMALL_ID);
        }
        return (WQVideoPlayer) player;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    private WQBaseVideoPlayer showCopy(Context context, int id, boolean fullscreen, FrameLayout.LayoutParams lp) {
        ViewGroup content = content(context);
        if (content == null) {
            return null;
        }
        View old = content.findViewById(id);
        if (old != null) {
            content.removeView(old);
        }
        try {
            WQBaseVideoPlayer player = getClass().getConstructor(Context.class, Boolean.class)
                    .newInstance(context, fullscreen);
            player.setId(id);
            content.addView(player, lp);
            player.mVideoAllCallBack = mVideoAllCallBack;
            player.setUp(mOriginUrl, mSourceUrl, mMapHeadData, mObjects);
            player.setStateAndUi(mCurrentState);
            if (mTextureViewContainer.getChildCount() > 0) {
                mTextureViewContainer.removeAllViews();
            }
            player.addTextureView();
            WQVideoManager.instance().setLastListener(this);
            WQVideoManager.instance().setListener(player);
            return player;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ViewGroup content(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
