package com.evvenix.support.component.zoomimage;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows an image file fitted to the view; the user zooms it with two fingers (1x to 4x) and a tap
 * is a click. Until the image is set, touches are handled only with setHandleEventBeforeReady.
 */
public class ScaleImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix mBase = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private boolean mReady;
    private boolean mHandleEventBeforeReady;
    private boolean mScaled;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                mScaled = true;
                applyMatrix(detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setHandleEventBeforeReady(boolean handle) {
        mHandleEventBeforeReady = handle;
    }

    /** Shows the image file at this path. */
    public void setImageUri(String path) {
        setImageBitmap(BitmapFactory.decodeFile(path));
        mReady = getDrawable() != null;
        mScale = 1f;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getDrawable() != null) {
            RectF image = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            mBase.setRectToRect(image, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
            applyMatrix(getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mReady && !mHandleEventBeforeReady) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mScaled = false;
        }
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !mScaled) {
            performClick();
        }
        return true;
    }

    private void applyMatrix(float focusX, float focusY) {
        Matrix matrix = new Matrix(mBase);
        matrix.postScale(mScale, mScale, focusX, focusY);
        setImageMatrix(matrix);
    }
}
