/*
 * Provides one process-wide entry point that forwards show, hide, query and remove calls for a
 * floating view to a LevitateViewManager, and connection requests to a WebSocketHelper. Both
 * collaborators are injected through setters. While a collaborator is unset, each call that
 * forwards to it does nothing or reports false.
 */
package com.evvenix.helper;

/**
 * 悬浮视图帮助类
 */
public class LevitateViewHelper {

    /**
     * Passed to the WebSocketHelper's connect on every connectWebSocket call.
     */
    public static final int RESTART_STATUS = 10001;

    private static LevitateViewHelper mInstance = null;
    private LevitateViewManager mViewManager;
    private WebSocketHelper mWebSocketHelper;

    private LevitateViewHelper() {
    }

    /**
     * 获取本类实例
     */
    public static final LevitateViewHelper getInstance() {
        // Double-checked lazy creation: the lock is taken only while the instance is still null.
        if (mInstance == null) {
            synchronized (LevitateViewManager.class) {
                if (mInstance == null) {
                    mInstance = new LevitateViewHelper();
                }
            }
        }

        return mInstance;
    }

    public void setLevitateViewManager(LevitateViewManager manager) {
        this.mViewManager = manager;
    }

    /**
     * 设置webSocket管理器
     */
    public void setmWebSocketHelper(WebSocketHelper manager) {
        this.mWebSocketHelper = manager;
    }

    /**
     * 开启WebSocket连接
     */
    public void connectWebSocket() {
        if (mWebSocketHelper != null) {
            mWebSocketHelper.connect(RESTART_STATUS);
        }
    }

    /**
     * 显示视图
     */
    public void showLevitateView() {
        if (mViewManager != null) {
            mViewManager.showLevitateView();
        }
    }

    /**
     * 隐藏视图
     */
    public void hiddenLevitateView() {
        if (mViewManager != null) {
            mViewManager.hiddenLevitateView();
        }
    }

    /**
     * 是否添加悬浮视图
     */
    public boolean isAddedLevitateView() {
        if (mViewManager == null) {
            return false;
        } else {
            return mViewManager.isAddedView();
        }
    }

    /**
     * 移除视图以及相关管理器
     */
    public void closeLevitateView() {
        // Dropping the instance means the next getInstance builds a fresh helper with neither
        // collaborator set, so both setters must be called again.
        if (mViewManager == null) {
            mInstance = null;
        } else {
            mViewManager.removeLevitateView();
            mViewManager = null;
            mInstance = null;
        }

    }
}
