package com.evvenix.sy_yys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.evvenix.UMengAgent;
import com.evvenix.advert.activity.BaseAdvertActivity;
import com.evvenix.corelib.GameApplication;

/**
 * A splash screen that registers itself as GameApplication.splashClass and then calls toMain after
 * a 500 ms delay. It forwards resume and pause to UMengAgent for analytics. It removes pending
 * callbacks on destroy so the delayed navigation cannot run after the activity is gone.
 * checkPermission is a static helper that reports an install-time grant only below API 23.
 */
public class AppFlashActivity extends BaseAdvertActivity {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the activity.
     */
    private Handler mFlashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initAll() {
        super.initAll();
        GameApplication.splashClass = AppFlashActivity.class;
        // Navigation waits 500 ms after initAll.
        mFlashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toMain();
            }
        },500);

    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }


    @Override
    public void onDestroy() {
        // Removes the pending toMain runnable before teardown, so a splash closed within 500 ms
        // does not open the main screen.
        mFlashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * From API 23 it returns false whatever the grant. Below that it returns true only when
     * PackageManager.checkPermission returns 0, which is PERMISSION_GRANTED.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            return false;   //安卓6.0及以上直接返回false
        } else {
            PackageManager localPackageManager = context.getPackageManager();
            if (localPackageManager.checkPermission(permission, context.getPackageName()) != 0) {
                return false;
            }
            result = true;
        }
        return result;
    }

}
