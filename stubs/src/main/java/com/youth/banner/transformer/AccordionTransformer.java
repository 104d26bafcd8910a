package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Stand-in for the banner library's accordion page animation (com.youth.banner is not served):
 * a page leaving folds towards its outer edge while the next one unfolds from its own.
 */
public class AccordionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setPivotX(position < 0 ? 0 : page.getWidth());
        page.setScaleX(Math.max(0f, position < 0 ? 1f + position : 1f - position));
    }
}
