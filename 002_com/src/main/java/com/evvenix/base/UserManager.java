package com.evvenix.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvenix.bean.UserBean;

/**
 * The signed-in user, kept in the preferences of the given context.
 */
public class UserManager implements UserInfoHelper {
    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DEVICE_ID = "device_id";
    private final Context mContext;
    private final SharedPreferences mPrefs;

    public UserManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public String getUserIdDefaultZero() {
        String id = mPrefs.getString(KEY_USER_ID, "");
        return TextUtils.isEmpty(id) ? "0" : id;
    }

    @Override
    public String getToken() {
        return mPrefs.getString(KEY_TOKEN, "");
    }

    @Override
    public String getDeviceId() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_DEVICE_ID, "");
    }

    @Override
    public String getExtraInfo(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    @Override
    public UserBean getUser() {
        String json = mPrefs.getString(KEY_USER, "");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserBean.class);
    }
}
