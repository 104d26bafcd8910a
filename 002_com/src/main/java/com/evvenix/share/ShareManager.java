package com.evvenix.share;

import android.content.Context;

import com.evvenix.share.interfaces.PlatInfoListener;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;

/**
 * The share panel and the platform sign-ins of a screen: {@code new ShareManager(activity)} takes
 * the activity as its ShareContentListener and PlatformCallBack when it implements them (the
 * setters name others); {@code show()} opens the panel, {@code share(type)} shares without it.
 */
public class ShareManager extends BaseShareManager {

    public ShareManager(Context context) {
        super(context);
        if (context instanceof PlatformCallBack) {
            setPlatformCallBack((PlatformCallBack) context);
        }
        if (context instanceof ShareContentListener) {
            setShareContentListener((ShareContentListener) context);
        }
    }

    @Override
    protected void show(ShareUtils shareUtils) {
        shareUtils.show();
    }

    @Override
    protected void login(ThirdLoginUtils thirdLoginUtils, ShareEnum.PlatformType platformType) {
        thirdLoginUtils.login(platformType);
    }

    @Override
    protected void share(ShareUtils shareUtils, ShareEnum.PlatformType platformType) {
        shareUtils.share(platformType);
    }

    @Override
    protected void clearInfo(ThirdLoginUtils thirdLoginUtils) {
        thirdLoginUtils.clearInfo();
    }

    @Override
    protected void clearInfo(ThirdLoginUtils thirdLoginUtils, ShareEnum.PlatformType platformType) {
        if (thirdLoginUtils != null) {
            thirdLoginUtils.clearInfo(platformType);
        }
    }

    @Override
    protected void checkPlatValid(ThirdLoginUtils thirdLoginUtils, ShareEnum.PlatformType[] platformType,
                                  PlatInfoListener platInfoListener) {
        thirdLoginUtils.checkPlatValid(platformType, platInfoListener);
    }
}
