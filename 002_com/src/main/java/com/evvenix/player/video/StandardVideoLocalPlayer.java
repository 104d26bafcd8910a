package com.evvenix.player.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evvenix.anzoplayer.R;
import com.evvenix.player.WQVideoPlayer;
import com.evvenix.player.listener.StandardVideoAllCallBack;

/**
 * The player view for a video the app gives: the start button plays and pauses, a spinner shows
 * while the video loads or buffers, and a failed video offers a retry.
 */
public class StandardVideoLocalPlayer extends WQVideoPlayer {
    private View mStartButton;

    public StandardVideoLocalPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardVideoLocalPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoLocalPlayer(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mStartButton = findViewById(R.id.start);
        mStartButton.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_local;
    }

    /** Plays the video set up at once, as a tap on its start would (the screen hears onClickStartThumb). */
    @Override
    public void startPlayLogic() {
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mObjects);
        }
        prepareVideo();
    }

    public void hiddeBottom() {
        mBottomContainer.setVisibility(GONE);
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        boolean loading = state == CURRENT_STATE_PREPAREING || state == CURRENT_STATE_PLAYING_BUFFERING_START;
        mLoadingProgressBar.setVisibility(loading ? VISIBLE : GONE);
        if (!loading) {
            mLoadingSpeedView.setVisibility(GONE);
        }
        mStartButton.setVisibility(loading || state == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
    }

    @Override
    public void showVideoFailView() {
        handSmallVideoError();
    }
}
