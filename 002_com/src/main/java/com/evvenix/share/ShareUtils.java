package com.evvenix.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * The share panel: a choice closes it and shares the content that the ShareContentListener gives
 * for that choice. Copy link puts the content's url on the clipboard, save picture puts its picture
 * in the album, more hands it to the system's share sheet, and a platform gets it through the share
 * SDK. The PlatformCallBack hears START before a platform takes it, then COMPLETE, ERROR or CANCEL.
 */
public class ShareUtils extends BaseShareUtils {

    public ShareUtils(Context context) {
        super(context);
    }

    /** The share SDK's name of a platform; null for what is not a platform. */
    static String platformName(ShareEnum.PlatformType platformType) {
        switch (platformType) {
            case WX_FRIEND:
                return "Wechat";
            case WX_MOMENTS:
                return "WechatMoments";
            case QQ:
                return "QQ";
            case Q_ZONE:
                return "QZone";
            case SINA_WEIBO:
                return "SinaWeibo";
            default:
                return null;
        }
    }

    @Override
    protected void onShareClick(ShareEnum.PlatformType platformType) {
        close();
        share(platformType);
    }

    @Override
    protected void onOtherClick(ShareEnum.Other other) {
        close();
    }

    @Override
    public void share(ShareEnum.PlatformType platformType) {
        ShareContentModel content = mShareContentListener == null ? null
                : mShareContentListener.getShareContent(platformType);
        if (content == null) {
            return;
        }
        if (platformType == ShareEnum.PlatformType.COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(content.getTitle(), content.getUrl()));
            callBack(ShareEnum.ActionType.COMPLETE, platformType);
        } else if (platformType == ShareEnum.PlatformType.SAVE_PIC) {
            callBack(savePicture(content.getShareBitmap()) ? ShareEnum.ActionType.COMPLETE
                    : ShareEnum.ActionType.ERROR, platformType);
        } else if (platformType == ShareEnum.PlatformType.MORE) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
            send.putExtra(Intent.EXTRA_TEXT, (content.getText() == null ? "" : content.getText() + " ") + content.getUrl());
            Intent chooser = Intent.createChooser(send, content.getTitle());
            if (!(ctx instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(chooser);
            callBack(ShareEnum.ActionType.COMPLETE, platformType);
        } else {
            shareToPlatform(platformType, content);
        }
    }

    private void shareToPlatform(final ShareEnum.PlatformType platformType, ShareContentModel content) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(content.getTitle());
        params.setText(content.getText());
        params.setTitleUrl(content.getTitleUrl());
        params.setUrl(content.getUrl());
        params.setImageData(content.getShareBitmap());
        params.setSite(content.getSite());
        params.setSiteUrl(content.getSiteUrl());
        params.setShareType(isPicture ? Platform.SHARE_IMAGE : Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(platformName(platformType));
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                callBack(ShareEnum.ActionType.COMPLETE, platformType);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                callBack(ShareEnum.ActionType.ERROR, platformType);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                callBack(ShareEnum.ActionType.CANCEL, platformType);
            }
        });
        callBack(ShareEnum.ActionType.START, platformType);
        platform.share(params);
    }

    /** Writes the picture into the app's album; false without a picture or when it can't be written. */
    private boolean savePicture(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(ctx.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            FileUtils.copyFileToAlbums(ctx, file, true);
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    private void callBack(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        if (mPlatformCallBack != null) {
            mPlatformCallBack.onPlatformAction(actionType, platformType);
        }
    }
}
