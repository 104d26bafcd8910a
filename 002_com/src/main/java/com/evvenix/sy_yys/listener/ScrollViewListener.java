/*
 * A callback receiving a MyScrollView and four int scroll coordinates.
 */
package com.evvenix.sy_yys.listener;

import com.evvenix.sy_yys.ui.widget.MyScrollView;

public interface ScrollViewListener {

    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY);

}
