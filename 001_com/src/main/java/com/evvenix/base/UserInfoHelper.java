package com.evvenix.base;

import com.evvenix.bean.UserBean;

/**
 * The signed-in user as the app sees it.
 */
public interface UserInfoHelper {

    /** The user id, "0" when nobody is signed in. */
    String getUserIdDefaultZero();

    String getToken();

    String getDeviceId();

    String getExtraInfo(String key, String defaultValue);

    /** null when nobody is signed in. */
    UserBean getUser();
}
