/*
 * Keeps a singleton key/value config store in which a map fetched from the server is layered over
 * a map of local defaults. init must run first, because it creates the preferences handle, the map
 * and the fetcher that sync and onSuccess use. init fills the defaults, loads a cached JSON copy
 * from SharedPreferences only if it was saved under the current app version code, then calls sync
 * to request newer data. onSuccess takes the response string, replaces the map and cache only when
 * the version is higher, and notifies listeners. getConfig and getBoolConfig read through both
 * maps and never return null.
 */
package com.evvenix.support.lib.ucm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvenix.GlobalDefine;
import com.evvenix.base.InitHelper;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.volley.ApiCommonHandel;
import com.evvenix.support.component.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * UCM 配置开关<br>
 * 使用方法:{@link #UCM}{@link #getInstance()}
 */
public class UcmManager {

    public static final String TAG = UcmManager.class.getSimpleName();

    /**
     * 缓存文件的key
     */
    private static final String UCM = "UCM";

    /**
     * Preferences key holding the app version code under which the cached UCM JSON was saved;
     * readUcmFromPreferences compares it with GlobalDefine.APP_VERSION_CODE.
     */
    private static final String UCM_BY_APP_VERSION = "ucm_by_app_version";

    /***** 配置项参数说明 *****/


    /**
     * 云配置域名<br>
     * 修改域名使用{@link InitHelper#changeServerDomain}<br>
     * {@link #changeServiceDomain}
     */
    public static final String CONFIG_SERVICE_DOMAIN = "f_config_service";
    /**
     * 本地JS开关
     */
    public static final String CONFIG_LOCAL_JS = "f_switch_local_js";
    /**
     * 手机绑定是否弹窗提示
     */
    public static final String CONFIG_GAME_BIND = "f_game_bind";
    /**
     * 新闻模板
     */
    public static final String CONFIG_NEWS_TEMPLATE = "f_switch_news_template";
    /**
     * 新的视频直播相关接口开关
     */
    public static final String CONFIG_NEW_VIDEO_LIVE = "f_switch_news_videoLive";

    /***** 逐鹿相关配置项 *****/

    /**
     * 逐鹿里面的竞猜，投票配置项是否隐藏
     */
    public static final String CONFIG_MINE_LEYING = "f_config_leyingGuess";
    /**
     * 逐鹿中赛程界面配置
     */
    public static final String CONFIG_MATCH_LEYING = "f_config_leying_match";

    /********* 用户中心相关配置项 *********/

    /**
     * VIP中心是否显示，入口隐藏
     */
    public static final String CONFIG_USER_VIP_ENTER = "f_config_myvip";
    /**
     * VIP特权是否显示
     */
    public static final String CONFIG_USER_VIP_EFFECT = "f_config_vip_effect";

    /***** 用户钱包相关配置项 *****/

    /**
     * 我的钱包页面金额名称是否显示
     */
    public static final String CONFIG_WALLET_SHOW_MONEY = "f_show_money_name";
    /**
     * 是否显示夺宝入口
     */
    public static final String CONFIG_WALLET_INDIANA = "f_indiana";
    /**
     * 钱包引导是否显示
     */
    public static final String CONFIG_WALLET_MONEY_GUIDE = "f_money_guide";
    /**
     * 是否显示钻石充值老区域配置，功能控制标志
     */
    public static final String CONFIG_WALLET_DIAMOND_AREA = "f_diamon_indiana";
    /**
     * 是否显示金币充值老区域(原充值游戏币功能)配置，功能控制标志
     */
    public static final String CONFIG_WALLET_GOLD_AREA = "f_money_indiana";

    /************ 直播相关配置项 *************/


    /**
     * 直播开关配置项
     */
    public static final String CONFIG_VIDEO_LIVE = "f_config_video_live_switch";
    /**
     * 边看边送礼中UCM随机获取延时时间
     */
    public static final String CONFIG_VIDEO_LIVE_GIRL = "f_video_live_girl";

    /***** 游戏界面相关配置项 *****/

    public static final String CONFIG_MAIN_TAB = "f_config_recommendroot_taglist";

    /**
     * 直播平台选项
     */
    public static final String CONFIG_VIDEO_CHANNEL = "g_video_jump_platform";

    /**
     * 赛事预测游戏入口
     */
    public static final String CONFIG_GUESS_LOTTERY_GAME = "g_lottery_entr";

    /**
     * 渠道任务关闭开关
     */
    public static final String CONFIG_TASK_CHANNEL = "f_ch_config_task_off";
    /**
     * 任务开关（内部切换）
     */
    public static final String CONFIG_TASK = "f_config_task";
    /**
     * 昼夜开关
     */
    public static final String DAY_NIGHT_SWITCH = "f_daynight_switch";

    /**
     * 发送帖子间隔时间，单位秒
     */
    public static final String CONFIG_SEND_TOPIC_TIME_LIMIT = "f_send_topic_time_limit";
    /**
     * 发送帖子间隔时间，单位秒,默认30秒
     */
    public static final String DEFAULT_SEND_TOPIC_TIME_LIMIT = "30";
    /**
     * 一级评论间隔时间，单位秒
     */
    public static final String CONFIG_TOPIC_COMMENT_TIME_LIMIT = "f_topic_comment_time_limit";
    /**
     * 一级评论间隔时间，单位秒，默认15
     */
    public static final String DEFAULT_TOPIC_COMMENT_TIME_LIMIT = "15";
    /**
     * 二级评论间隔时间，单位秒
     */
    public static final String CONFIG_TOPIC_2ND_COMMENT_TIME_LIMIT = "f_topic_2nd_comment_time_limit";
    /**
     * 二级评论间隔时间，单位秒，默认5
     */
    public static final String DEFAULT_TOPIC_2ND_COMMENT_TIME_LIMIT = "5";

    /**
     * 直播开关默认值
     */
    public static final String DEFAULT_VIDEO_LIVE_TIME_LIMIT = "0";
    /**
     * 默认提示框是否弹出
     */
    public static final String DEFAULT_GAME_BIND = "0";
    /**
     * 默认开关打开
     */
    public static final String DEFAULT_SWITCH_ON = "1";
    /* 游戏记录默认的数据*/
    /**
     * 同步时间间隔
     */
    public static final String DEFAULT_RECORD_SYN_TIME = "24";
    /**
     * 游戏记录上次同步时间显示间隔
     */
    public static final String DEFAULT_RECORD_REFRESH_TIME = "60";

    /**
     * Value is in KB, so the default "1" becomes 1 * 1024 = 1024 when written to
     * ApiCommonHandel.f_secret_max_length.
     */
    public static final String DEFAULT_SECRET_MAX_LENGTH = "1";
    /**
     * secret最大长度，单位KB
     */
    public static final String CONFIG_SECRET_MAX_LENGTH = "f_secret_max_length";

    /**
     * Fallback values, consulted by getConfig only when mConfigMap has no entry for the key;
     * filled by initDefaultMap and addDefaultMap.
     */
    private HashMap<String, String> sConfigMap;

    /**
     * Version of the config now held; stays 0 until a cache read or server reply is adopted, so
     * sync sends "0" on a fresh start.
     */
    private int mVersion = 0;
    private  Context mContext;
    /**
     * Replaced as a whole by the server or cached map, never merged, so keys the new map lacks
     * fall back to sConfigMap.
     */
    private HashMap<String, String> mConfigMap;
    private static UcmManager sSelf;

    private SharedPreferences mPreferences;
    private UcmDao mUcmDao;

    /**
     * Listeners fire after a successful cache read and after every server reply; the list is
     * cleared only after a server reply.
     */
    private List<LoadUcmFinishListener> mLoadUcmFinishListenerList = new ArrayList<>();
    private String mAppName;
    private int mAppVersion;

    public interface LoadUcmFinishListener {
        /**
         * 读取完毕
         */
        void loadFinish();
    }

    /**
     * Lazily creates the single instance; the synchronized method makes concurrent first calls
     * share one object. The instance still needs init before use.
     */
    public static synchronized UcmManager getInstance() {
        if (sSelf == null) {
            sSelf = new UcmManager();
        }
        return sSelf;
    }

    private UcmManager() {
    }

    /**
     * Order matters: defaults first so getConfig works during the cache read, then the cache so
     * mVersion is known, then sync so the request carries that version. Listeners added before
     * init are notified by the cache read.
     */
    public void init(Context context) {
        mContext = context;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mConfigMap = new HashMap<>();
        mUcmDao = new UcmDao();
        initDefaultMap();
        readUcmFromPreferences();
        sync();
    }


    /**
     * Null is ignored; the same listener added twice is notified twice.
     */
    public void addLoadUcmFinishListener(LoadUcmFinishListener loadUcmFinishListener) {
        if (loadUcmFinishListener != null) {
            mLoadUcmFinishListenerList.add(loadUcmFinishListener);
        }
    }

    /**
     * 请求ucm到服务器
     */
    public void sync() {
        // Sends the held version, for example "5" after a cached version 5 was loaded, or "0" when
        // the cache was missing or discarded.
        HashMap<String, String> params = new HashMap<>();
        params.put("params[localConfVersion]", String.valueOf(mVersion));
        mUcmDao.fetchUcm(params);
    }

    public HashMap<String, String> getAllConfig() {
        return mConfigMap;
    }

    /**
     * True only when the value is exactly "1"; a missing key yields "" and so false.
     */
    public boolean getBoolConfig(String key) {
        String on = "1";
        String current = getConfig(key);
        return on.equals(current);
    }

    /**
     * 获取某个配置数据
     *
     * @param key 键
     * @return 取到空值将会是""
     */
    public String getConfig(String key) {
        // Lookup order is server map, then defaults, then "". For example, if the server map lacks
        // f_send_topic_time_limit, the result is "30" from initDefaultMap.
        String value = null;
        if (mConfigMap != null) {
            value = mConfigMap.get(key);
        }
        if (value == null && sConfigMap != null) {
            value = sConfigMap.get(key);
        }
        return value == null ? "" : value;
    }

    /**
     * If parsing fails, jsonToObj gives null and nothing changes: no update, no listener call.
     */
    public void onSuccess(String ucm) {
        UcmBean.UcmDataBean bean = jsonToObj(ucm);
        if (bean != null) {
            updateUcm(bean, ucm);
            LogTool.e("UCM  初始化完成  onSuccess");
            try {
                // Converts KB to bytes, e.g. "2" gives 2048. A non-numeric or empty value throws
                // NumberFormatException, which is caught, and the previous value is kept.
                ApiCommonHandel.f_secret_max_length = Integer.parseInt(getConfig(UcmManager.CONFIG_SECRET_MAX_LENGTH)) * 1024;
                LogTool.e(TAG, "onSuccess() ApiCommonHandel.f_secret_max_length=" + ApiCommonHandel.f_secret_max_length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onError(VolleyError error) {
    }

    /**
     * Can be called before or after init; initDefaultMap later overwrites only its six built-in
     * keys and keeps any others added here.
     */
    public void addDefaultMap(String key, String value) {
        if (sConfigMap == null) {
            sConfigMap = new HashMap<>();
        }
        sConfigMap.put(key, value);
    }

    /**
     * Reuses an existing map, so defaults added earlier through addDefaultMap survive init.
     */
    private void initDefaultMap() {
        if (sConfigMap == null) {
            sConfigMap = new HashMap<>();
        }
        sConfigMap.put(CONFIG_SEND_TOPIC_TIME_LIMIT, DEFAULT_SEND_TOPIC_TIME_LIMIT);
        sConfigMap.put(CONFIG_TOPIC_COMMENT_TIME_LIMIT, DEFAULT_TOPIC_COMMENT_TIME_LIMIT);
        sConfigMap.put(CONFIG_TOPIC_2ND_COMMENT_TIME_LIMIT, DEFAULT_TOPIC_2ND_COMMENT_TIME_LIMIT);
        sConfigMap.put(CONFIG_GAME_BIND, DEFAULT_GAME_BIND);
        sConfigMap.put(CONFIG_VIDEO_LIVE, DEFAULT_VIDEO_LIVE_TIME_LIMIT);
        sConfigMap.put(CONFIG_SECRET_MAX_LENGTH, DEFAULT_SECRET_MAX_LENGTH);
    }

    private void readUcmFromPreferences() {
        // The cache is tied to the app version code. On a mismatch only the JSON is removed and
        // the method returns, leaving mVersion at 0. The stored version code is rewritten only by
        // the next adopted server reply.
        if (mPreferences.getInt(UCM_BY_APP_VERSION, 0) != GlobalDefine.APP_VERSION_CODE) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.remove(UCM);
            editor.commit();
            return;
        }
        String ucmJson = mPreferences.getString(UCM, "");
        if (!TextUtils.isEmpty(ucmJson)) {
            try {
                UcmBean.UcmDataBean bean = jsonToObj(ucmJson);
                if (bean != null) {
                    String version = bean.getVersion();
                    // The version and map are adopted together and only when the map is non-null.
                    // A non-numeric version throws before either is assigned, and the catch below
                    // leaves the defaults in force.
                    if (bean.getConfig() != null) {
                        mVersion = Integer.valueOf(version);
                        mConfigMap = bean.getConfig();
                    }
                    // Runs even when the cached config was null, in which case the value comes
                    // from the defaults.
                    ApiCommonHandel.f_secret_max_length = Integer.parseInt(getConfig(UcmManager.CONFIG_SECRET_MAX_LENGTH)) * 1024;
                    // The list is not cleared here, so these listeners are called again after the
                    // server reply reaches updateUcm.
                    for (LoadUcmFinishListener loadUcmFinishListener : mLoadUcmFinishListenerList) {
                        if (loadUcmFinishListener != null) {
                            loadUcmFinishListener.loadFinish();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 更新服务器域名
     */
    public void changeServiceDomain() {
        // No-op when the key is absent, because no default is registered for it and getConfig then
        // returns "".
        String oldConfigDomain = getConfig(CONFIG_SERVICE_DOMAIN);
        if (!TextUtils.isEmpty(oldConfigDomain)) {
            InitHelper.changeServerDomain(oldConfigDomain);
        }
    }

    private void updateUcm(UcmBean.UcmDataBean bean, String ucm) {
        try {
            // Only a strictly newer version replaces the map and cache. For example, with 5 held
            // and 5 received, nothing is written, but listeners still fire and the list is
            // cleared.
            int newVersion = Integer.valueOf(bean.getVersion());
            if (newVersion > mVersion) {
                if (bean.getConfig() != null) {
                    mVersion = newVersion;
                    mConfigMap = bean.getConfig();
                }
                // The raw response string is saved, so the next readUcmFromPreferences parses it
                // again through jsonToObj. It is saved even when its config was null and mVersion
                // did not move.
                SharedPreferences.Editor editor = mPreferences.edit();
                editor.putString(UCM, ucm);
                editor.putInt(UCM_BY_APP_VERSION, GlobalDefine.APP_VERSION_CODE);
                editor.commit();
            }
            for (LoadUcmFinishListener loadUcmFinishListener : mLoadUcmFinishListenerList) {
                if (loadUcmFinishListener != null) {
                    loadUcmFinishListener.loadFinish();
                }
            }
            // Makes listeners one-shot per server reply; any added later wait for the next reply.
            mLoadUcmFinishListenerList.clear();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private UcmBean.UcmDataBean jsonToObj(String ucm) {
        try {
            // Expects a top-level object whose data field holds the version and config. Any
            // exception during parsing or getData is logged and yields null.
            return JSON.parseObject(ucm, UcmBean.class).getData();
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }



    /**
     * The global name is overwritten only for a non-empty value; mAppName is stored either way.
     */
    public void setAppName(String appName) {
        this.mAppName = appName;
        if (!TextUtils.isEmpty(appName)) {
            GlobalDefine.APP_NAME = appName;
        }
    }

    /**
     * Zero leaves the global untouched. Call this before init, because readUcmFromPreferences and
     * updateUcm read GlobalDefine.APP_VERSION_CODE.
     */
    public void setAppVersion(int appVersion) {
        this.mAppVersion = appVersion;
        if (appVersion != 0) {
            GlobalDefine.APP_VERSION_CODE = appVersion;
        }
    }

}
