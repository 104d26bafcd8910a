package com.evvenix.report;

import android.app.Activity;

import com.imread.sdk.ImreadSdk;

/**
 * Opens the reading SDK's book store (the "乐读" reading tile).
 */
public class ImreadHelper {

    public static void init(Activity activity) {
        ImreadSdk.openBookStore(activity);
    }
}
