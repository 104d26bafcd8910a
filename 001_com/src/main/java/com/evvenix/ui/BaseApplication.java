package com.evvenix.ui;

import android.app.Application;
import android.content.Context;

/**
 * Base of the application: keeps the context (and itself) that classes read at load time.
 */
public class BaseApplication extends Application {
    public static Context mContext;
    public static Application mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        mApp = this;
    }
}
