package com.evvenix.advert.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * The download notification's button: pauses its download while it runs, starts it again when
 * it is paused or failed.
 */
public class PauseDownloadReceiver extends BroadcastReceiver {
    private BaseDownloadTask task;

    public void setTask(BaseDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (task == null) {
            return;
        }
        if (task.isRunning()) {
            task.pause();
        } else {
            task.reuse();
            task.start();
        }
    }
}
