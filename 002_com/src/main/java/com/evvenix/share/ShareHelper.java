package com.evvenix.share;

import android.content.Context;

import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ToastUtil;

/**
 * Tells the user what became of a share (a screen's PlatformCallBack hands it on here).
 */
public class ShareHelper {

    public void onPlatformAction(Context context, ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        if (actionType == ShareEnum.ActionType.COMPLETE) {
            ToastUtil.showToast(context, platformType == ShareEnum.PlatformType.COPY_LINK ? "链接已复制"
                    : platformType == ShareEnum.PlatformType.SAVE_PIC ? "图片已保存" : "分享成功");
        } else if (actionType == ShareEnum.ActionType.ERROR) {
            ToastUtil.showToast(context, platformType == ShareEnum.PlatformType.SAVE_PIC ? "图片保存失败" : "分享失败");
        } else if (actionType == ShareEnum.ActionType.CANCEL) {
            ToastUtil.showToast(context, "取消分享");
        }
    }
}
