package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the share SDK's WeChat callback activity (the SDK is not served; WeChat is not
 * rebuilt). A subclass overrides the two hooks for requests from WeChat; no WeChat can send one
 * to the stand-in, so the activity closes as soon as it is opened.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat hands the app a message to show. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
