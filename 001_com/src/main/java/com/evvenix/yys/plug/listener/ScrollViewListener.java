package com.evvenix.yys.plug.listener;

import com.evvenix.yys.plug.ui.widget.MyScrollView;

/**
 * the listener of ScrollView
 */


public interface ScrollViewListener {

    /**
     * called when scrolled is changed
     */
    void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
}
