/*
 * Routes page codes to activity classes and starts them: one map serves internal pages, another
 * external ones, filled by init and adjusted by updateExternal. The two code sets overlap, so the
 * same number, such as 1, is looked up in a different map depending on which goto method is
 * called.
 */
package com.evvenix.base;

import android.app.Activity;
import android.os.Bundle;

import com.evvenix.support.component.util.ActivityUtils;

import java.util.HashMap;

public class GuessHelper {
    public static final int INTERNAL_PAGE_BET_DETAIL = 0;
    public static final int INTERNAL_PAGE_MY_BET = 1;
    public static final int INTERNAL_PAGE_BET_RECORD_DETAIL = 2;
    public static final int INTERNAL_PAGE_GUESS_RANK_SINGLE = 3;
    public static final int INTERNAL_PAGE_GUESS_RANK_TOTAL = 4;

    public static final int EXTERNAL_PAGE_LOGIN = 0;
    public static final int EXTERNAL_PAGE_MATCH_LIST = 1;
    public static final int EXTERNAL_PAGE_MATCH_DETAIL = 2;
    public static final int EXTERNAL_PAGE_TASK = 3;
    public static final int EXTERNAL_PAGE_FREE = 4;
    public static final int EXTERNAL_PAGE_GAME_FREE = 5;
    public static final int EXTERNAL_PAGE_GUESS_LIST = 6;

    private HashMap<Integer, Class> mInternalClasses;
    private HashMap<Integer, Class> mExternalClasses;

    public GuessHelper() {
        mInternalClasses = new HashMap<Integer, Class>();
        mExternalClasses = new HashMap<Integer, Class>();
    }

    /**
     * Merges rather than replaces: entries already present stay unless the new maps use the same
     * code, in which case the new class wins.
     */
    public void init(HashMap<Integer, Class> internalClasses, HashMap<Integer, Class> externalClasses) {
        mInternalClasses.putAll(internalClasses);
        mExternalClasses.putAll(externalClasses);
    }

    /**
     * Adds or replaces the class for one external code.
     */
    public void updateExternal(int page, Class model) {
        mExternalClasses.put(page, model);
    }

    /**
     * A code with no class registered is ignored silently; otherwise the class and arguments go to
     * ActivityUtils.next.
     */
    public void gotoPage(Activity from, int page, Bundle args) {
        Class toPage = mInternalClasses.get(page);
        if (toPage != null) {
            ActivityUtils.next(from, toPage, args);
        }
    }

    /**
     * Same lookup as gotoPage, passing requestCode along for a result.
     */
    public void gotoPageForResult(Activity from, int page, Bundle args, int requestCode) {
        Class toPage = mInternalClasses.get(page);
        if (toPage != null) {
            ActivityUtils.next(from, toPage, args, requestCode);
        }
    }

    public void gotoExternalPage(Activity from, int page, Bundle args) {
        Class toPage = mExternalClasses.get(page);
        if (toPage != null) {
            ActivityUtils.next(from, toPage, args);
        }
    }

    public void gotoExternalPageForResult(Activity from, int page, Bundle args, int requestCode) {
        Class toPage = mExternalClasses.get(page);
        if (toPage != null) {
            ActivityUtils.next(from, toPage, args, requestCode);
        }
    }
}
