/*
 * Grid view that sets its column count from the screen's pixel width; each constructor stores its
 * context so setGridNumColumns can read display metrics later, and returns early without changing
 * columns when any lookup is missing.
 */
package com.evvenix.yys.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.GridView;

public class VariableGridView extends GridView {

    private Context mContext;

    public VariableGridView(Context context) {
        super(context);
        mContext = context;
    }

    public VariableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public VariableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Sets the column count to as many items as fit into the screen width,
     * each item followed by at least minSpaceWidth of spacing.
     */
    public void setGridNumColumns(int itemWidth, int minSpaceWidth) {
        if (mContext == null) {
            return;
        }
        Resources resources = mContext.getResources();
        if (resources == null) {
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm == null) {
            return;
        }

        // This is the whole screen width, not the view's measured width, so margins or padding
        // around the grid are not subtracted.
        int width = dm.widthPixels;
        int allWidth = itemWidth + minSpaceWidth;

        // Integer division by zero would throw ArithmeticException.
        if (allWidth == 0) {
            return;
        }
        // This reserves one extra spacing; e.g. width 1080, item 200, space 20 gives 1060 / 220 =
        // 4 columns, and the remainder is discarded.
        int num = (width - minSpaceWidth) / allWidth;
        setNumColumns(num);
    }
}
