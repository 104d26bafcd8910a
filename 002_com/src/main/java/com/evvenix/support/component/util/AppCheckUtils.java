/*
 * Checks whether the app with package com.evvenix.esports is present on the device and opens it
 * through its custom URI scheme.
 */
package com.evvenix.support.component.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class AppCheckUtils {

    private static String ZYB = "com.evvenix.esports";
    //跳转至新的掌游宝App mainAcitivity
    private static String ZYB_SCHEME = "zhangyoubao://platform_main:8888/launcherPage";

    /**
     * 检测某包下的App是否安装过
     * @param context
     * @param packageName
     * @return
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // GET_UNINSTALLED_PACKAGES also matches a package that was removed but kept its
                // data, so a true result does not by itself mean the app can be launched.
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 检测新的掌游宝是否安装过
     * @param context
     * @return
     */
    public static boolean checkNewAppZYB(Context context) {
        return checkApkExist(context,ZYB);
    }

    public static void toNewAppZYB(Activity activity) {
        // startActivity throws ActivityNotFoundException when no installed activity handles this
        // URI.
        activity.startActivity(new Intent(
                "android.intent.action.VIEW", Uri.parse(ZYB_SCHEME)));
    }
}
