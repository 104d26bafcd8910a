/*
 * Thin wrappers over android.util.Log at info, debug and error level that print only while the
 * static flag V is true, using the tag "LOG" when the caller gives none.
 */
package com.evvenix.support.component.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

public class LogTool {

    public static final String TAG = "LOG";
    public static final String TEST_TAG = "";

    /**
     * Off by default; each method reads it at call time, so setting it takes effect on the next
     * log call.
     */
    public static boolean V = false;

    public static void i(String msg) {
        msg = checkNull(msg);
        if (V) {
            i(TAG, msg);
        }
    }
    @NonNull
    private static String checkNull(String msg) {
        if (TextUtils.isEmpty(msg)){
            msg = "";
        }
        return msg;
    }
    public static void i(String tag, String msg) {
        msg = checkNull(msg);
        if (V) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        msg = checkNull(msg);
        if (V) {
            d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        msg = checkNull(msg);
        if (V) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        msg = checkNull(msg);
        if (V) {
            e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        msg = checkNull(msg);
        if (V) {
            Log.e(tag, msg);
        }
    }

}
