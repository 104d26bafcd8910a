package com.evvenix.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The one player of the app, shared by the player views: the view that prepares a video becomes
 * its listener and hears the player's events on the main thread; a full-screen or small copy of a
 * view keeps the view it came from as the last listener.
 */
public class WQVideoManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    private static WQVideoManager sInstance;

    private IjkMediaPlayer mMediaPlayer;
    private WQMediaPlayerListener mListener;
    private WQMediaPlayerListener mLastListener;
    private Surface mSurface;
    private String mPlayTag = "";
    private int mPlayPosition = -22;
    private boolean mLocalPlayer;
    private float mSpeed = 1f;
    private int mCurrentVideoWidth;
    private int mCurrentVideoHeight;

    public static synchronized WQVideoManager instance() {
        if (sInstance == null) {
            sInstance = new WQVideoManager();
        }
        return sInstance;
    }

    /**
     * Releases the video playing and prepares this one; the listener hears onPrepared when it can
     * start, onError when it can't be opened.
     */
    public void prepare(Context context, String url, String sourceUrl, HashMap headers, boolean looping, float speed) {
        releaseMediaPlayer();
        mSpeed = speed;
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mMediaPlayer.setDataSource(context, Uri.parse(url), headers);
            mMediaPlayer.setLooping(looping);
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /** The surface the video is drawn on; null detaches it. */
    public void setDisplay(Surface surface) {
        mSurface = surface;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mCurrentVideoWidth = 0;
        mCurrentVideoHeight = 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mSpeed > 0 && mSpeed != 1f && Build.VERSION.SDK_INT >= 23) {
            mp.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mListener != null) {
            mListener.onAutoCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mListener != null) {
            mListener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mListener != null) {
            mListener.onSeekComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mListener != null) {
            mListener.onError(what, extra);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mListener != null) {
            mListener.onInfo(what, extra);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mCurrentVideoWidth = width;
        mCurrentVideoHeight = height;
        if (mListener != null) {
            mListener.onVideoSizeChanged();
        }
    }

    public WQMediaPlayerListener listener() {
        return mListener;
    }

    public void setListener(WQMediaPlayerListener listener) {
        mListener = listener;
    }

    public WQMediaPlayerListener lastListener() {
        return mLastListener;
    }

    public void setLastListener(WQMediaPlayerListener lastListener) {
        mLastListener = lastListener;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public void setLocalPlayer(boolean localPlayer) {
        mLocalPlayer = localPlayer;
    }

    public int getCurrentVideoWidth() {
        return mCurrentVideoWidth;
    }

    public void setCurrentVideoWidth(int width) {
        mCurrentVideoWidth = width;
    }

    public int getCurrentVideoHeight() {
        return mCurrentVideoHeight;
    }

    public void setCurrentVideoHeight(int height) {
        mCurrentVideoHeight = height;
    }
}
