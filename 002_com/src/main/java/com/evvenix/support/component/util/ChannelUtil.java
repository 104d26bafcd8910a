package com.evvenix.support.component.util;

import android.content.Context;
import android.text.TextUtils;

import com.evvenix.sy_yys.R;
import com.meituan.android.walle.WalleChannelReader;

import java.util.Arrays;

/** The app's distribution channels (the channel written into the installed APK). */
public class ChannelUtil {

    /** A pure channel (the setting pure_channels lists them, comma-separated) carries no square. */
    public static boolean isPureChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context);
        return !TextUtils.isEmpty(channel)
                && Arrays.asList(context.getString(R.string.pure_channels).split(",")).contains(channel);
    }
}
