/*
 * Front end for sharing and third-party login. The constructor stores the context, calls the
 * initSDK hook and creates one ShareUtils and one ThirdLoginUtils. Public methods forward
 * listeners to those helpers or pass a helper to an abstract overload that subclasses implement,
 * and all forwarding methods except clearInfo(PlatformType) skip the call when the helper is null.
 * show(boolean) first asks for storage permission and only shows the panel once it is granted.
 */
package com.evvenix.share;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evvenix.permission.PermissionListener;
import com.evvenix.permission.PermissionManager;
import com.evvenix.share.interfaces.PlatInfoListener;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.share.interfaces.ThirdLoginListener;
import com.evvenix.support.component.util.ToastUtil;

import java.util.List;

/**
 * ShareManager 分享管理基类
 * 所有外部调用分享统一在这个类
 */
public abstract class BaseShareManager {

    protected Context ctx;
    private ShareUtils shareUtils;
    private ThirdLoginUtils thirdLoginUtils;

    /**
     * Runs initSDK from the constructor, so a subclass override executes before the subclass's own
     * fields are initialized.
     */
    protected BaseShareManager(Context mContext) {
        initShareManager(mContext);
    }

    private void initShareManager(Context context) {
        ctx = context;
        initSDK(ctx);
        setShareUtils(new ShareUtils(context));
        setThirdLoginUtils(new ThirdLoginUtils(context));
    }

    /**
     * Empty hook; subclasses may override it to set up an SDK before the helpers are created.
     */
    public void initSDK(Context context) {

    }

    public Context getContext() {
        return ctx;
    }

    /**
     * Replaces the helper used by later calls; listeners set on the old helper are not moved to
     * the new one.
     */
    public void setShareUtils(ShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    public ShareUtils getShareUtils() {
        return shareUtils;
    }

    public void setThirdLoginUtils(ThirdLoginUtils thirdLoginUtils) {
        this.thirdLoginUtils = thirdLoginUtils;
    }

    public void setThridLoginListener(ThirdLoginListener thirdLoginListener) {
        if (null != thirdLoginUtils) {
            thirdLoginUtils.setThridLoginListener(thirdLoginListener);
        }
    }

    /**
     * Stored on the share helper; set it before show or share so the callbacks are in place.
     */
    public void setPlatformCallBack(PlatformCallBack platformCallBack) {
        if (null != shareUtils) {
            shareUtils.setPlatformCallBack(platformCallBack);
        }
    }

    public void setShareContentListener(ShareContentListener shareContentListener) {
        if (null != shareUtils) {
            shareUtils.setShareContentListener(shareContentListener);
        }
    }

    public void show() {
        if (null != shareUtils) {
            show(shareUtils);
        }
    }

    /**
     * show 分享弹出框显示
     *
     * @param isPicture 是否是分享图片
     */
    public void show(final boolean isPicture) {
        if (null != shareUtils) {
            // Storage permission is requested first; granting it sets picture mode on the helper
            // and shows the panel, while denial only shows a toast saying sharing cannot be used
            // without it.
            PermissionManager.Storage(ctx, new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    shareUtils.setPicture(isPicture);
                    show(shareUtils);
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    ToastUtil.showToast(ctx, "未授权存储权限，无法使用分享功能");
                }
            });
        }
    }

    /**
     * login 登录接口
     *
     * @param platformType platformType
     */
    public void login(ShareEnum.PlatformType platformType) {
        if (null != thirdLoginUtils) {
            login(thirdLoginUtils, platformType);
        }
    }

    /**
     * share 分享接口
     *
     * @param platformType platformType
     */
    public void share(ShareEnum.PlatformType platformType) {
        if (null != shareUtils) {
            share(shareUtils, platformType);
        }
    }


    public void clearInfo() {
        if (null != thirdLoginUtils) {
            clearInfo(thirdLoginUtils);
        }
    }

    public void clearInfo(ShareEnum.PlatformType platformType) {
        clearInfo(thirdLoginUtils, platformType);
    }


    /**
     * checkPlatValid 检测当前拥有那些第三方信息
     *
     * @param platformType platformType
     */
    public void checkPlatValid(ShareEnum.PlatformType[] platformType, PlatInfoListener platInfoListener) {
        if (null != thirdLoginUtils) {
            checkPlatValid(thirdLoginUtils, platformType, platInfoListener);
        }
    }

    /**
     * Subclass hooks; each receives the helper the public method checked.
     */
    protected abstract void show(ShareUtils shareUtils);

    protected abstract void login(ThirdLoginUtils thirdLoginUtils, ShareEnum.PlatformType platformType);

    protected abstract void share(ShareUtils shareUtils, ShareEnum.PlatformType platformType);

    protected abstract void clearInfo(ThirdLoginUtils thirdLoginUtils);

    protected abstract void clearInfo(ThirdLoginUtils thirdLoginUtils, ShareEnum.PlatformType platformType);

    protected abstract void checkPlatValid(ThirdLoginUtils thirdLoginUtils, ShareEnum.PlatformType[] platformType,
                                           PlatInfoListener platInfoListener);
}
