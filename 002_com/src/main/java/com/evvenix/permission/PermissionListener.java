/*
 * Callback pair reporting, for one request code, which permissions were granted and which were
 * denied.
 */
package com.evvenix.permission;

import android.support.annotation.NonNull;

import java.util.List;

public interface PermissionListener {

    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);

    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);

}
