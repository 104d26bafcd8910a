package com.evvenix.corelib;

import com.evvenix.advert.activity.AdvertDownLoadManager;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.base.AppEngine;
import com.evvenix.base.GuessHelper;
import com.evvenix.base.InitHelper;
import com.evvenix.base.TopicHelper;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.module.sns.js.JsFileConstant;
import com.evvenix.module.user.account.LoginActivity;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicFilterActivity;
import com.evvenix.plug.base.tools.ImagePagerActivity;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.sy_yys.BuildConfig;
import com.evvenix.sy_yys.R;
import com.evvenix.task.ui.activity.UserTaskActivity;
import com.evvenix.ui.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * The host application: starts the engine, points the services at the server
 * (the setting server_url), registers the pages of the routers, syncs the remote config,
 * registers the ads (which fetch their config) and the app download, and loads the web pages' JS
 * files, fetching those the server has newer.
 */
public class GameApplication extends BaseApplication {
    /** The splash screen, registered by it. */
    public static Class splashClass;

    @Override
    public void onCreate() {
        super.onCreate();
        AppEngine.getInstance().init(this);
        ImageLoader.getInstance().init(this);
        initPages();
        initUrls(getString(R.string.server_url));
        InitHelper.initAppName(getString(R.string.game_alias));
        InitHelper.initAppPathName(getString(R.string.app_path_name));
        InitHelper.initMockUrl(BuildConfig.MOCK_PROJECT_ID);
        InitHelper.initMockMode(String.valueOf(BuildConfig.IS_OPEN_MOCK));
        UcmManager.getInstance().setAppName(getString(R.string.game_alias));
        UcmManager.getInstance().setAppVersion(BuildConfig.VERSION_CODE);
        UcmManager.getInstance().init(this);
        AdvertManager advertManager = new AdvertManager(this);
        AppEngine.getInstance().setAdvertHelper(advertManager);
        AdvertDownLoadManager downLoadManager = new AdvertDownLoadManager();
        downLoadManager.init(this);
        AppEngine.getInstance().setNotificationDownloadHelper(downLoadManager);
        advertManager.requestAdvertConfig();
        JsFileConstant.initJsMaps(this);
        JsFileConstant.checkJsVersion(this);
    }

    /** The pages that TopicHelper and GuessHelper open by number. */
    private static void initPages() {
        HashMap<Integer, Class> topicInternal = new HashMap<Integer, Class>();
        HashMap<Integer, Class> topicExternal = new HashMap<Integer, Class>();
        topicInternal.put(TopicHelper.INTERNAL_PAGE_TOPIC_DETAIL, TopicDetailActivity.class);
        topicInternal.put(TopicHelper.INTERNAL_PAGE_NEWS_DETAIL, NewsDetailActivity.class);
        topicInternal.put(TopicHelper.INTERNAL_PAGE_TOPIC_FILTER, TopicFilterActivity.class);
        topicInternal.put(TopicHelper.INTERNAL_PAGE_MAIN, MainActivity.class);
        topicExternal.put(TopicHelper.EXTERNAL_PAGE_WEBPLAY, WebViewActivity.class);
        topicExternal.put(TopicHelper.EXTERNAL_PAGE_IMAGE_PAGER, ImagePagerActivity.class);
        topicExternal.put(TopicHelper.EXTERNAL_PAGE_LOGIN, LoginActivity.class);
        AppEngine.getInstance().getTopicHelper().init(topicInternal, topicExternal);
        HashMap<Integer, Class> guessInternal = new HashMap<Integer, Class>();
        HashMap<Integer, Class> guessExternal = new HashMap<Integer, Class>();
        guessExternal.put(GuessHelper.EXTERNAL_PAGE_LOGIN, LoginActivity.class);
        guessExternal.put(GuessHelper.EXTERNAL_PAGE_TASK, UserTaskActivity.class);
        AppEngine.getInstance().getGuessHelper().init(guessInternal, guessExternal);
    }

    private static void initUrls(String server) {
        InitHelper.initServerUrl(server + "api/");
        InitHelper.initUserUrl(server + "user/");
        InitHelper.initUcmUrl(server + "ucm/");
        InitHelper.initBetUrl(server + "bet/");
        InitHelper.initRaidUrl(server + "raid/");
        InitHelper.initUpLoadUrl(server + "upload/");
        InitHelper.initLuaUrl(server + "lua/");
        InitHelper.initLuaVideoUrl(server + "luaparser/");
        InitHelper.initVideoWorkerUrl(server + "video/");
        InitHelper.initAdvertURL(server + "advert/");
        InitHelper.initReportUrl(server + "report/");
        InitHelper.initFeedBackUrl(server + "feedback/");
        InitHelper.initOpenSdkURL(server + "opensdk/");
        InitHelper.initBarrageUrl(server + "barrage/");
        InitHelper.initGameCenterUrl(server + "gamecenter/");
    }
}
