package com.evvenix.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The runtime permissions the app's jobs need.
 */
public class PermissionManager {
    public static final int REQUEST_STORAGE = 100;
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Storage: the listener hears onSucceed when it is granted; else onFailed with what is
     * missing, and a screen asks the user for it (the job can be tried again once it is granted).
     */
    public static void Storage(Context context, PermissionListener listener) {
        List<String> denied = new ArrayList<String>();
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onSucceed(REQUEST_STORAGE, Arrays.asList(STORAGE));
            return;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), REQUEST_STORAGE);
        }
        listener.onFailed(REQUEST_STORAGE, denied);
    }

    /** Opens the system page where the user lets the app change system settings. */
    public static void SystemSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
