/*
 * Shows a full-width popup holding a grid of hero entries built by HeroSelectAdapter from the
 * given list of string maps. Tapping a grid item first reports its position to the caller's
 * HeroSelectListener, then hands the same position to the adapter's setClickitem. Tapping the
 * overlay view dismisses the popup. When shown with showAsDropDown, the height is recomputed so
 * the popup fills the screen from the anchor's bottom edge downward.
 */
package com.evvenix.yys.plug.tool;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.adapter.HeroSelectAdapter;

import java.util.List;
import java.util.Map;

/**
 * 英雄选择弹窗
 */
public class HeroSelectpoupwindow extends PopupWindow {
    private Context context;
    private HeroSelectAdapter heroAdapter;

    /**
     * @param context
     * @param mData         英雄数据
     * @param eventListener 点击回调
     */
    public HeroSelectpoupwindow(Context context, List<Map<String, String>> mData, final HeroSelectListener eventListener) {
        this.context = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击窗体外部可触摸
        setOutsideTouchable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.hero_select_layout, null);
        setContentView(view);
        GridView selectGrid = (GridView) view.findViewById(R.id.hero_select_grid);
        View overlayView = view.findViewById(R.id.hero_select_overlay);
        heroAdapter = new HeroSelectAdapter(context, mData);
        heroAdapter.setListener(new HeroSelectAdapter.ItemListener() {
            @Override
            public void itemListener(int position) {
                eventListener.click(position);// 点击回调
                heroAdapter.setClickitem(position);
            }
        });
        selectGrid.setAdapter(heroAdapter);
        // Position 0 is passed to setClickitem only when the list has at least one entry; with a
        // null or empty list, setClickitem is not called here.
        if (mData != null && mData.size() > 0) {
            //默认选中第一个
            heroAdapter.setClickitem(0);
        }
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 这里算 高度
        setHeight(getwindowHight(anchor, context));
        super.showAsDropDown(anchor);
    }

    /**
     * 得到 弹窗的高：屏幕高度减去anchor底部的位置
     *
     * @param view
     * @param context
     * @return
     */
    private int getwindowHight(View view, Context context) {
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Space below the anchor is screen height minus the anchor's top y minus its own
            // height; for example, a 1920 px screen with an anchor at y 300 that is 100 px tall
            // gives 1520.
            return getWindowsWidth(context) - y - view.getHeight();
        } else {
            return 0;
        }
    }

    /**
     * 得到屏幕高度
     *
     * @param activity
     * @return
     */
    private int getWindowsWidth(Context activity) {
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int height = dm.heightPixels;
        return height;
    }

    public interface HeroSelectListener {
        void click(int position);
    }
}
