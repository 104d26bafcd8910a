/*
 * Callback interface carrying a MyScrollView together with its new and previous scroll positions.
 */
package com.evvenix.sy_yys.ui.listener;

import com.evvenix.sy_yys.ui.widget.MyScrollView;

public interface ScrollViewListener
{
    void onScrollChanged(MyScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
