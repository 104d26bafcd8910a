/*
 * Drop-down popup menu with favourite, share and refresh items inflated from a layout. Any item
 * click passes the clicked view to the listener and then dismisses the popup. Before
 * showAsDropDown(View) displays the popup, the listener receives the root view through
 * onShowPrepare so it can adjust the items.
 */
package com.evvenix.module.sns.match;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evvenix.module.sns.R;

public class MatchDetailMenuPop extends PopupWindow {

    public interface EventListener {
        void onShowPrepare(View v);

        void onMenuClick(View v);
    }

    private Context context;

    private EventListener eventListener;

    private View rootView;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (eventListener != null) {
                eventListener.onMenuClick(v);
            }
            dismiss();
        }
    };

    public MatchDetailMenuPop(Context context, View parentPanel, EventListener eventListener) {
        super(context);
        this.context = context;
        this.eventListener = eventListener;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with outside-touchable and focusable, lets a touch
        // outside the popup or a back press dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        rootView = LayoutInflater.from(context).inflate(R.layout.match_detail_menu_pop_layout, null);
        rootView.findViewById(R.id.menu_fav).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.menu_share).setOnClickListener(onClickListener);
        rootView.findViewById(R.id.menu_refresh).setOnClickListener(onClickListener);

        setContentView(rootView);
    }

    /**
     * Only this single-argument overload is overridden, so the other show methods of PopupWindow
     * skip onShowPrepare.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (eventListener != null) {
            eventListener.onShowPrepare(rootView);
        }
        super.showAsDropDown(anchor);
    }
}
