package com.evvenix;

import android.app.Application;
import android.content.Context;

import com.evvenix.bean.FacePackageListBean;

/**
 * The application and the signed-in identity that the Volley requests carry.
 */
public class AppContext {
    private static AppContext sInstance;
    private Application mApp;
    private String mUserId;
    private String mUserToken;
    private String mDeviceId;
    private String mEmoji;
    private String mLocalDataVersion;
    private FacePackageListBean mEmotionsPics;

    public static synchronized AppContext getInstance() {
        if (sInstance == null) {
            sInstance = new AppContext();
        }
        return sInstance;
    }

    /** Puts the application back in (a screen's onResume), in case the holder was made anew. */
    public static void resetContext(Application app) {
        getInstance().setApp(app);
    }

    public void setApp(Application app) {
        mApp = app;
    }

    public Context getApp() {
        return mApp;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String userId) {
        mUserId = userId;
    }

    public String getmUserToken() {
        return mUserToken;
    }

    public void setmUserToken(String userToken) {
        mUserToken = userToken;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public void setmEmoji(String emoji) {
        mEmoji = emoji;
    }

    public void setmLocalDataVersion(String localDataVersion) {
        mLocalDataVersion = localDataVersion;
    }

    public void setmEmotionsPics(FacePackageListBean emotionsPics) {
        mEmotionsPics = emotionsPics;
    }
}
