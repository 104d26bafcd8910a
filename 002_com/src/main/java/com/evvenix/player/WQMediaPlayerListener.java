package com.evvenix.player;

/**
 * What the shared player (WQVideoManager) tells the view that plays through it.
 */
public interface WQMediaPlayerListener {
    void onPrepared();

    /** The video played to its end. */
    void onAutoCompletion();

    /** The view no longer plays through the shared player (another one took it, or it was released). */
    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onError(int what, int extra);

    /** 701: buffering starts, 702: buffering ends, 10001: the video's rotation (extra, degrees). */
    void onInfo(int what, int extra);

    void onVideoSizeChanged();

    /** The full-screen player was left by the back key. */
    void onBackFullscreen();
}
