package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

/**
 * Stand-in for ijkplayer's media player (not served): the platform's MediaPlayer does the
 * playing (start, pause, seekTo, getCurrentPosition, getDuration, isPlaying and the rest), seekTo
 * also takes ijkplayer's long position, and getTcpSpeed, which the platform player does not
 * measure, answers -1.
 */
public class IjkMediaPlayer extends MediaPlayer {

    public void seekTo(long msec) {
        seekTo((int) msec);
    }

    /** Download speed in bytes a second; -1: not measured. */
    public long getTcpSpeed() {
        return -1;
    }
}
