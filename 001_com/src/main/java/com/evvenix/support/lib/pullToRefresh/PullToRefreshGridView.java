package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A pull-to-refresh grid with a footer under it (its texts through getLoadingLayoutProxy(false,
 * true)) that dismissFooterView hides.
 */
public class PullToRefreshGridView extends PullToRefreshHeaderGridView {
    private final LoadingLayout mFooter;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new LoadingLayout(context);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The header's texts, or the footer's for (false, true). */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeEnd && !includeStart ? mFooter : getLoadingLayoutProxy();
    }

    public void dismissFooterView() {
        mFooter.setVisibility(GONE);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setNumColumns(int columns) {
        getRefreshableView().setNumColumns(columns);
    }

    public void setHorizontalSpacing(int spacing) {
        getRefreshableView().setHorizontalSpacing(spacing);
    }

    public void setVerticalSpacing(int spacing) {
        getRefreshableView().setVerticalSpacing(spacing);
    }

    public void setGridViewPadding(int left, int top, int right, int bottom) {
        getRefreshableView().setPadding(left, top, right, bottom);
    }
}
