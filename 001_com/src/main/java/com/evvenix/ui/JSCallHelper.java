/*
 * Bridges a WebView page and native code in both directions. Page script calls the
 * @JavascriptInterface methods with JSON strings, which fastjson parses; the result either returns
 * user and device fields, is routed by its dataType field to a protected navigation or stub
 * handler, or is sent out as a broadcast. The static methods go the other way: each posts a
 * javascript: URL onto the WebView's thread to call a function under the page's wq object. The
 * navigation handlers cast mContext to Activity. Most handlers here only return
 * RESULT_CODE_UNSUPPORT and are protected so a subclass can override them.
 */
package com.evvenix.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.ShareBaseBean;
import com.evvenix.support.component.R;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 原生分享对外链接Helper,将功能进行抽象封装
 */
public class JSCallHelper {

    protected static final String DATA_TITLE = "";

    /**
     * Name of the JSON field that onItemClick reads to choose a handler.
     */
    public static final String DATA_TYPE = "dataType";

    /**
     * Values of the dataType field, matched with equals in onItemClick; the "app" value is handled
     * the same way as "inner".
     */
    protected static final String DATA_TYPE_INNER = "inner";
    protected static final String DATA_TYPE_OUTER = "outer";
    protected static final String DATA_TYPE_USER = "user";
    protected static final String DATA_TYPE_NEWS = "news";
    protected static final String DATA_TYPE_TOPIC = "topic";
    protected static final String DATA_TYPE_SUBJECT = "dynamicTopic";
    protected static final String DATA_TYPE_VIDEO = "video";
    protected static final String DATA_TYPE_IMAGE = "image";
    protected static final String DATA_TYPE_ALBUM = "album";
    protected static final String DATA_TYPE_GUESS_BET = "guess_bet";
    protected static final String DATA_TYPE_GUESS_RANK = "guess_rank";
    protected static final String DATA_TYPE_CARD_DOWN = "card_down";
    protected static final String DATA_TYPE_CARD_DETAIL = "card_detail";
    protected static final String DATA_TYPE_APP = "app";
    protected static final String DATA_TYPE_VIDEO_DOWNLOAD = "video_download";
    protected static final String DATA_TYPE_VIDEO_SOURCE = "video_source";
    protected static final String DATA_TYPE_EXPRESSION_EXCHANGE = "expressionExchange";
    protected static final String DATA_TYPE_COMPET_GROUP = "competition_group";

    /**
     * Field names read from the click JSON; DATA_URL is also reused as the Bundle key passed on to
     * the inner web page.
     */
    public static final String DATA_URL = "url";
    public static final String DATA_ID = "dataId";
    public static final String DATA_INFO = "dataInfo";
    public static final String DATA_ROLE_ID = "dataRoleId";
    public static final String DATA_ROLE_NAME = "dataRoleName";

    /**
     * Returned by the protected handlers; onItemClick does not use the return value, so only
     * direct callers see these codes.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_USER_CANCEL = -1;
    public static final int RESULT_CODE_INVALID_PARAM = -2;
    public static final int RESULT_CODE_UNSUPPORT = -3;
    public static final int RESULT_CODE_USER_LOGINED = -4;
    public static final int RESULT_CODE_NETWORK_DISCONNECTED = -5;
    public static final int RESULT_CODE_UNKNOWN = -9;

    /**
     * Extra keys for the two broadcasts: JS_JSON_DATA carries a re-serialized click object,
     * JS_JSON_DATA_HIDE carries the raw getData argument.
     */
    public static final String JS_JSON_DATA = "js_json_data";

    public static final String JS_JSON_DATA_HIDE = "js_json_data_hide";

    protected WebView mJsWebView;

    /**
     * Used for broadcasts, toasts, clipboard and startActivity, and cast to Activity by every
     * navigation handler, so those handlers need an Activity here.
     */
    protected Context mContext;

    /**
     * Shared by all instances because it is static; it is created lazily on the first add, so
     * notify and remove do nothing before that.
     */
    private static List<PageFetureLitener> mPageFetureListeners;

