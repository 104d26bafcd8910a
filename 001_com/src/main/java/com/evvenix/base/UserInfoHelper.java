package com.evvenix.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evvenix.bean.UserBean;

/**
 * The signed-in user as the app sees it, and the user module's pages.
 */
public interface UserInfoHelper {

    /** The user id, "0" when nobody is signed in. */
    String getUserIdDefaultZero();

    /** The user id, "" when nobody is signed in. */
    String getUserId();

    String getToken();

    String getDeviceId();

    void setDeviceId(String deviceId);

    String getExtraInfo(String key, String defaultValue);

    void setExtraInfo(String key, String value);

    /** null when nobody is signed in. */
    UserBean getUser();

    boolean isLogin();

    /** The signed-in user's nickname, phone, QQ, avatar and sex; "" when unknown or signed out. */
    String getUserNickName();

    String getUserPhone();

    String getUserQQ();

    String getUserAvatar();

    String getUserSex();

    /** Opens the user module's page of that number; a number with no page does nothing. */
    void gotoExternalPage(Activity activity, int page, Bundle bundle);

    /** Keeps the signed-in user (its id and token too). */
    void saveUser(UserBean user);

    /** Signs the user out: the user, its id and token go, here and in the identity the requests carry. */
    void logout();

    /** Whether a user's is_vip flag, as the server sends it, marks a VIP ("1"). */
    boolean isVipUser(String isVip);

    /** The colour of a VIP's name; defaultColor without a context to read it from. */
    int getVipNameColor(Context context, int defaultColor);

    /** Whether the signed-in user may manage every user's posts (privilege "1"). */
    boolean isSuper();

    /** Whole days since the signed-in user's account was made; 0 when signed out. */
    long getGapCount();
}
