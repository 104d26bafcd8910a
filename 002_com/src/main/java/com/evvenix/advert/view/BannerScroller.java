package com.evvenix.advert.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A scroller whose page changes take a set time (setDuration), whatever the distance.
 */
public class BannerScroller extends Scroller {
    private int mDuration = 800;

    public BannerScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
