package com.evvenix.corelib.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.evvenix.base.AppEngine;
import com.evvenix.sy_yys.R;

import org.json.JSONObject;

/**
 * The push's pass-through messages (types 161, 162 and 200): the app shows them itself, as a
 * notification of the message's title and content that opens the app. One notification a type: a
 * newer message of a type replaces the last.
 */
public class ThroughMessagePushReceiverHelper {
    private static final String CHANNEL_ID = "push";

    public static void checkShowNotification(JSONObject json, String type) {
        String content = json.optString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Context context = AppEngine.getInstance().getApp();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        int id = Integer.parseInt(type);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(true);
        builder.setContentTitle(json.optString("title"));
        builder.setContentText(content);
        builder.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT));
        manager.notify(id, builder.build());
    }
}
