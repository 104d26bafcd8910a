/*
 * Re-points the exit shared-element transition when the user comes back from an image viewer, so
 * the animation lands on the view for the item the viewer ended on rather than the one it started
 * from. handleReenter stores the returned extras in mTmpReenterState. The callback installed by
 * setExitCallBackCompat reads the starting and current positions from that state, and when they
 * differ it asks the finder registered by setTransitionFinderByItem or setTransitionViewFinder for
 * the view at the current position. The finder is cleared after one lookup, and the stored state
 * is cleared after each mapping pass. All of this applies only on API 21 and above.
 */
package com.evvenix.plug.base.tools.transition;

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

import java.util.List;
import java.util.Map;

public class ImageTransitionUtil {

    /**
     * Extras from the latest return; the exit callback reads them once and then resets this to
     * null.
     */
    public static Bundle mTmpReenterState;

    /**
     * One-shot lookup from an item position to its view, consumed by findTransitionView.
     */
    private static Fun1<Integer, View> sTransitionViewFinder;

    public static void setTransitionViewFinder(Fun1<Integer, View> finder){
        sTransitionViewFinder = finder;
    }

    @Nullable
    private static View findTransitionView(Integer currentPosition){
        View result = null;
        if(sTransitionViewFinder != null){
            result = sTransitionViewFinder.call(currentPosition);
            // Cleared after a single call, so each return needs a finder registered again.
            sTransitionViewFinder = null;
        }

        return result;
    }

    public static void handleReenter(Activity activity, int resultCode, Intent data){
        // data must not be null; the extras are copied into a new Bundle.
        mTmpReenterState = new Bundle(data.getExtras());
    }

    public static void setExitCallBackCompat(final Activity activity){
        if(isTransitionSupported()) {
            SharedElementCallback mCallback =  new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (mTmpReenterState != null) {
                        // Bundle.getInt gives 0 for a missing key, so absent positions compare as
                        // equal and no remapping happens.
                        int startingPosition = mTmpReenterState.getInt("extra_starting_item_position");
                        int currentPosition = mTmpReenterState.getInt("extra_current_item_position");
                        if (startingPosition != currentPosition) {
                            String newTransitionName = ViewHDImageFragment.getTransitionName(activity, currentPosition);
                            View newSharedElement = findTransitionView(currentPosition);
                            // If no view is found, the names and map keep the default mapping.
                            if (newSharedElement != null) {
                                names.clear();
                                names.add(newTransitionName);
                                sharedElements.clear();
                                sharedElements.put(newTransitionName, newSharedElement);
                            }
                        }
                        // Reset whether or not a remap happened, so later exits use the default
                        // mapping.
                        mTmpReenterState = null;
                    }
                }
            };

            activity.setExitSharedElementCallback(mCallback);
        }



    }

    /**
     * @param enableRectAlign 为 true 时 a[2] 和 a[3] 需要进行坐标同步
     */
    public static void setTransitionFinderByItem(View subItemView, final boolean enableRectAlign){
        // If the parent is not a ViewGroup, no finder is set and any earlier finder stays in
        // place.
        ViewParent parent = subItemView.getParent();
        if(parent != null && parent instanceof ViewGroup){
            final ViewGroup viewGroup = (ViewGroup) parent;
            setTransitionViewFinder(new Fun1<Integer, View>() {
                @Override
                public View call(Integer currentPosition) {
                    View newSharedElement = null;
                    // With enableRectAlign, position 2 maps to child 3 and position 3 to child 4;
                    // other positions are used as given.
                    if(enableRectAlign && (currentPosition == 2 || currentPosition == 3)){
                        currentPosition ++;
                    }
                    // When the position equals the child count, getChildAt returns null, so the
                    // result is null.
                    if(viewGroup.getChildCount() >= currentPosition){
                        newSharedElement = viewGroup.getChildAt(currentPosition);
                    }
                    return newSharedElement;
                }
            });
        }
    }

    public static boolean isTransitionSupported(){
        // Activity shared-element transition callbacks exist from API 21 (Lollipop).
        return Build.VERSION.SDK_INT >= 21;
    }
}
