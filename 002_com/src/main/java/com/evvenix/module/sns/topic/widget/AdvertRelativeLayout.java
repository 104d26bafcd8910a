/*
 * A RelativeLayout subclass whose constructors pass straight to the matching RelativeLayout
 * constructors and whose measure, display-hint, visibility, hover and window-visibility callbacks
 * each only call the superclass, so it measures, lays out and reacts exactly like a plain
 * RelativeLayout.
 */
package com.evvenix.module.sns.topic.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class AdvertRelativeLayout extends RelativeLayout {


    public AdvertRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The inflater calls this two-argument form when the view is declared in an XML layout, so it
     * must stay public.
     */
    public AdvertRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDisplayHint(int hint) {
        super.onDisplayHint(hint);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onHoverChanged(boolean hovered) {
        super.onHoverChanged(hovered);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
