package com.evvenix.custom.widget.slideexpandable;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.BitSet;

/**
 * Wraps a list adapter so that each row's toggle button shows or hides the row's expandable part;
 * the rows that are open are kept by position.
 */
public abstract class AbstractSlideExpandableListAdapter extends BaseAdapter {

    public interface OnItemExpandCollapseListener {
        void onExpand(View itemView, int position);

        void onCollapse(View itemView, int position);
    }

    private final ListAdapter mWrapped;
    private final BitSet mOpen = new BitSet();
    private OnItemExpandCollapseListener mListener;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        mWrapped = wrapped;
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public abstract View getExpandToggleButton(View parent);

    public abstract View getExpandableView(View parent);

    public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mWrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mWrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mWrapped.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = mWrapped.getView(position, convertView, parent);
        final View expandable = getExpandableView(row);
        expandable.setVisibility(mOpen.get(position) ? View.VISIBLE : View.GONE);
        getExpandToggleButton(row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean open = !mOpen.get(position);
                mOpen.set(position, open);
                expandable.setVisibility(open ? View.VISIBLE : View.GONE);
                if (mListener != null) {
                    if (open) {
                        mListener.onExpand(expandable, position);
                    } else {
                        mListener.onCollapse(expandable, position);
                    }
                }
            }
        });
        return row;
    }
}
