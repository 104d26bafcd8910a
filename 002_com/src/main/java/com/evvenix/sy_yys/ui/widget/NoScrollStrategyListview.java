/*
 * List view that swallows drag gestures and asks to be measured tall enough for all its rows,
 * leaving scrolling to whatever contains it.
 */
package com.evvenix.sy_yys.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollStrategyListview extends ListView {
	public NoScrollStrategyListview(Context context) {
		super(context);
	}

	public NoScrollStrategyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollStrategyListview(Context context, AttributeSet attrs,
	        int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true for moves consumes them before ListView sees them, so the list never
		// scrolls while taps and releases still work.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Set listview height to show all items.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A huge AT_MOST height, small enough (MAX_VALUE >> 2) to fit the spec's size bits, makes
		// ListView measure every row rather than one screenful.
		int mExpandSpec = MeasureSpec.makeMeasureSpec(
		        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, mExpandSpec);
	}
}
