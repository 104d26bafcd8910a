/*
 * A drop-down popup that shows a grid of choices built from maps of strings. The constructor
 * inflates the layout, binds HeroSelectAdapter, and pre-marks the first item when there is data. A
 * tap on an item goes to the caller's HeroSelectListener and then moves the highlight.
 * showAsDropDown sizes the popup to reach from under the anchor to the bottom of the screen, and a
 * tap on the overlay closes it.
 */
package com.evvenix.sy_yys.tool;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.adapter.HeroSelectAdapter;

import java.util.List;
import java.util.Map;

public class HeroSelectpoupwindow extends PopupWindow {

    private HeroSelectAdapter heroAdapter;
    private Context context;

    /**
     * eventListener is not checked for null, so a null listener throws on the first item tap.
     */
    public HeroSelectpoupwindow(Context context, List<Map<String, String>> data, final HeroSelectListener eventListener) {
        this.context = context;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are enabled, so taps outside the popup can reach the window behind it.
        this.setOutsideTouchable(true);
        View heroSelect = LayoutInflater.from(context).inflate(R.layout.hero_select_layout, null);
        setContentView(heroSelect);
        GridView heroSelectgrid = (GridView) heroSelect.findViewById(R.id.hero_select_grid);
        View heroSelectOverlay = heroSelect.findViewById(R.id.hero_select_overlay);
        heroAdapter = new HeroSelectAdapter(context, data);
        heroAdapter.setListener(new HeroSelectAdapter.ItemListener() {
            @Override
            public void itemListener(int position) {
                // The caller is told about the position before the highlight moves, so its handler
                // still runs if marking the item fails.
                eventListener.click(position);
                heroAdapter.setClickitem(position);
            }
        });
        heroSelectgrid.setAdapter(heroAdapter);

        // With null or empty data, nothing is marked selected, and no item is touched.
        if (data!=null&&data.size()>0)
        heroAdapter.setClickitem(0);
        // The overlay is the part of the layout under the grid, and tapping it closes the popup.
        heroSelectOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeroSelectpoupwindow.this.dismiss();
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        // The height is set on every show, so the popup stays correct when the anchor has moved.
        // Only this overload is resized; the other show methods keep WRAP_CONTENT.
        this.setHeight(getwindowHight(anchor, context));
        super.showAsDropDown(anchor);
    }

    // 获取PopupWindow距屏幕底部的距离
    private int getwindowHight(View view, Context context) {
        int bottomHight = 0;
        if (view != null) {
            int[] location = new int[2];
            // 获取view在整个屏幕中的位置
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // The space below the anchor is the screen height minus the anchor's top y, minus its
            // height. For example, 1920 - 300 - 100 = 1520 pixels. A null view gives 0.
            bottomHight = getWindowsWidth(context) - y - view.getHeight();
        }
        return bottomHight;
    }

    // 获取屏幕的高
    private int getWindowsWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This returns the display height in pixels, taken from the resources' display metrics.
        int width = metrics.heightPixels;
        return width;
    }
/**
 * Implemented by whoever opens the popup. click receives the grid position that was tapped.
 */
public interface HeroSelectListener{
    void click(int position);
}
}
