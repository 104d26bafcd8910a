package com.evvenix.advert.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of ad views, one a page, in order.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private List<View> mPagerViews;

    public BannerPagerAdapter(List<View> pagerViews) {
        mPagerViews = pagerViews;
    }

    public void setPagerViews(List<View> pagerViews) {
        mPagerViews = pagerViews;
    }

    @Override
    public int getCount() {
        return mPagerViews == null ? 0 : mPagerViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mPagerViews.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt when the views are swapped. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
