package com.evvenix.viewtemplet.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.PopupWindow;

/**
 * Closes a detail popup on a tap or a fling.
 */
public class PopupGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final PopupWindow mPopupWindow;

    public PopupGestureListener(PopupWindow popupWindow) {
        mPopupWindow = popupWindow;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mPopupWindow.dismiss();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mPopupWindow.dismiss();
        return true;
    }
}
