/*
 * Grid view that keeps the Context it was built with so it can later derive its column count from
 * the screen width in pixels.
 */
package com.evvenix.sy_yys.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.GridView;

public class VariableGridView extends GridView {

	/**
	 * Set by every constructor and read only in setGridNumColumns to reach the display metrics.
	 */
	private Context mContext;

	public VariableGridView(Context context) {
		super(context);
		this.mContext = context;
	}

	public VariableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

	}

	public VariableGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	/**
	 * 根据horizontalSpacing和columnWidth设置恰当的列数----不填充当列数--------gridview的columnwidth
	 * 和horizontalSpacing的设置按照图的尺寸去设置的，而没有按照屏幕尺寸获取dimens 给定clumnWidth和hSpace,
	 * 然后根据屏幕尺寸确定当列数即可，两边留的空隙等于hSpace即可
	 * (例如:columWidth=60,hspace=14,屏幕尺寸（dpi）为320,row数目为＝(320-14)/(60+14),
	 * 两边的SPACE的尺寸等于row*hspace=56dpi,跟hspace=14dpi相差不大)
	 */
	public void setGridNumColumns(int columnWidth, int hSpace) {
		if (mContext != null) {
			Resources resources = mContext.getResources();
			if (resources != null) {
				DisplayMetrics dm = resources.getDisplayMetrics();
				if (dm != null) {
					int screenWidth = dm.widthPixels;
					// Each column costs its width plus one gap; a zero sum is skipped so the
					// division cannot throw, and the column count is then left unchanged.
					int divisor = (columnWidth + hSpace);
					if (divisor != 0) {
						// One gap is reserved before counting and integer division floors, e.g.
						// width 1080, column 100, gap 20 gives (1080-20)/120 = 8; inputs must be
						// pixels, since widthPixels is.
						int row = (screenWidth - hSpace) / divisor;
						setNumColumns(row);
					}
				}
			}
		}
	}
}
