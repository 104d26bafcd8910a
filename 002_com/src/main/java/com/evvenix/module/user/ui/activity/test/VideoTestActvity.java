package com.evvenix.module.user.ui.activity.test;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import com.evvenix.module.user.R;

/** A tester's screen: plays the video of the address typed in. */
public class VideoTestActvity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        final EditText url = (EditText) findViewById(R.id.video_test_url);
        final VideoView video = (VideoView) findViewById(R.id.video_test_view);
        findViewById(R.id.video_test_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video.setVideoURI(Uri.parse(url.getText().toString().trim()));
                video.start();
            }
        });
    }
}
