package com.evvenix.support.component.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The state of the network, and file downloads.
 */
public class NetworkUtils {

    public static boolean isConnect(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Tells the user when there is no network. */
    public static void checkNetWork(Context context) {
        if (context != null && !isConnect(context)) {
            ToastUtil.showToast(context, "网络不可用，请检查网络设置");
        }
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnect(Context context) {
        return isWifi(context) && isConnect(context);
    }

    /** "WIFI", the mobile network's kind (e.g. "LTE"; "MOBILE" when it tells none), or "" without a network. */
    public static String getCurrentNetType2(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        return TextUtils.isEmpty(info.getSubtypeName()) ? "MOBILE" : info.getSubtypeName();
    }

    /**
     * Downloads the address into the file (through a temporary file next to it); false when it
     * fails. The listener hears the length and the progress.
     */
    public static boolean GetFileFromNet(String url, File dest, DownloadingListener listener) {
        File part = new File(dest.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            dest.getAbsoluteFile().getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            int total = connection.getContentLength();
            if (listener != null) {
                listener.onDownloadStarted(total);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int done = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgressChanged(total, done);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return part.renameTo(dest);
        } catch (IOException e) {
            LogTool.e("NetworkUtils", "download failed " + url + ": " + e);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
