package com.evvenix.support.lib.pullToRefresh.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state of a screen's loading over its content: a spinner while it loads, a failure text
 * that retries on a tap, nothing once it loaded.
 */
public class LoadStatusView extends FrameLayout {
    private final ProgressBar mLoading;
    private final TextView mFailed;

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ProgressBar(context);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFailed = new TextView(context);
        mFailed.setText("加载失败，点击重试");
        mFailed.setTextColor(Color.WHITE);
        mFailed.setPadding(24, 24, 24, 24);
        addView(mFailed, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        showLoading();
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mLoading.setVisibility(VISIBLE);
        mFailed.setVisibility(GONE);
    }

    public void showFailed() {
        setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mFailed.setVisibility(VISIBLE);
    }

    public void loadComplete() {
        setVisibility(GONE);
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        mFailed.setOnClickListener(listener);
    }
}
