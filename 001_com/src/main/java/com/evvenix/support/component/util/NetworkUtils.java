package com.evvenix.support.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the network.
 */
public class NetworkUtils {

    public static boolean isConnect(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Tells the user when there is no network. */
    public static void checkNetWork(Context context) {
        if (context != null && !isConnect(context)) {
            ToastUtil.showToast(context, "网络不可用，请检查网络设置");
        }
    }
}
