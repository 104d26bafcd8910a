/*
 * Adds a single view to the window manager as a small floating window at a given top-left offset,
 * then toggles its visibility and removes it on request. setLevitateView must run first, because
 * it stores the view and adds it to the window manager. The show, hide and query methods act only
 * while both the view and the window manager reference are set.
 */
package com.evvenix.helper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.evvenix.ui.BaseApplication;

/**
 * 悬浮视图管理类
 */
public class LevitateViewManager {
    private WindowManager mWindowManager;
    private View mAddedView;
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * 窗口布局相关参数
     */
    private void initWindowLayout(View addView, int addX, int addY) {
        // The window manager is obtained from BaseApplication's context rather than from an
        // activity.
        mWindowManager = (WindowManager) BaseApplication.mContext.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.format = PixelFormat.TRANSLUCENT; //窗口的背景图片的像素格式
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP; //窗口显示的位置，左上角
        //设置窗口的类型
        if (Build.VERSION.SDK_INT < 19){
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }else if (Build.VERSION.SDK_INT < 27){
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; //窗口宽度设为窗口包裹视图容器的宽度
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; //窗口高度设为窗口包裹视图容器的高度
        // FLAG_NOT_TOUCH_MODAL lets touches outside the view reach the windows beneath it, and
        // FLAG_NOT_FOCUSABLE leaves key input with those windows.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // With LEFT|TOP gravity, x and y are pixel offsets from the screen's top-left corner.
        mLayoutParams.x = addX;
        mLayoutParams.y = addY;
        mWindowManager.addView(mAddedView, mLayoutParams);
    }

    /**
     * The window is added immediately, so the view appears as soon as it is attached, without
     * waiting for showLevitateView.
     */
    public void setLevitateView(View view, int addX, int addY) {
        this.mAddedView = view;
        initWindowLayout(mAddedView, addX, addY);
    }

    /**
     * 显示悬浮视图
     */
    public void showLevitateView() {
        if (mAddedView != null && mWindowManager != null) {
            mAddedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏悬浮
     */
    public void hiddenLevitateView() {
        // Hiding only sets the view to GONE; the window stays attached, and isAddedView still
        // returns true.
        if (mAddedView != null && mWindowManager != null) {
            mAddedView.setVisibility(View.GONE);
        }
    }

    /**
     * 是否添加了悬浮视图
     */
    public boolean isAddedView() {
        return mAddedView != null && mWindowManager != null;
    }

    /**
     * 移除悬浮视图及相关参数
     */
    public void removeLevitateView() {
        try {
            if (mAddedView != null && mWindowManager != null) {
                // removeView throws IllegalArgumentException when the view is not attached; in
                // that case the clearing lines are skipped and all three fields stay set.
                mWindowManager.removeView(mAddedView);
                mAddedView = null;
                mWindowManager = null;
                mLayoutParams = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }
}
