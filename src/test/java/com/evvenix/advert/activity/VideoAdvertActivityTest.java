package com.evvenix.advert.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.advert.R;
import com.evvenix.player.WQVideoManager;
import com.evvenix.player.WQVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;

import backend.Backend;

import static com.evvenix.advert.control.AdvertControlTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoAdvertActivityTest extends AppTestCase {
    private ActivityController<VideoAdvertActivity> controller;
    private VideoAdvertActivity activity;
    private WQVideoPlayer player;
    private TextView close;

    /** The task page's start of the reward video of material m1, which plays 3 s. */
    @Before
    public void startTheRewardVideo() throws Exception {
        String video = "http://127.0.0.1:" + Backend.PORT + "/file/reward.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video),
                new HashMap<String, String>()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAdvertActivity.class)
                .putExtra("type", "own").putExtra("material_id", "m1");
        controller = Robolectric.buildActivity(VideoAdvertActivity.class, intent).setup();
        activity = controller.get();
        player = (WQVideoPlayer) activity.findViewById(R.id.web_player);
        close = (TextView) activity.findViewById(R.id.back_btn);
        waitFor(() -> player.getCurrentState() == WQVideoPlayer.CURRENT_STATE_PLAYING);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(close.isEnabled());
    }

    @Test
    public void playedToTheEndThroughAPauseItReportsTheShowAndClosesWithOk() throws Exception {
        waitFor(() -> arrived("ads.beacon", "event", "show", "ad", "201"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.pause();
        assertEquals(WQVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(WQVideoManager.instance().getMediaPlayer().isPlaying());
        controller.resume();
        assertEquals(WQVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(WQVideoPlayer.CURRENT_STATE_AUTO_COMPLETE, player.getCurrentState());
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aVideoThatFailsCanBeLeftButGivesNoReward() {
        shadowOf(WQVideoManager.instance().getMediaPlayer()).invokeErrorListener(1, 0);
        assertEquals(WQVideoPlayer.CURRENT_STATE_ERROR, player.getCurrentState());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
