/*
 * Installs MultiDex off the main thread, reports completion to LaunchHelper, then ends its own
 * process. onCreate starts the task; errors from installation or notification are only logged, so
 * onPostExecute always runs and exits three seconds later.
 */
package com.evvenix.corelib.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.evvenix.corelib.LaunchHelper;
import com.evvenix.support.component.util.LogTool;

/**
 * LoadDexActivity 异步加载多dex
 */
public class LoadDexActivity extends Activity {

    /**
     * Created on the main thread with the activity, so the delayed exit runs there.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoadDexTask().execute();
    }

    class LoadDexTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                //安装多dex
                MultiDex.install(getApplication());
                //通知启动流程安装完成
                LaunchHelper.installFinish(getApplication());
            } catch (Exception e) {
                LogTool.e("launch", e.getLocalizedMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Exits whether installation succeeded or failed, after a fixed 3000 ms delay.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //结束页面并退出当前进程
                    finish();
                    System.exit(0);
                }
            }, 3000);

        }
    }

}
