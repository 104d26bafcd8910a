package com.evvenix.support.component.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The waiting dialog of a screen.
 */
public class LoadingProgressUtil {
    private final Activity mActivity;
    private ProgressDialog mDialog;

    public LoadingProgressUtil(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        show("正在加载...");
    }

    public void show(String message) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new ProgressDialog(mActivity);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }
}
