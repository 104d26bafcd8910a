package com.evvenix.viewtemplet.transition;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evvenix.plug.base.tools.transition.Fun1;
import com.evvenix.viewtemplet.ui.fragment.ViewHDImageFragment;

import java.util.List;
import java.util.Map;

public class ImageTransitionUtil {

    /**
     * A holder for the contents of the Intent that we receive
     * when the user has navigated to another image.
     */
    public static Bundle mTmpReenterState;

    /**
     * Holds one lookup from item position to view; it is used at most once, because
     * findTransitionView clears it after calling it.
     */
    private static Fun1<Integer, View> sTransitionViewFinder;

    public static void setTransitionViewFinder(Fun1<Integer, View> mTransitionViewFinder) {
        sTransitionViewFinder = mTransitionViewFinder;
    }

    @Nullable
    private static View findTransitionView(Integer param) {
        // Returns null when no finder is set. Clearing the finder after one call keeps an old
        // list's parent from being used on a later reenter.
        View result = null;
        if (sTransitionViewFinder != null) {
            result = sTransitionViewFinder.call(param);
            sTransitionViewFinder = null;
        }
        return result;
    }

    /**
     * Before we start the SharedElement transition for the reenter activity,
     * the following callback is used to capture the shared elements to use in the animation.
     * The shared element is replaced by modifying the names and sharedElements values.
     */
    public static void setExitCallBackCompat(final Activity activity) {
        // Shared element callbacks exist only from API 21 (LOLLIPOP); older devices skip the
        // remap.
        if (isTransitionSupported()) {
            SharedElementCallback mCallback = new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                    // Only handleReenter sets this. Null means no returned positions, so the
                    // framework's own mapping is kept.
                    if (mTmpReenterState != null) {
                        int startingPosition = mTmpReenterState.getInt("extra_starting_item_position");
                        int currentPosition = mTmpReenterState.getInt("extra_current_item_position");

                        if (startingPosition != currentPosition) {

                            // If startingPosition != currentPosition the user must have swiped to a
                            // different page. We must update the shared element
                            // so that the correct one falls into place.
                            String newTransitionName = ViewHDImageFragment.getTransitionName(activity, currentPosition);
                            View newSharedElement = findTransitionView(currentPosition);

                            // If no view is found, the original names and elements are left
                            // untouched.
                            if (newSharedElement != null) {
                                names.clear();
                                names.add(newTransitionName);

                                sharedElements.clear();
                                sharedElements.put(newTransitionName, newSharedElement);
                            }
                        }

                        // Cleared after each mapping so a later exit does not reuse stale
                        // positions.
                        mTmpReenterState = null;
                    }
                }
            };
            activity.setExitSharedElementCallback(mCallback);
        }
    }


    /**
     * data must not be null. Its extras are copied into a new Bundle and read once by the exit
     * callback.
     */
    public static void handleReenter(Activity activity, int resultCode, Intent data) {
        // Received data when the user navigated to a different ViewPager page.
        //传递整个页面的数据，以及位置，在退出的时候，数据不能置空
        mTmpReenterState = new Bundle(data.getExtras());
    }

    /**
     * The finder maps a position to a child index of the item's parent. A null or non-ViewGroup
     * parent leaves the current finder unchanged.
     */
    public static void setTransitionFinderByItem(View subItemView) {
        ViewParent parent = subItemView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) parent;
            ImageTransitionUtil.setTransitionViewFinder(new Fun1<Integer, View>() {
                @Override
                public View call(Integer currentPosition) {
                    View newSharedElement = null;
                    if (viewGroup.getChildCount() >= currentPosition) {
                        newSharedElement = viewGroup.getChildAt(currentPosition);
                    }
                    return newSharedElement;
                }
            });

        }
    }

    public static boolean isTransitionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
