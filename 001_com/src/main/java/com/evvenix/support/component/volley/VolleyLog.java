package com.evvenix.support.component.volley;

import android.util.Log;

public class VolleyLog {
    public static final String TAG = "Volley";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
