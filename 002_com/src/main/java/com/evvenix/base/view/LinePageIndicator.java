package com.evvenix.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of short lines under a view pager, one per page, the line of the page shown drawn bright.
 */
public class LinePageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private int mCurrent;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        invalidate();
    }

    public void setCurrentItem(int item) {
        mCurrent = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float line = 12 * density;
        float gap = 4 * density;
        float left = (getWidth() - count * line - (count - 1) * gap) / 2;
        mPaint.setStrokeWidth(2 * density);
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? Color.WHITE : Color.GRAY);
            float x = left + i * (line + gap);
            canvas.drawLine(x, getHeight() / 2f, x + line, getHeight() / 2f, mPaint);
        }
    }
}
