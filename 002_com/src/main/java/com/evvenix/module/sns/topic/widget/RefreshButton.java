package com.evvenix.module.sns.topic.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * The floating refresh button of a list: it shows once the list is scrolled past its first rows
 * and hides at the top; a tap goes to the listener.
 */
public class RefreshButton extends TextView {
    /** The first visible row from which the button shows. */
    private static final int SHOW_FROM = 2;

    public interface OnButtonClickListener {
        void onButtonClick(View view);
    }

    public RefreshButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, final OnButtonClickListener listener) {
        setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
                listener.onButtonClick(v);
            }
        });
    }

    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        setVisibility(firstVisibleItem >= SHOW_FROM ? View.VISIBLE : View.GONE);
    }
}
