package com.evvenix.advert.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager of AdvertMultiView's rotating ads.
 */
public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }
}
