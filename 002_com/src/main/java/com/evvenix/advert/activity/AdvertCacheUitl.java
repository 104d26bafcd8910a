package com.evvenix.advert.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.ui.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads loaded so far. The feed slots' ads stay in memory, keyed by slot number (news list,
 * comments) or by "NEWS_DETAIL_MODE"; the ads of the other placements are stored by alias in the
 * app's preferences, so they are still there at the next start.
 */
public class AdvertCacheUitl {
    private static final String PREFS = "advert_cache";
    private static final String SHA = "_sha";

    public static Map<String, AdvertListBean> newsAdData = new HashMap<String, AdvertListBean>();
    public static Map<String, AdvertListBean> newsDetailAdData = new HashMap<String, AdvertListBean>();
    public static Map<String, AdvertListBean> newsCommentAdData = new HashMap<String, AdvertListBean>();
    public static AdvertDetailBean splashAdData;

    /**
     * Stores the ads of an alias. When the material's hash is the one stored, the stored copy is
     * kept, so an unchanged ad keeps the time it was first loaded at.
     */
    public static void saveData(String alias, String json, String sha) {
        SharedPreferences prefs = prefs();
        if (sha.length() > 0 && sha.equals(prefs.getString(alias + SHA, null))) {
            return;
        }
        prefs.edit().putString(alias, json).putString(alias + SHA, sha).apply();
    }

    /** The ads stored for an alias (JSON), null when there are none. */
    public static String getData(String alias) {
        return prefs().getString(alias, null);
    }

    private static SharedPreferences prefs() {
        return BaseApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
