/*
 * Sets the process-wide server addresses, flags and storage paths held in static fields of
 * URLHelper and GlobalDefine. Each init*Url method overwrites one address and ignores empty input,
 * while changeServerDomain rewrites the domain inside many addresses at once and
 * replaceServerDomain applies the current domain to a single URL. initAppPathName builds all
 * storage paths from one folder name and needs AppEngine.init and BaseApplication.mContext to be
 * ready first.
 */
package com.evvenix.base;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.evvenix.GlobalDefine;
import com.evvenix.support.component.util.SdCardUtil;
import com.evvenix.ui.BaseApplication;

public class InitHelper {

    /**
     * Both start with the same value; DEFAULT_DOMAIN changes through changeServerDomain, and
     * REPLACE_DOMAIN is not reassigned in this class.
     */
    public static String DEFAULT_DOMAIN = "service.example";
    public static String REPLACE_DOMAIN = "service.example";

    /**
     * 将地址中的原域名替换为当前域名
     *
     * @param url 原地址
     */
    public static String replaceServerDomain(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                url = url.replace(REPLACE_DOMAIN, DEFAULT_DOMAIN);
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 动态修改各接口地址中的域名
     *
     * @param newDomain 新的域名
     */
    public static void changeServerDomain(String newDomain) {
        // Only the text REPLACE_DOMAIN is searched, so an address already moved to another domain
        // is not rewritten by a second call, and addresses set by an init*Url method after this
        // call keep their own domain; UCM_API_URL and MOCK_API_URL are left out of this list.
        URLHelper.SERVER_API_URL = URLHelper.SERVER_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.USER_API_URL = URLHelper.USER_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.BET_API_URL = URLHelper.BET_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.RAID_API_URL = URLHelper.RAID_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.OPEN_SDK_URL = URLHelper.OPEN_SDK_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.UPLOAD_API_URL = URLHelper.UPLOAD_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.LUA_VIDEO_PARSER_URL = URLHelper.LUA_VIDEO_PARSER_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.VIDEO_WORK_API_URL = URLHelper.VIDEO_WORK_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.FEEDBACK_API_URL = URLHelper.FEEDBACK_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.ADVERT_API_URL = URLHelper.ADVERT_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.BARRAGE_API_URL = URLHelper.BARRAGE_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.GAME_CENTER_API_URL = URLHelper.GAME_CENTER_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.LUA_API_URL = URLHelper.LUA_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.REPORT_API_URL = URLHelper.REPORT_API_URL.replace(REPLACE_DOMAIN, newDomain);
        URLHelper.LOL_USER_RANK_URL = URLHelper.LOL_USER_RANK_URL.replace(REPLACE_DOMAIN, newDomain);

        // Updated last, so replaceServerDomain maps later URLs to the new domain.
        DEFAULT_DOMAIN = newDomain;
    }

    /**
     * A null server throws NullPointerException in this method and the next three, while the
     * setters using TextUtils.isEmpty ignore null.
     */
    public static void initServerUrl(String server) {
        if (!server.equals("")) {
            URLHelper.SERVER_API_URL = server;
        }
    }

    public static void initLuaUrl(String server) {
        if (!server.equals("")) {
            URLHelper.LUA_API_URL = server;
        }
    }


    public static void initUcmUrl(String server) {
        if (!server.equals("")) {
            URLHelper.UCM_API_URL = server;
        }
    }

    public static void initUserUrl(String server) {
        if (!server.equals("")) {
            URLHelper.USER_API_URL = server;
        }
    }

    public static void initBetUrl(String server) {
        if (!TextUtils.isEmpty(server)) {
            URLHelper.BET_API_URL = server;
        }
    }

    public static void initRaidUrl(String server) {
        if (!TextUtils.isEmpty(server)) {
            URLHelper.RAID_API_URL = server;
        }
    }

    public static void initUpLoadUrl(String server) {
        if (!TextUtils.isEmpty(server)) {
            URLHelper.UPLOAD_API_URL = server;
        }
    }

    public static void initLuaVideoUrl(String server) {
        if (!TextUtils.isEmpty(server)) {
            URLHelper.LUA_VIDEO_PARSER_URL = server;
        }
    }

    public static void initVideoWorkerUrl(String server) {
        if (!TextUtils.isEmpty(server)) {
            URLHelper.VIDEO_WORK_API_URL = server;
        }
    }

    public static void initAdvertURL(String server) {
        if (!TextUtils.isEmpty(server)) {
            URLHelper.ADVERT_API_URL = server;
        }
    }

    public static void initReportUrl(String server) {
        if (!TextUtils.isEmpty(server)) {
            URLHelper.REPORT_API_URL = server;
        }
    }

    public static void initFeedBackUrl(String server) {
        if (!TextUtils.isEmpty(server)) {
            URLHelper.FEEDBACK_API_URL = server;
        }
    }

    /**
     * Any non-null id, even an empty one, builds the mock address.
     */
    public static void initMockUrl(String projectId) {
        if (projectId != null) {
            URLHelper.MOCK_API_URL = "http://mock.example:8080/mockjs/" + projectId + "/service/rest";
        }
    }

    public static void initMockMode(String mockMode) {
        // Only the exact string "true" switches mock mode on; nothing here switches it off.
        if ("true".equals(mockMode)) {
            GlobalDefine.MOCK_MODE = true;
        }
    }

    public static void initOpenSdkURL(String sdkBaseUrl) {
        if (!TextUtils.isEmpty(sdkBaseUrl)) {
            URLHelper.OPEN_SDK_URL = sdkBaseUrl;
        }
    }

    public static void initBarrageUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl)) {
            URLHelper.BARRAGE_API_URL = baseUrl;
        }
    }

    public static void initGameCenterUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl)) {
            URLHelper.GAME_CENTER_API_URL = baseUrl;
        }
    }

    /**
     * Stored as given, with no check for null or empty; the same holds for the other name setters
     * below.
     */
    public static void initAppName(String appName) {
        GlobalDefine.APP_NAME = appName;
    }

    public static void initMergeGameAlias(String mergeGameAlias) {
        GlobalDefine.MERGE_GAME_ALIAS = mergeGameAlias;
    }

    public static void initAppPathName(String appPathName) {
        GlobalDefine.APP_PATH_NAME = appPathName;
        GlobalDefine.APP_PATH = SdCardUtil.getAppStoragePath(AppEngine.getInstance().getApp(), GlobalDefine.APP_PATH_NAME);
        // Subfolders are appended with no separator added, so with APP_PATH "/x/app/" IMAGE_DIR is
        // "/x/app/image/" and VERSION_IMAGE_DIR "/x/app/image/version/".
        GlobalDefine.IMAGE_DIR = GlobalDefine.APP_PATH + "image/";
        GlobalDefine.VERSION_IMAGE_DIR = GlobalDefine.IMAGE_DIR +"version/";
        GlobalDefine.JSON_DIR = GlobalDefine.APP_PATH + "json/";
        GlobalDefine.CACHE_DIR = GlobalDefine.APP_PATH + "cache/";
        // The parent of the files directory is the app's private data folder, so a files dir of
        // "/data/user/0/pkg/files" gives "/data/user/0/pkg/databases/".
        GlobalDefine.DB_DIR = BaseApplication.mContext.getFilesDir().getParent() + "/databases/";
        Log.i("GlobalDefine", "GlobalDefine.DB_DIR:" + GlobalDefine.DB_DIR);
        GlobalDefine.DATA_DIR_ROM = BaseApplication.mContext.getFilesDir().getParent() + "/data/";
        Log.i("GlobalDefine", "GlobalDefine.DATA_DIR_ROM:" + GlobalDefine.DATA_DIR_ROM);
        GlobalDefine.TMP_DIR = GlobalDefine.APP_PATH + ".temp/";

        GlobalDefine.PHOTO_FILE_TMP = GlobalDefine.CACHE_DIR + "photo.tmp";
        GlobalDefine.PHOTO_FILE = GlobalDefine.APP_PATH + "cache/";
        GlobalDefine.PLAY_INDEX_DIR = GlobalDefine.APP_PATH + "index/";
        GlobalDefine.PLUG_INDEX_DIR = GlobalDefine.APP_PATH + "plugs/";
        GlobalDefine.PLUG_BAK_INDEX_DIR = GlobalDefine.APP_PATH + "plug_bak/";
        GlobalDefine.VIDEO_DOWNLOAD_INDEX_DIR = GlobalDefine.APP_PATH + "Video/";
        GlobalDefine.PATCH_DIR = GlobalDefine.APP_PATH + "patch/";
        GlobalDefine.AUDIO_DIR = GlobalDefine.APP_PATH + "audio/";
        GlobalDefine.TALENT_DIR = GlobalDefine.APP_PATH + "talent/";
        GlobalDefine.DOWNLOAD_DIR = GlobalDefine.APP_PATH + "download/";

        DisplayMetrics dm = BaseApplication.mContext.getResources().getDisplayMetrics();
        // Integer division: 480 dpi gives 80 and 420 dpi gives 70.
        GlobalDefine.FACE_SIZE = dm.densityDpi / 6;

        // Assigned again here, so this value, with a slash before "cache/", is the one that
        // remains after the method.
        GlobalDefine.PHOTO_FILE = GlobalDefine.APP_PATH + "/cache/";
        GlobalDefine.FACES_DOWNLOAD_PATH = GlobalDefine.APP_PATH + ".faces/";
        GlobalDefine.ADVERT_DOWNLOAD_PATH = GlobalDefine.APP_PATH + "advert/apk/";
    }

    public static void initFontGradient(String fontGradient) {
        GlobalDefine.FontGradient = fontGradient;
    }

}
