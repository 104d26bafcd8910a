package com.evvenix.component;

import android.content.Context;

/** The context the app's components work in, set by the main screen at its start. */
public class ComponentContext {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context.getApplicationContext();
    }
}
