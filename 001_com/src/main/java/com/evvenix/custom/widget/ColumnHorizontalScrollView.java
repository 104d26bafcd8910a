package com.evvenix.custom.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The horizontally scrolling strip of tab columns (filter tabs, tag tabs): setParam hands it the
 * screen width, the row of columns and the frame around it.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private Activity mActivity;
    private int mScreenWidth;
    private LinearLayout mContent;
    private RelativeLayout mColumnLayout;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParam(Activity activity, int screenWidth, LinearLayout content, RelativeLayout columnLayout) {
        mActivity = activity;
        mScreenWidth = screenWidth;
        mContent = content;
        mColumnLayout = columnLayout;
    }

    public void setParam(Activity activity, LinearLayout content, RelativeLayout columnLayout) {
        setParam(activity, activity.getResources().getDisplayMetrics().widthPixels, content, columnLayout);
    }
}
