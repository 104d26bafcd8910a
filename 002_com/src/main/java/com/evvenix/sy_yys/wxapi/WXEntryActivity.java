/*
 * Handles requests arriving from WeChat through ShareSDK's handler activity: a get-message request
 * relaunches this app, and a show-message request toasts the extension info it carries.
 */
package com.evvenix.sy_yys.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.evvenix.support.component.util.ActivityUtils;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // Starts this package's own launcher intent, reopening the app from its entry screen.
        ActivityUtils.next(this, getPackageManager().getLaunchIntentForPackage(getPackageName()));
    }


    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extension payloads carry extInfo; null messages and other media types are
        // ignored.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
