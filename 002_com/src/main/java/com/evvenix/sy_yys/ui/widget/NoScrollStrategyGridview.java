/*
 * Grid view that swallows drag gestures and asks to be measured tall enough for every row, leaving
 * scrolling to whatever contains it; column-count sizing comes from VariableGridView.
 */
package com.evvenix.sy_yys.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollStrategyGridview extends VariableGridView {
	public NoScrollStrategyGridview(Context context) {
		super(context);
	}

	public NoScrollStrategyGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollStrategyGridview(Context context, AttributeSet attrs,
	        int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Move events are consumed here and never reach the grid, so it cannot scroll; down, up
		// and other actions pass through normally.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * set gridview height to show all items
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 fits the spec's 30-bit size field, and AT_MOST with that bound lets the
		// grid measure all rows instead of clipping to the parent.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(
		        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
