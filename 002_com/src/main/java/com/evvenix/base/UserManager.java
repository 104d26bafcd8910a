package com.evvenix.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvenix.bean.UserBean;
import com.evvenix.corelib.ui.UserLocalConfigActivity;
import com.evvenix.sy_yys.R;
import com.evvenix.support.component.util.ActivityUtils;

import java.util.HashMap;

/**
 * The signed-in user, kept in the preferences of the given context, and the user module's pages
 * by number (4: the config viewer).
 */
public class UserManager implements UserInfoHelper {
    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DEVICE_ID = "device_id";
    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final HashMap<Integer, Class> mExternalPages = new HashMap<Integer, Class>();
    /** The user as read or saved, so that a change made on it stays until it is saved. */
    private UserBean mUser;

    public UserManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mExternalPages.put(4, UserLocalConfigActivity.class);
    }

    @Override
    public String getUserIdDefaultZero() {
        String id = mPrefs.getString(KEY_USER_ID, "");
        return TextUtils.isEmpty(id) ? "0" : id;
    }

    @Override
    public String getUserId() {
        return mPrefs.getString(KEY_USER_ID, "");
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
        if (mUser == null) {
            String json = mPrefs.getString(KEY_USER, "");
            mUser = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserBean.class);
        }
        return mUser;
    }

    /**
     * Keeps the signed-in user (with its id and token) and hands the identity on to the requests.
     */
    @Override
    public void saveUser(UserBean user) {
        mUser = user;
        SharedPreferences.Editor editor = mPrefs.edit().putString(KEY_USER, JSON.toJSONString(user))
                .putString(KEY_USER_ID, user.getUser_id());
        if (!TextUtils.isEmpty(user.getToken())) {
            editor.putString(KEY_TOKEN, user.getToken());
        }
        editor.commit();
        AppEngine.getInstance().setUserHelper(this);
    }

    @Override
    public boolean isLogin() {
        return !"0".equals(getUserIdDefaultZero());
    }

    @Override
    public String getUserNickName() {
        return getUser() == null ? "" : valueOf(getUser().getNickname());
    }

    @Override
    public String getUserPhone() {
        return getUser() == null ? "" : valueOf(getUser().getPhone());
    }

    @Override
    public String getUserQQ() {
        return getUser() == null ? "" : valueOf(getUser().getQq());
    }

    @Override
    public String getUserAvatar() {
        return getUser() == null ? "" : valueOf(getUser().getAvatar());
    }

    @Override
    public String getUserSex() {
        return getUser() == null ? "" : valueOf(getUser().getSex());
    }

    @Override
    public void gotoExternalPage(Activity activity, int page, Bundle bundle) {
        Class target = mExternalPages.get(page);
        if (target != null) {
            ActivityUtils.next(activity, target, bundle);
        }
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    @Override
    public boolean isVipUser(String isVip) {
        return "1".equals(isVip);
    }

    @Override
    public int getVipNameColor(Context context, int defaultColor) {
        return context == null ? defaultColor : context.getResources().getColor(R.color.vip_name_color);
    }

    @Override
    public boolean isSuper() {
        return isLogin() && getUser() != null && "1".equals(getUser().getIs_super());
    }
}
