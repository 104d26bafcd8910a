package com.evvenix.custom.widget.slideexpandable;

import android.view.View;
import android.widget.ListAdapter;

/**
 * The expandable rows found by ids: the toggle button and the part it opens.
 */
public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {
    private final int mToggleButtonId;
    private final int mExpandableViewId;

    public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId) {
        super(wrapped);
        mToggleButtonId = toggleButtonId;
        mExpandableViewId = expandableViewId;
    }

    @Override
    public View getExpandToggleButton(View parent) {
        return parent.findViewById(mToggleButtonId);
    }

    @Override
    public View getExpandableView(View parent) {
        return parent.findViewById(mExpandableViewId);
    }
}
