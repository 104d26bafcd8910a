package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A pull-to-refresh grid.
 */
public class PullToRefreshHeaderGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context, attrs);
        grid.setId(android.R.id.list);
        return grid;
    }

    @Override
    protected boolean isReadyForPullStart() {
        GridView grid = getRefreshableView();
        return grid.getChildCount() == 0
                || grid.getFirstVisiblePosition() == 0 && grid.getChildAt(0).getTop() >= grid.getPaddingTop();
    }
}
