package com.evvenix.custom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to 100).
 */
public class CircleProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgressColor = 0xFF3F8FD9;
    private int mTrackColor = 0x55FFFFFF;
    private int mProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setTrackColor(int color) {
        mTrackColor = color;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setColor(mTrackColor);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mProgressColor);
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mPaint);
    }
}
