package com.evvenix.share.interfaces;

import java.util.HashMap;

/**
 * Hears a sign-in through a platform (ShareManager.login). The user's data holds "userId",
 * "token", "nickname" and "avatar".
 */
public interface ThirdLoginListener {

    void onLoginComplete(ShareEnum.PlatformType platformType, HashMap<String, String> userInfo);

    void onLoginError(ShareEnum.PlatformType platformType, Throwable throwable);

    void onLoginCancel(ShareEnum.PlatformType platformType);
}
