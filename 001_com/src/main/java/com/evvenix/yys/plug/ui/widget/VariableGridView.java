/*
 * A GridView that sets its column count from the screen width, an item width and a minimum gap,
 * using the Context kept at construction to read the display metrics.
 */
package com.evvenix.yys.plug.ui.widget;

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

    public VariableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Fits as many item-plus-gap slots as the screen width allows after reserving one leading gap;
     * e.g. width 1080, item 200 and gap 20 give (1080 - 20) / 220 = 4 columns. It uses the whole
     * screen width, not this view's own width.
     */
    public void setGridNumColumns(int itemWidth, int minSpaceWidth) {
        if (mContext != null) {
            Resources resources = mContext.getResources();
            if (resources != null) {
                DisplayMetrics dm = resources.getDisplayMetrics();
                if (dm != null) {
                    int width = dm.widthPixels;
                    int allWidth = minSpaceWidth + itemWidth;
                    // Avoids division by zero when item width and gap sum to zero; in that case
                    // the column count is left as it was.
                    if (allWidth != 0) {
                        int num = (width - minSpaceWidth) / allWidth;
                        setNumColumns(num);
                    }
                }
            }
        }
    }
}