    public static void addPageFetureLitener(PageFetureLitener litener) {
        if (mPageFetureListeners == null) {
            mPageFetureListeners = new ArrayList<>();
        }
        // Duplicates are not filtered: a listener added twice is called twice per notify, and one
        // remove takes out only its first occurrence.
        mPageFetureListeners.add(litener);
    }

    public static void removePageFetureLitener(PageFetureLitener litener) {
        if (mPageFetureListeners != null) {
            mPageFetureListeners.remove(litener);
        }
    }

    /**
     * Calls each listener in the order it was added, on the caller's thread, with the same string.
     */
    public static void notifyPageFetureListener(String json) {
        if (mPageFetureListeners != null) {
            for (PageFetureLitener litener : mPageFetureListeners) {
                litener.handlePageFeture(json);
            }
        }
    }

    public static void fetchShareInfo(final WebView webView, final String channel) {
        if (webView != null) {
            // post queues the call so loadUrl runs on the WebView's UI thread, whatever thread
            // calls this method; a null webView is silently ignored.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Status 0 is sent here; the parameter JSON is embedded inside single quotes
                    // as the one argument of wq.getShareData.
                    webView.loadUrl("javascript:wq.getShareData('" + getShareParams(channel, 0) + "')");
                }
            });
        }
    }

    public static void pushShareInfo(final WebView webView, final String channel, final String actionType) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Maps the action to a status: "START" gives 0, "COMPLETE" 1, "CANCEL" -1, and
                    // anything else, including null, keeps 2.
                    int status = 2;
                    if ("START".equals(actionType)) {
                        status = 0;
                    } else if ("COMPLETE".equals(actionType)) {
                        status = 1;
                    } else if ("CANCEL".equals(actionType)) {
                        status = -1;
                    }
                    // Sends the same parameter JSON as fetchShareInfo, with only the status field
                    // changed.
                    webView.loadUrl("javascript:wq.shareResponse('" + getShareParams(channel, status) + "')");
                }
            });
        }
    }

    private static String getShareParams(String channel, int status) {
        Context context = AppEngine.getInstance().getApp();
        String pkgName = context.getPackageName();
        // Takes the last package segment; for "a.b.game" lastIndexOf returns 3 and substring(4)
        // gives "game"; with no dot the index is -1, so the whole name is kept.
        int index = pkgName.lastIndexOf(".");
        String shortName = pkgName.substring(index + 1);
        JSONObject json = new JSONObject();
        json.put("game", shortName);
        // The display name has a fixed substring removed before it is sent.
        json.put("zhGame", context.getString(R.string.app_name).replace("掌游宝", ""));
        json.put("channel", channel);
        // userId comes from getUserIdDefaultZero, the same accessor that getValue and getAllData
        // use.
        json.put("userId", AppEngine.getInstance().getUserInfoHelper().getUserIdDefaultZero());
        json.put("status", status);
        return json.toJSONString();
    }

    // 查询指定路径的图片信息
    public static void queryImageInfoByUrl(@NonNull final WebView webView, @NonNull final String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Locale.US keeps the formatting independent of the device locale; the URL is
                // placed inside single quotes as a JavaScript string argument.
                String formatted = String.format(Locale.US, "javascript:wq.getImgInfoByUrl('%1$s')", url);
                LogTool.i(formatted);
                webView.loadUrl(formatted);
            }
        });
    }

    public static void onPushInfo(final WebView webView, final String jsonStr) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Serializing a Java String with fastjson yields a quoted, escaped literal, so
                    // abc becomes "abc" and the page receives a string, not an object.
                    webView.loadUrl("javascript:wq.onPushInfo(" + JSON.toJSONString(jsonStr) + ")");
                }
            });
        }
    }


    protected static final String DEVICE_ID = "deviceId";
    protected static final String CLIENT_TIME = "clientTime";
    protected static final String USER_ID = "userId";
    protected static final String TOKEN = "token";
    protected static final String APP_VERSION = "appVersion";
    protected static final String OS_VERSION = "osVersion";
    protected static final String USER_NAME = "nickName";
    protected static final String USER_PHONE = "phone";
    protected static final String USER_QQ = "qq";
    protected static final String USER_AVATAR = "avatar";
    protected static final String USER_SEX = "sex";

    /**
     * Invoked from page script; it does nothing when a user is already logged in, otherwise it
     * opens external page 0 for a result with request code 801 from mContext cast to Activity.
     */
    @JavascriptInterface
    public void login() {

        LogTool.e("evvenix_jssdk", "login");
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult((Activity) mContext, 0, null, 801);
        }
    }


    /**
     * Returns a JSON object holding the requested keys: ["userId","token"] yields only those two
     * fields. Unknown keys and keys whose getValue result is null are left out. An empty array or
     * unparsable input returns the full set from getAllData.
     */
    @JavascriptInterface
    public String getData(String keysJson) {
        LogTool.e("evvenix_jssdk", "getData:" + keysJson);
        JSONArray keys = null;
        try {
            // A parse failure is printed and leaves keys null, which later selects getAllData.
            keys = JSON.parseArray(keysJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Checks the raw string, not the parsed keys, so "page_feature" anywhere in the argument
        // triggers the second broadcast, even when the string does not parse.
        if (keysJson.contains("page_feature")) {
            sendBroadcasttwo(keysJson);
        }

        String s;
        if (keys != null && !keys.isEmpty()) {
            JSONObject valueMap = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.getString(i);
                String value = getValue(key);
                if (value != null) {
                    valueMap.put(key, value);
                }
            }
            s = valueMap.toJSONString();
        } else {
            s = getAllData();
        }
        return s;
    }

    /**
     * Maps one key to its current value through a chain of equals checks; an unknown or null key
     * falls through every branch and yields null. clientTime is read freshly on each call.
     */
    protected String getValue(String key) {
        return DEVICE_ID.equals(key) ? AppEngine.getInstance().getUserInfoHelper().getDeviceId() :
                CLIENT_TIME.equals(key) ? String.valueOf(System.currentTimeMillis()) :
                        USER_ID.equals(key) ? AppEngine.getInstance().getUserInfoHelper().getUserIdDefaultZero() :
                                TOKEN.equals(key) ? AppEngine.getInstance().getUserInfoHelper().getToken() :
                                        APP_VERSION.equals(key) ? String.valueOf(GlobalDefine.APP_VERSION_CODE) :
                                                OS_VERSION.equals(key) ? String.valueOf(android.os.Build.VERSION.SDK_INT) :
                                                        USER_NAME.equals(key) ? AppEngine.getInstance().getUserInfoHelper().getUserNickName() :
                                                                USER_PHONE.equals(key) ? AppEngine.getInstance().getUserInfoHelper().getUserPhone() :
                                                                        USER_QQ.equals(key) ? AppEngine.getInstance().getUserInfoHelper().getUserQQ() :
                                                                                USER_AVATAR.equals(key) ? AppEngine.getInstance().getUserInfoHelper().getUserAvatar() :
                                                                                        USER_SEX.equals(key) ? AppEngine.getInstance().getUserInfoHelper().getUserSex() :
                                                                                                null;

    }

    /**
     * Builds all eleven fields that getValue knows, using the same sources, in one object.
     */
    protected String getAllData() {
        JSONObject data = new JSONObject();
        data.put(DEVICE_ID, AppEngine.getInstance().getUserInfoHelper().getDeviceId());
        data.put(CLIENT_TIME, String.valueOf(System.currentTimeMillis()));
        data.put(USER_ID, AppEngine.getInstance().getUserInfoHelper().getUserIdDefaultZero());
        data.put(TOKEN, AppEngine.getInstance().getUserInfoHelper().getToken());
        data.put(APP_VERSION, String.valueOf(GlobalDefine.APP_VERSION_CODE));
        data.put(OS_VERSION, String.valueOf(android.os.Build.VERSION.SDK_INT));
        data.put(USER_NAME, AppEngine.getInstance().getUserInfoHelper().getUserNickName());
        data.put(USER_PHONE, AppEngine.getInstance().getUserInfoHelper().getUserPhone());
        data.put(USER_QQ, AppEngine.getInstance().getUserInfoHelper().getUserQQ());
        data.put(USER_AVATAR, AppEngine.getInstance().getUserInfoHelper().getUserAvatar());
        data.put(USER_SEX, AppEngine.getInstance().getUserInfoHelper().getUserSex());
        return data.toJSONString();
    }


    /**
     * Any exception, from parsing or from onSharePage, is printed and swallowed, so page script
     * gets no error back.
     */
    @JavascriptInterface
    public void onShare(String jsonStr) {
        LogTool.e("evvenix_jssdk", "onShare:" + jsonStr);
        try {
            ShareBaseBean bean = JSON.parseObject(jsonStr, ShareBaseBean.class);
            // onSharePage returns RESULT_CODE_UNSUPPORT in this class; a subclass override does
            // the real sharing.
            onSharePage(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onItemClick(String jsonStr) {
        LogTool.e("evvenix_jssdk", "onItemClick:" + jsonStr);
        JSONObject json = null;
        try {
            // Invalid JSON leaves json null, and the call then does nothing.
            json = JSON.parseObject(jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (json != null) {
            // 根据dataType进行原生处理
            String type = json.getString(DATA_TYPE);
            if (DATA_TYPE_INNER.equals(type)) {
                gotoInnerWebPage(json);
            } else if (DATA_TYPE_OUTER.equals(type)) {
                gotoOuterWebPage(json);
            } else if (DATA_TYPE_SUBJECT.equals(type)) {
                gotoSubjectPage(json);
            } else if (DATA_TYPE_TOPIC.equals(type)) {
                gotoTopicPage(json);
            } else if (DATA_TYPE_NEWS.equals(type)) {
                gotoNewsPage(json);
            } else if (DATA_TYPE_USER.equals(type)) {
                gotoUserPage(json);
            } else if (DATA_TYPE_ALBUM.equals(type)) {
                gotoAlbumPage(json);
            } else if (DATA_TYPE_APP.equals(type)) {
                gotoInnerWebPage(json);
            } else if (DATA_TYPE_IMAGE.equals(type)) {
                onImageClick(json);
            } else if (DATA_TYPE_VIDEO.equals(type)) {
                onVideoClick(json);
            } else if (DATA_TYPE_VIDEO_DOWNLOAD.equals(type)) {
                onVideoDownloadClick(json);
            } else if (DATA_TYPE_VIDEO_SOURCE.equals(type)) {
                onVideoSourceClick(json);
            } else if (DATA_TYPE_GUESS_BET.equals(type)) {
                onGuessBetClick(json);
            } else if (DATA_TYPE_GUESS_RANK.equals(type)) {
                onGuessRankClick(json);
            } else if (DATA_TYPE_EXPRESSION_EXCHANGE.equals(type)) {
                onExpressionExchange(json);
            } else if (DATA_TYPE_COMPET_GROUP.equals(type)) {
                gotoNextCompetitionGroup(json);
            } else {
                // Any type not listed above, including card_down and card_detail, is re-broadcast
                // whole for other receivers to handle.
                sendBroadcast(json);
            }
        }
    }

    /**
     * Only JSONException is caught here, unlike onShare, which catches every Exception.
     */
    @JavascriptInterface
    public void onImgInfoResult(String jsonStr) {
        LogTool.e("evvenix_jssdk", "onImgInfoResult:" + jsonStr);
        try {
            JSONObject json = JSON.parseObject(jsonStr);
            onImgInfoResultReceived(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook; a subclass overrides it to use the parsed image info.
     */
    protected void onImgInfoResultReceived(JSONObject json) {

    }

    /**
     * Sends an implicit broadcast with a fixed action; any failure, such as a null mContext, is
     * printed and ignored.
     */
    protected void sendBroadcast(JSONObject json) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.evvenix.broadcast.action.JS_INTERFACE");
            intent.putExtra(JS_JSON_DATA, json.toJSONString());
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void sendBroadcasttwo(String json) {
        try {
            Intent intent = new Intent();
            intent.setAction("com.evvenix.broadcast.action.JS_SECOND_INTERFACE");
            // The payload is the unparsed keys string from getData, not a JSON object.
            intent.putExtra(JS_JSON_DATA_HIDE, json);
            mContext.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 进入应用内WebView
    protected int gotoInnerWebPage(JSONObject json) {
        // A missing or empty url returns RESULT_CODE_INVALID_PARAM before anything is opened;
        // otherwise external page 2 gets the url in a Bundle.
        String url = json.getString(DATA_URL);
        if (TextUtils.isEmpty(url)) {
            // URL Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(DATA_URL, url);
            AppEngine.getInstance().getTopicHelper().gotoExternalPage((Activity) mContext, 2, bundle);
            return RESULT_CODE_SUCCESS;
        }
    }

    protected int gotoOuterWebPage(JSONObject json) {
        String url = json.getString(DATA_URL);
        if (TextUtils.isEmpty(url)) {
            // URL Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            // ACTION_VIEW lets the system pick an app for the URI; when none can handle it,
            // ActivityNotFoundException turns into RESULT_CODE_UNSUPPORT.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            if (mContext != null) {
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return RESULT_CODE_UNSUPPORT;
                }
                return RESULT_CODE_SUCCESS;
            } else {
                // A null mContext is reported as RESULT_CODE_UNKNOWN instead of throwing.
                return RESULT_CODE_UNKNOWN;
            }
        }
    }

    // 进入专题页
    protected int gotoSubjectPage(JSONObject json) {
        String id = json.getString(DATA_ID);
        if (TextUtils.isEmpty(id)) {
            // ID Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            // A null class from getInternalPage(6) means page 6 is not available, so the handler
            // returns RESULT_CODE_UNSUPPORT instead of navigating; the topic and news handlers
            // follow the same pattern with 0 and 3.
            Class c = AppEngine.getInstance().getTopicHelper().getInternalPage(6);
            if (c == null) {
                return RESULT_CODE_UNSUPPORT;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("subject_id", id);
                AppEngine.getInstance().getTopicHelper().gotoPage((Activity) mContext, 6, bundle);
                return RESULT_CODE_SUCCESS;
            }
        }
    }

    // 进入话题页
    protected int gotoTopicPage(JSONObject json) {
        String id = json.getString(DATA_ID);
        if (TextUtils.isEmpty(id)) {
            // ID Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            Class c = AppEngine.getInstance().getTopicHelper().getInternalPage(0);
            if (c == null) {
                return RESULT_CODE_UNSUPPORT;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", id);
                AppEngine.getInstance().getTopicHelper().gotoPage((Activity) mContext, 0, bundle);
                return RESULT_CODE_SUCCESS;
            }
        }
    }

    // 进入新闻详情
    protected int gotoNewsPage(JSONObject json) {
        String id = json.getString(DATA_ID);
        if (TextUtils.isEmpty(id)) {
            // ID Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            Class c = AppEngine.getInstance().getTopicHelper().getInternalPage(3);
            if (c == null) {
                return RESULT_CODE_UNSUPPORT;
            } else {
                Bundle bundle = new Bundle();
                // The same id is stored under two keys; game is copied only when the click JSON
                // contains it.
                bundle.putString("topic_id", id);
                bundle.putString("info_id", id);
                if (json.containsKey("game")) {
                    bundle.putString("game", json.getString("game"));
                }
                AppEngine.getInstance().getTopicHelper().gotoPage((Activity) mContext, 3, bundle);
                return RESULT_CODE_SUCCESS;
            }
        }
    }

    // 进入用户首页
    protected int gotoUserPage(JSONObject json) {
        String dataId = json.getString(DATA_ID);
        if (TextUtils.isEmpty(dataId)) {
            // dataID Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            Bundle bundle = new Bundle();
            // The same id goes under two key spellings; unlike the subject, topic and news
            // handlers, there is no availability check before navigating.
            bundle.putString("user_id", dataId);
            bundle.putString("userid", dataId);
            AppEngine.getInstance().getTopicHelper().gotoExternalPage((Activity) mContext, 1, bundle);
            return RESULT_CODE_SUCCESS;
        }
    }

    // 进入相册
    protected int gotoAlbumPage(JSONObject json) {
        // Stub hook: albums are unsupported unless a subclass overrides this.
        return RESULT_CODE_UNSUPPORT;
    }


    protected int goToCompetitionGroupPage(JSONObject json) {
        // No empty check here, unlike goToCompetitionDetailPage, so a missing dataId is passed on
        // as null and RESULT_CODE_SUCCESS is still returned.
        String dataId = json.getString(DATA_ID);// matchcataid
        Bundle bundle = new Bundle();
        bundle.putString("matchcataid", dataId);
        AppEngine.getInstance().getGuessHelper().gotoExternalPage((Activity) mContext, 1, bundle);
        return RESULT_CODE_SUCCESS;
    }

    protected int goToCompetitionDetailPage(JSONObject json) {
        String dataId = json.getString(DATA_ID);
        if (TextUtils.isEmpty(dataId)) {
            // dataID Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("match_id", dataId);
            AppEngine.getInstance().getGuessHelper().gotoExternalPage((Activity) mContext, 2, bundle);
            return RESULT_CODE_SUCCESS;
        }
    }

    // 复制文本到剪贴板
    protected int onCopyContent(JSONObject json) {
        // Reads the "content" field; a missing or empty value returns RESULT_CODE_INVALID_PARAM
        // without touching the clipboard.
        String content = json.getString("content");
        if (TextUtils.isEmpty(content)) {
            // content Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            Utils.copyString(mContext, content);
            return RESULT_CODE_SUCCESS;
        }
    }

    // 打印提示
    protected int onShowTips(JSONObject json) {
        // Same content rule as onCopyContent; a non-empty value is shown as a toast.
        String content = json.getString("content");
        if (TextUtils.isEmpty(content)) {
            // content Error
            return RESULT_CODE_INVALID_PARAM;
        } else {
            ToastUtil.showToast(mContext, content);
            return RESULT_CODE_SUCCESS;
        }
    }

    // 图片点击
    protected int onImageClick(JSONObject json) {
        // The stubs from here down return RESULT_CODE_UNSUPPORT; overriding one in a subclass
        // changes what onItemClick does for its dataType.
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onVideoClick(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onVideoDownloadClick(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onVideoSourceClick(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onGuessBetClick(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onGuessRankClick(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onOpenChargeClick(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onExpressionExchange(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onL5HandleEvent(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    // 原生分享
    protected int onSharePage(ShareBaseBean bean) {
        return RESULT_CODE_UNSUPPORT;
    }

    // 修改标题
    protected int onModifyPageTitle(String title) {
        // Stub hook for a new page title; it returns RESULT_CODE_UNSUPPORT unless a subclass
        // overrides it.
        return RESULT_CODE_UNSUPPORT;
    }

    protected int onReply(JSONObject json) {
        return RESULT_CODE_UNSUPPORT;
    }

    /**
     * Empty void hook with no result code.
     */
    protected void onUpOperate(JSONObject json) {
    }

    /**
     * 跳转下一级赛事
     */
    protected int gotoNextCompetitionGroup(JSONObject json) {
        // onItemClick routes competition_group here, not to goToCompetitionGroupPage.
        return RESULT_CODE_UNSUPPORT;
    }

    /**
     * Each registered listener receives the unchanged string passed to notifyPageFetureListener.
     */
    public interface PageFetureLitener {
        public void handlePageFeture(String json);
    }
}
