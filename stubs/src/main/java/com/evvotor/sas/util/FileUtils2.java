package com.evvotor.sas.util;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the "sas" ad-exchange SDK's logger: each message code with its arguments goes to
 * the Android log.
 */
public class FileUtils2 {

    private static final String TAG = "sas";

    public static void log(int code, Object... args) {
        Log.d(TAG, code + " " + Arrays.toString(args));
    }

    public static void logError(int code, Object... args) {
        Log.e(TAG, code + " " + Arrays.toString(args));
    }

    public static void logException(Exception e, int code) {
        Log.e(TAG, String.valueOf(code), e);
    }
}
