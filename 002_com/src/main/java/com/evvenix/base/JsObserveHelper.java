package com.evvenix.base;

import android.content.Context;

/**
 * AppEngine only stores the instance set through setJsObserveHelper and returns it.
 */
public abstract class JsObserveHelper {

    /**
     * 用于业务自定义实现
     *
     * @param context 上下文
     * @param action  js 行为
     */
    public abstract void jsCall(Context context, String action);
}
