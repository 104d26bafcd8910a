/*
 * Opens registered pages by integer key: init merges a key-to-Activity-class map, and each goto
 * method looks the key up and starts that class through ActivityUtils.
 */
package com.evvenix.base;

import android.app.Activity;
import android.os.Bundle;

import com.evvenix.support.component.util.ActivityUtils;

import java.util.HashMap;

/**
 * External module page navigator
 */
public class StrategyHelper {
    public static final int EXTERNAL_CARDGROUP = 0x01;

    private HashMap<Integer, Class> mExternalClasses = new HashMap<>();

    /**
     * Repeated calls merge maps, and a duplicate key takes the newest class.
     */
    public void init(HashMap<Integer, Class> extCls) {
        mExternalClasses.putAll(extCls);
    }

    public void gotoExternalPage(Activity activity, int key, Bundle bundle) {
        Class target = mExternalClasses.get(key);
        // An unregistered key is ignored, with no navigation and no error.
        if (target != null)
            ActivityUtils.next(activity, target, bundle);
    }

    public void gotoExternalPageForResult(Activity activity, int key, Bundle bundle, int requestCode) {
        Class target = mExternalClasses.get(key);
        if (target != null)
            ActivityUtils.next(activity, target, bundle, requestCode);
    }
}
