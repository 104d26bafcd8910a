package com.evvenix.share;

import android.content.Context;

import com.evvenix.share.interfaces.PlatInfoListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.share.interfaces.ThirdLoginListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

/**
 * Sign-in through a platform of the share SDK (WeChat, QQ, Weibo): the ThirdLoginListener hears the
 * account, an error or the cancel; the sign-ins can be dropped and asked after.
 */
public class ThirdLoginUtils {
    private static final ShareEnum.PlatformType[] LOGIN_PLATFORMS = {
            ShareEnum.PlatformType.WX_FRIEND, ShareEnum.PlatformType.QQ, ShareEnum.PlatformType.SINA_WEIBO
    };
    private ThirdLoginListener mThirdLoginListener;

    public ThirdLoginUtils(Context context) {
    }

    public void setThridLoginListener(ThirdLoginListener thirdLoginListener) {
        mThirdLoginListener = thirdLoginListener;
    }

    public void login(final ShareEnum.PlatformType platformType) {
        Platform platform = ShareSDK.getPlatform(ShareUtils.platformName(platformType));
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                PlatformDb db = platform.getDb();
                HashMap<String, String> userInfo = new HashMap<String, String>();
                userInfo.put("userId", db.getUserId());
                userInfo.put("token", db.getToken());
                userInfo.put("nickname", db.getUserName());
                if (mThirdLoginListener != null) {
                    mThirdLoginListener.onLoginComplete(platformType, userInfo);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (mThirdLoginListener != null) {
                    mThirdLoginListener.onLoginError(platformType, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (mThirdLoginListener != null) {
                    mThirdLoginListener.onLoginCancel(platformType);
                }
            }
        });
        platform.showUser(null);
    }

    /** Drops the sign-ins of every platform. */
    public void clearInfo() {
        for (ShareEnum.PlatformType platformType : LOGIN_PLATFORMS) {
            clearInfo(platformType);
        }
    }

    public void clearInfo(ShareEnum.PlatformType platformType) {
        ShareSDK.getPlatform(ShareUtils.platformName(platformType)).removeAccount(true);
    }

    public void checkPlatValid(ShareEnum.PlatformType[] platformTypes, PlatInfoListener platInfoListener) {
        List<ShareEnum.PlatformType> valid = new ArrayList<ShareEnum.PlatformType>();
        for (ShareEnum.PlatformType platformType : platformTypes) {
            if (ShareSDK.getPlatform(ShareUtils.platformName(platformType)).isAuthValid()) {
                valid.add(platformType);
            }
        }
        platInfoListener.onPlatInfo(valid);
    }
}
