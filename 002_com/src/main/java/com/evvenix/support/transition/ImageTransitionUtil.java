/*
 * Supports shared-element return transitions on API 21 and above when an image pager returns at a
 * different item than it started from. A caller registers a finder that maps a pager index to a
 * view, usually through setTransitionFinderByItem. handleReenter stores the returned extras in the
 * static mTmpReenterState. The exit callback installed by setExitCallBackCompat then reads the
 * starting and current positions and remaps the shared element to the finder's view. handleReenter
 * must have stored the state before onMapSharedElements runs, or the default mapping is kept; both
 * the finder and the state are cleared after one use.
 */
package com.evvenix.support.transition;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evvenix.plug.base.tools.ViewHDImageFragment;
import com.evvenix.plug.base.tools.transition.Fun1;

import java.util.List;
import java.util.Map;

/**
 * ImageFragment转场动画帮助类
 */
public class ImageTransitionUtil {

    /**
     * One-shot: cleared by findTransitionView after its first call.
     */
    private static Fun1<Integer, View> sTransitionViewFinder;

    public static void setTransitionViewFinder(Fun1<Integer, View> transitionViewFinder) {
        sTransitionViewFinder = transitionViewFinder;
    }


    /**
     * 根据ViewPager的currentItem索引获取需要进行转场动画的View控件
     *
     * @param currentItem ViewPager的currentItem索引
     */
    @Nullable
    private static View findTransitionView(Integer currentItem) {
        // Returns null when no finder is set or the finder returns null; the finder is dropped in
        // both cases.
        View view = null;
        if (sTransitionViewFinder != null) {
            view = sTransitionViewFinder.call(currentItem);
            sTransitionViewFinder = null;
        }
        return view;
    }

    /**
     * 解析返回的result
     *
     * @param resultCode 返回code值
     * @param result     返回intent
     */
    public static void handleReenter(int resultCode, Intent result) {
        // Copies all extras, including extra_starting_item_position and
        // extra_current_item_position. A null result throws a NullPointerException here.
        mTmpReenterState = new Bundle(result.getExtras());
    }

    /**
     * API 21以上改变ExitCallBack
     *
     * @param activity Activity对象
     */
    public static void setExitCallBackCompat(final Activity activity) {
        if (isTransitionSupported()) {
            activity.setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Bundle.getInt returns 0 for a missing key, so absent extras count as
                    // position 0. Remapping happens only when the two positions differ.
                    if (mTmpReenterState != null) {
                        int startingPosition = mTmpReenterState.getInt("extra_starting_item_position");
                        int currentPosition = mTmpReenterState.getInt("extra_current_item_position");
                        if (startingPosition != currentPosition) {
                            // Map the shared element name to the view at the current position.
                            String transitionName = ViewHDImageFragment.getTransitionName(activity, currentPosition);
                            View newView = findTransitionView(currentPosition);
                            if (newView != null) {
                                // Both collections are emptied first so that the view at the
                                // current position is the only shared element.
                                names.clear();
                                names.add(transitionName);
                                sharedElements.clear();
                                sharedElements.put(transitionName, newView);
                            }
                        }
                        // Cleared whether or not a remap happened, so a later exit uses the
                        // default mapping.
                        mTmpReenterState = null;
                    }
                }
            });
        }
    }


    /**
     * 根据View的父容器设置转场View查找器，可选对齐大图列表
     *
     * @param view            需要进行转场动画的View
     * @param enableRectAlign 是否需要大图列表对齐
     */
    public static void setTransitionFinderByItem(final View view, final boolean enableRectAlign) {
        // If the view has no ViewGroup parent, no finder is set and any earlier finder stays
        // registered.
        ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) parent;
            setTransitionViewFinder(new Fun1<Integer, View>() {
                @Override
                public View call(Integer currentItem) {
                    View destView = null;
                    // With alignment on, indices 2 and 3 shift up by one (2 gives child 3, 3 gives
                    // child 4); other indices map to the same child index.
                    if (enableRectAlign && (currentItem == 2 || currentItem == 3)) {//对齐大图列表时产生的特殊情况
                        currentItem++;
                    }
                    if (viewGroup.getChildCount() >= currentItem)
                        destView = viewGroup.getChildAt(currentItem);
                    return destView;
                }
            });
        }
    }


    /**
     * API 21以上适用
     *
     * @return 是否API 21以上
     */
    public static boolean isTransitionSupported() {
        // Build.VERSION_CODES.LOLLIPOP is API level 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }


    /**
     * Public static so the stored state outlives the activity instance that received it and is
     * shared with the exit callback.
     */
    public static Bundle mTmpReenterState;
}
