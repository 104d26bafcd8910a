package com.evvenix.ui;

import android.app.Application;
import android.content.Context;

/**
 * Base of the application: keeps the context that classes read at load time.
 */
public class BaseApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
