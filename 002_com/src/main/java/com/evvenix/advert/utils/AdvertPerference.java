package com.evvenix.advert.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.advert.bean.XinxiliuConfigBean;
import com.evvenix.ui.BaseApplication;

/**
 * The ad config the server sent last (see AdvertManager.requestAdvertConfig), kept in the app's
 * preferences: its version, its settings (config) and its placements (modes).
 */
public class AdvertPerference {
    private static final String PREFS = "advert_config";
    private static final String DATA = "data";
    private static JSONObject sConfig;

    /** Stores the config the server sent. */
    public static void saveAdvertConfig(JSONObject config) {
        sConfig = config;
        prefs().edit().putString(DATA, config.toJSONString()).apply();
    }

    /** The stored config's version, "0" when none is stored. */
    public static String getVersion() {
        String version = config().getString("version");
        return version == null ? "0" : version;
    }

    /** A setting of the config, null when it has none. */
    public static String getAdvertConfig(String key) {
        JSONObject settings = config().getJSONObject("config");
        return settings == null ? null : settings.getString(key);
    }

    /** The config of a placement, null when it has none. */
    public static XinxiliuConfigBean getMode(String mode) {
        JSONObject modes = config().getJSONObject("modes");
        return modes == null ? null : modes.getObject(mode, XinxiliuConfigBean.class);
    }

    private static JSONObject config() {
        if (sConfig == null) {
            String data = prefs().getString(DATA, null);
            sConfig = data == null ? new JSONObject() : JSON.parseObject(data);
        }
        return sConfig;
    }

    private static SharedPreferences prefs() {
        return BaseApplication.mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
