/*
 * A test menu of three buttons, each opening a test screen. patch_test and webview_test both start
 * PatchActivity, and webview_test first shows a toast with its own label text; video_test starts
 * VideoTestActvity. It extends the platform Activity directly instead of BaseActivity.
 */
package com.evvenix.module.user.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evvenix.module.user.R;
import com.evvenix.module.user.ui.activity.test.PatchActivity;
import com.evvenix.module.user.ui.activity.test.VideoTestActvity;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtil;

public class RootActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);

        findViewById(R.id.patch_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.next(RootActivity.this, PatchActivity.class);
            }
        });

        findViewById(R.id.video_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.next(RootActivity.this, VideoTestActvity.class);
            }
        });

        findViewById(R.id.webview_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast uses the application context rather than this activity.
                ToastUtil.showToast(RootActivity.this.getApplicationContext(), "webview_test");
                ActivityUtils.next(RootActivity.this, PatchActivity.class);
            }
        });
    }
}
