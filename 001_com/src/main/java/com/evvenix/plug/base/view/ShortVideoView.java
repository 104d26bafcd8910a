/*
 * Wraps a VideoView with a cover image, a play button and a loading indicator in one inflated
 * layout, and switches their visibility as playback changes. startPlay sets the source and starts
 * it. It also queues a delayed seek to any saved position and starts polling that hides the
 * loading view once playback runs. Buffering info from the player pauses playback and shows the
 * loading view, and resumes and hides it when buffering ends. The host forwards its lifecycle to
 * onPause and onResume, which save the position and whether the video was playing so it can be
 * restarted; stopVideo and completion return the view to its cover and play button.
 */
package com.evvenix.plug.base.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.evvenix.GlobalDefine;
import com.evvenix.plug.base.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShortVideoView extends RelativeLayout implements MediaPlayer.OnInfoListener,MediaPlayer.OnCompletionListener{
    private VideoView mVideoView;
    private ImageView mCover ;
    private ImageView mPlayBtn;
    private LinearLayout mLoadingView;
    private Context mContext;
    private OnPlayBtnClickListener mOnPlayBtnClickListener = null;
    private static final int BUFFER_SIZE = 256 * 1024;// 缓冲大小
    private String mUrl = null;
    /**
     * Playback position in milliseconds saved by onPause; the delayed seek after startPlay
     * reapplies it, and stopVideo resets it to 0.
     */
    private long mCurrentPosition = 0;
    private static final int SEEK = 100;
    /**
     * True once startPlay has set a source; it makes the play button resume the current video
     * instead of asking the listener.
     */
    private boolean mInited = false;
    /**
     * Set in onPause to whether the video was playing, so onResume knows whether to restart it.
     */
    private boolean mIsPlaying = false;

    private static final long MSG_CHECK_PLAY_TIME = 500;
    private static final int MSG_CHECK_PLAY_STATE = 101;
    /**
     * Polls every MSG_CHECK_PLAY_TIME ms after startPlay until the view reports playing, then
     * hides the loading view and stops; polling also ends once release has set the view to null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
           if (mVideoView != null && mVideoView.isPlaying()){
                mHandler.removeMessages(MSG_CHECK_PLAY_STATE);
                mLoadingView.setVisibility(GONE);
            }else if (mVideoView != null){
               mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHECK_PLAY_STATE), MSG_CHECK_PLAY_TIME);
           }
        }
    };
    /**
     * Handles the SEEK message posted 100 ms after startPlay and restores the position saved by
     * onPause; a position of 0 skips the seek, so a fresh start begins at the beginning.
     */
    private Handler mPlayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SEEK:
                    if (mCurrentPosition > 0){
                        // Any exception from seekTo is only logged, and playback goes on from
                        // wherever it is.
                        try{
                            mVideoView.seekTo((int)mCurrentPosition);
						}catch(Exception e){
							e.printStackTrace();
						}
                    }
                    break;
            }
        }
    };

    public void onCompletion(final MediaPlayer mp) {
        // Reaching the end resets the view to idle: cover and play button shown, saved position
        // cleared.
        stopVideo();
    }

    public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        switch (what) {
            case -110:
                Toast.makeText(getContext(), "您的网络设置有问题，请稍后重试！",
                        Toast.LENGTH_LONG).show();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // Pauses only when actually playing, so buffering reported while already paused
                // does not turn the loading view on.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mLoadingView.setVisibility(View.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // Restarts playback unconditionally when buffering ends and makes sure the video
                // surface is visible.
                mVideoView.start();
                mLoadingView.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                break;

        }
        // Returning true marks each info event as handled.
        return true;
    }
    public ShortVideoView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public void setOnPlayBtnClickListener(OnPlayBtnClickListener l){
        mOnPlayBtnClickListener = l;
    }

    public void setUrl(String url){
        mUrl = url;
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.widget_short_video, this);
        mVideoView = (VideoView)findViewById(R.id.buffer);
        mLoadingView = (LinearLayout)findViewById(R.id.loading);
        mCover = (ImageView)findViewById(R.id.cover);
        mPlayBtn = (ImageView)findViewById(R.id.playBtn);

        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        // Tapping the video while it plays pauses it and shows the play button; a tap while paused
        // does nothing.
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mVideoView.isPlaying()){
                    mVideoView.pause();
                    mPlayBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a source already set the button just resumes playback; otherwise the
                // decision is left to the host listener, and nothing happens if none is set.
                if (mInited){
                    mVideoView.start();
                    mPlayBtn.setVisibility(View.GONE);
                }else if (mOnPlayBtnClickListener != null){
                    mOnPlayBtnClickListener.onPlayBtnClick();
                }
            }
        });
    }

    public void setCover(String url){
        mCover.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(url, mCover, GlobalDefine.emptyOption);
    }


    public void startPlay(){
        // Does nothing when no URL has been given through setUrl.
        if(!TextUtils.isEmpty(mUrl)){
            // Stops any current playback before the source is replaced.
            if (mVideoView.isPlaying()){
                mVideoView.stopPlayback();
            }
            mInited = true;
            mVideoView.setVideoURI(Uri.parse(mUrl));
            mVideoView.start();
            mVideoView.requestFocus();
            // The seek is deferred 100 ms so it runs after start; with mCurrentPosition 12000
            // saved by onPause, playback continues at about 12 s.
            mPlayHandler.sendEmptyMessageDelayed(SEEK, 100);
            mCover.setVisibility(View.GONE);
            mPlayBtn.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            // Starts the polling loop in mHandler that hides the loading view once playback is
            // running.
            mHandler.sendEmptyMessage(MSG_CHECK_PLAY_STATE);
        }
    }

    /**
     * 停止播放
     */
    public void stopVideo(){
        mVideoView.stopPlayback();
        mCover.setVisibility(VISIBLE);
        mPlayBtn.setVisibility(VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        // Clearing both means the next startPlay begins at 0, and the play button goes back to the
        // listener.
        mCurrentPosition = 0;
        mInited = false;
    }

    public void release(){
        mVideoView.stopPlayback();
        // After this the polling handler stops at its null check; the other methods expect a
        // non-null view, so call this last.
        mVideoView = null;
    }

    public void onPause(){
        // Saved even when not playing, so a later startPlay seeks to it.
        mCurrentPosition = mVideoView.getCurrentPosition();
        mCover.setVisibility(View.VISIBLE);
        if(mVideoView.isPlaying()){
            mIsPlaying = true;
            mVideoView.pause();
            mPlayBtn.setVisibility(VISIBLE);
            if (mHandler != null){
                mHandler.removeMessages(MSG_CHECK_PLAY_STATE);
            }
        }else {
            mIsPlaying = false;
        }
    }

    public void onResume(){
        // Only a view that had a source is restarted, and only if it was playing at onPause;
        // startPlay sets mInited back to true, while a paused one keeps mInited false, so its play
        // button calls the listener.
        if (mInited){
            mInited = false;
            if (mIsPlaying){
                startPlay();
            }
        }
    }


    public interface OnPlayBtnClickListener{
        void onPlayBtnClick();
    }
}
