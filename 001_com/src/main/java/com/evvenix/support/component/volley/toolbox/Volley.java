package com.evvenix.support.component.volley.toolbox;

import android.content.Context;

import com.evvenix.support.component.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context));
    }

    public static RequestQueue newRequestQueue(Context context, HurlStack stack) {
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context, stack));
    }
}
