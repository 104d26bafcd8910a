/*
 * A NoLineClickSpan built from a click listener that also holds an optional long-click listener;
 * onLongClick passes the widget on to that listener and does nothing when it is null.
 */
package com.evvenix.module.sns.topic.widget;

import android.view.View;

import com.evvenix.custom.widget.NoLineClickSpan;

public class LongClickableSpan extends NoLineClickSpan {

    View.OnLongClickListener mOnLongClickListener = null;

    public LongClickableSpan(View.OnClickListener onClickListener, View.OnLongClickListener longClickListener) {
        super(onClickListener);
        mOnLongClickListener = longClickListener;
    }

    public void onLongClick(View widget) {
        if (null != mOnLongClickListener) {
            mOnLongClickListener.onLongClick(widget);
        }
    }
}
