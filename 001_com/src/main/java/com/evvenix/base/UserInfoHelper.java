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

    String getExtraInfo(String key, String defaultValue);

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

    /** Whether the is_vip value of a user (the signed-in one or another) marks a VIP member. */
    boolean isVipUser(String isVip);

    /** The colour of a VIP member's name; defaultColor is the colour of other names. */
    int getVipNameColor(Context context, int defaultColor);

    /** Whether the signed-in user is a super user. */
    boolean isSuper();
}
