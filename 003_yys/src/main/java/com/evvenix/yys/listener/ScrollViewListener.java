/*
 * A callback that takes a MyScrollView with its new x and y and its previous oldx and oldy scroll
 * positions.
 */
package com.evvenix.yys.listener;

import com.evvenix.yys.ui.widget.MyScrollView;

public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
