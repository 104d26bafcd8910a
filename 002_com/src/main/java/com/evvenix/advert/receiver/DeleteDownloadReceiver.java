package com.evvenix.advert.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvenix.advert.activity.AdvertDownLoadManager;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;

/**
 * The download notification swiped away: its download stops for good (tagged
 * AdvertDownLoadManager.DELETE, which the paused callback passes over), leaves the manager's task
 * list and its part file is removed.
 */
public class DeleteDownloadReceiver extends BroadcastReceiver {
    private BaseDownloadTask task;

    public void setTask(BaseDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (task == null || task.getStatus() == -3) {
            return;
        }
        task.setTag(AdvertDownLoadManager.DELETE);
        task.pause();
        AdvertDownLoadManager.taskMap.remove(task.getUrl());
        new File(task.getPath()).delete();
    }
}
