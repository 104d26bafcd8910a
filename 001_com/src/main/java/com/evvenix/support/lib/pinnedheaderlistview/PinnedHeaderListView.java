package com.evvenix.support.lib.pinnedheaderlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list in sections (SectionedBaseAdapter) whose current section's header stays pinned at the
 * top while its items scroll under it; the next header pushes it up. Taps come as (section,
 * position in the section), or as a section tap on a header.
 */
public class PinnedHeaderListView extends OverScrollListView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> parent, View view, int section, long id);
    }

    private SectionedBaseAdapter mAdapter;
    private View mPinnedHeader;
    private int mPinnedSection = -1;
    private float mPinnedOffset;
    private final DataSetObserver mPinnedObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mPinnedHeader = null;
        }

        @Override
        public void onInvalidated() {
            mPinnedHeader = null;
        }
    };

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mPinnedObserver);
        }
        mAdapter = (SectionedBaseAdapter) adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mPinnedObserver);
        }
        mPinnedHeader = null;
        mPinnedSection = -1;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int raw = position - getHeaderViewsCount();
                if (mAdapter == null || raw < 0 || raw >= mAdapter.getCount()) {
                    return;
                }
                int section = mAdapter.getSectionForPosition(raw);
                if (mAdapter.isSectionHeader(raw)) {
                    listener.onSectionClick(parent, view, section, id);
                } else {
                    listener.onItemClick(parent, view, section, mAdapter.getPositionInSectionForPosition(raw), id);
                }
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int raw = getFirstVisiblePosition() - getHeaderViewsCount();
        if (mAdapter == null || mAdapter.getCount() == 0 || raw < 0 || raw >= mAdapter.getCount()
                || getChildCount() == 0) {
            mPinnedHeader = null;
            return;
        }
        int section = mAdapter.getSectionForPosition(raw);
        if (section != mPinnedSection || mPinnedHeader == null) {
            mPinnedHeader = mAdapter.getSectionHeaderView(section, section == mPinnedSection ? mPinnedHeader : null, this);
            mPinnedSection = section;
        }
        int width = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        mPinnedHeader.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mPinnedHeader.layout(0, 0, mPinnedHeader.getMeasuredWidth(), mPinnedHeader.getMeasuredHeight());
        mPinnedOffset = 0;
        // the next section's header pushes the pinned one up as it reaches it
        for (int i = 1; i < getChildCount(); i++) {
            int next = raw + i;
            if (next < mAdapter.getCount() && mAdapter.isSectionHeader(next)) {
                int top = getChildAt(i).getTop();
                if (top < mPinnedHeader.getMeasuredHeight()) {
                    mPinnedOffset = top - mPinnedHeader.getMeasuredHeight();
                }
                break;
            }
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), mPinnedOffset);
        mPinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
