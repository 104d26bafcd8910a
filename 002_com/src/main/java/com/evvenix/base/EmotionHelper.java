package com.evvenix.base;

import android.content.Context;

import com.evvenix.bean.FacePackageListBean;

/**
 * The emoji face packages of the app.
 */
public class EmotionHelper {
    private final Context mContext;

    public EmotionHelper(Context context) {
        mContext = context;
    }

    public FacePackageListBean getEmotionsPics() {
        if (AppEngine.mFacePackageListBean == null) {
            AppEngine.mFacePackageListBean = new FacePackageListBean();
        }
        return AppEngine.mFacePackageListBean;
    }
}
