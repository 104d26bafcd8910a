package com.evvenix.corelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The push receiver (declared in the manifest): the push SDK delivers a message's payload, its
 * JSON, under "payload", which TipsMessagePushReceiverHelper handles.
 */
public class TipsMessagePushReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.evvenix.sy_yys.push.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String payload = intent.getStringExtra("payload");
        if (!TextUtils.isEmpty(payload)) {
            TipsMessagePushReceiverHelper.handlePushMsg(context, payload);
        }
    }
}
