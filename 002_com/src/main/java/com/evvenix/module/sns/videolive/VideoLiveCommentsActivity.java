package com.evvenix.module.sns.videolive;

import android.os.Bundle;
import android.widget.TextView;

import com.evvenix.sy_yys.R;
import com.evvenix.ui.BaseActivity;

/**
 * A live room's page (a live-show push opens it): the room of extra room_id. Opened from a push
 * (start_from "GetuiReceiver") as the only screen, back opens the main screen.
 */
public class VideoLiveCommentsActivity extends BaseActivity {
    private boolean mFromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromPush = "GetuiReceiver".equals(getIntent().getStringExtra("start_from"));
        setTitle(getString(R.string.video_live_title));
        TextView room = new TextView(this);
        room.setPadding(32, 32, 32, 32);
        room.setText(getString(R.string.video_live_room, getIntent().getStringExtra("room_id")));
        setContentView(room);
    }

    @Override
    public void onBackPressed() {
        getuiJump(mFromPush);
        super.onBackPressed();
    }
}
