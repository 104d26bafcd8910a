/*
 * Keeps a key-to-string configuration fetched from the server, backed by built-in defaults and by
 * a copy of the last reply cached in shared preferences. init must run first: it seeds the
 * defaults, loads the cached reply only if it was saved under the current app version code, then
 * calls sync, which sends the local config version through UcmDao. UcmDao's listener calls
 * onSuccess, which replaces the live map only for a higher server version, saves the raw reply and
 * derives the secret size limit for ApiCommonHandel. Readers go through getConfig or
 * getBoolConfig, which fall back from server values to defaults to an empty string.
 */
package com.evvenix.support.lib.ucm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvenix.GlobalDefine;
import com.evvenix.support.component.volley.ApiCommonHandel;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class UcmManager {
	private static final String UCM = "UCM";
	public static final String TAG = "UcmManager";
	private static final String UCM_BY_APP_VERSION = "ucm_by_app_version";
	public static final String CONFIG_SECRET_MAX_LENGTH = "f_secret_max_length";
	public static final String CONFIG_GUESS_LOTTERY_GAME = "g_lottery_entr";
	/**
	 * 游戏绑定
	 */
	public static final String CONFIG_GAME_BIND = "f_game_bind";
	public static final String CONFIG_SEND_TOPIC_TIME_LIMIT = "f_send_topic_time_limit";
	public static final String CONFIG_TOPIC_COMMENT_TIME_LIMIT = "f_topic_comment_time_limit";
	public static final String CONFIG_TOPIC_2ND_COMMENT_TIME_LIMIT = "f_topic_2nd_comment_time_limit";

	/**
	 * 是否显示钱包（钻石、金币）配置，功能开关标志
	 */
	public static final String CONFIG_WALLET_INDIANA = "f_indiana";
	/**
	 * 是否显示钻石充值老区域配置，功能控制标志
	 */
	public static final String CONFIG_WALLET_DIAMOND_AREA = "f_diamon_indiana";
	/**
	 * 是否显示金币充值老区域(原充值游戏币功能)配置，功能控制标志
	 */
	public static final String CONFIG_WALLET_GOLD_AREA = "f_money_indiana";
	/**
	 * 是否显示领取游戏币新手引导配置，功能控制标志
	 */
	public static final String CONFIG_WALLET_MONEY_GUIDE = "f_money_guide";
	/**
	 * 显示金币-钻石文字
	 */
	public static final String CONFIG_WALLET_SHOW_MONEY = "f_show_money_name";

	/**
	 * 白天黑夜，条開關控制
	 */
	public static final String DAY_NIGHT_SWITCH = "f_daynight_switch";
	public static final String CONFIG_NEW_VIDEO_LIVE = "f_switch_news_videoLive";

    public static final String CONFIG_VIDEO_LIVE = "f_config_video_live_switch";
    public static final String CONFIG_VIDEO_LIVE_GIRL = "f_video_live_girl";
	public static final String DEFAULT_SWITCH_ON = "1";
	/**
	 * 以下为默认配置
	 */
	public static final String DEFAULT_RECORD_SYN_TIME = "24";
	public static final String DEFAULT_RECORD_REFRESH_TIME = "60";
	public static final String DEFAULT_SEND_TOPIC_TIME_LIMIT = "30";
	public static final String DEFAULT_TOPIC_COMMENT_TIME_LIMIT = "15";
	public static final String DEFAULT_TOPIC_2ND_COMMENT_TIME_LIMIT = "5";
	public static final String DEFAULT_GAME_BIND = "0";

	public static final String DEFAULT_VIDEO_LIVE_TIME_LIMIT = "0";

	public static final String DEFAULT_SECRET_MAX_LENGTH = "1";

	private static UcmManager sSelf = null;

	private Context mContext;
	private UcmDao mUcmDao;
	private SharedPreferences mPreferences;

	/**
	 * Server values, replaced as a whole when a newer version arrives; looked up before the
	 * defaults in sConfigMap.
	 */
	private HashMap<String, String> mConfigMap;
	private String mAppName;
	private HashMap<String, String> sConfigMap;
	/**
	 * Version of the config now in mConfigMap, 0 until a cached or fetched reply is accepted; sent
	 * as localConfVersion and compared in updateUcm.
	 */
	private int mVersion = 0;
	private int mAppVersion = 0;

	private UcmManager() {
	}

	public synchronized static UcmManager getInstance() {
		if (sSelf == null) {
			sSelf = new UcmManager();
		}
		return sSelf;
	}

	/**
	 * Must be called before sync or any update, since it sets mPreferences and mUcmDao. If
	 * setAppVersion is used, call it first so the cache check compares against the right version
	 * code.
	 */
	public void init(Context context) {
		this.mContext = context;
		mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		mConfigMap = new HashMap<>();
		mUcmDao = new UcmDao();
		initDefaultMap();
		readUcmFromPreferences();
		sync();
	}

	public void sync() {
		HashMap<String, String> params = new HashMap<>();
		params.put("params[localConfVersion]", String.valueOf(mVersion));
		mUcmDao.fetchUcm(params);
	}

	public HashMap<String, String> getAllConfig() {
		return mConfigMap;
	}

	/**
	 * Only the exact string "1" counts as on; a missing key reads as "" and so as off.
	 */
	public boolean getBoolConfig(String key) {
		String config = getConfig(key);
		if (DEFAULT_SWITCH_ON.equals(config)) {
			return true;
		}
		return false;
	}

	/**
	 * Example: with no server reply, f_send_topic_time_limit gives the default "30", and an
	 * unknown key gives "".
	 */
	public String getConfig(String key) {
		String config = null;
		if (mConfigMap != null) {
			config = mConfigMap.get(key);
		}
		if (config == null && sConfigMap != null) {
			config = sConfigMap.get(key);
		}
		if (config == null) {
			config = "";
		}
		return config;
	}

	/**
	 * A reply that fails to parse changes nothing. Otherwise the limit is recomputed as the config
	 * value times 1024, so the default "1" gives 1024; a non-numeric value leaves the previous
	 * limit in place.
	 */
	public void onSuccess(String response) {
		UcmBean.UcmDataBean ucmData = jsonToObj(response);
		if (ucmData != null) {
			updateUcm(ucmData, response);
			try {
				ApiCommonHandel.f_secret_max_length = Integer
						.parseInt(UcmManager.getInstance().getConfig(
								UcmManager.CONFIG_SECRET_MAX_LENGTH)) * 1024;
			} catch (Exception e) {
			}
		}
	}

	public void onError(final VolleyError error) {

	}

	/**
	 * Adds or overrides a default; a server value for the same key still wins in getConfig.
	 */
	public void addDefaultMap(String key, String value) {
		if (sConfigMap == null) {
			sConfigMap = new HashMap<>();
		}
		sConfigMap.put(key, value);
	}

	private void initDefaultMap() {
		if (sConfigMap == null) {
			sConfigMap = new HashMap<>();
		}
		sConfigMap.put(CONFIG_SEND_TOPIC_TIME_LIMIT,
				DEFAULT_SEND_TOPIC_TIME_LIMIT);
		sConfigMap.put(CONFIG_TOPIC_COMMENT_TIME_LIMIT,
				DEFAULT_TOPIC_COMMENT_TIME_LIMIT);
		sConfigMap.put(CONFIG_TOPIC_2ND_COMMENT_TIME_LIMIT,
				DEFAULT_TOPIC_2ND_COMMENT_TIME_LIMIT);
		sConfigMap.put(CONFIG_GAME_BIND, DEFAULT_GAME_BIND);
		// 录播直播开关
        sConfigMap.put(CONFIG_VIDEO_LIVE, "0");
		sConfigMap.put(UcmManager.CONFIG_SECRET_MAX_LENGTH,
				UcmManager.DEFAULT_SECRET_MAX_LENGTH);
	}

	/**
	 * A cache saved under another app version code is deleted unread, so mConfigMap stays empty
	 * and mVersion stays 0. A stored reply that fails to parse, or has a non-numeric version, is
	 * only printed and the defaults stay in effect.
	 */
	private void readUcmFromPreferences() {
		int ver = mPreferences.getInt(UCM_BY_APP_VERSION, 0);
		if (ver != GlobalDefine.APP_VERSION_CODE) {
			SharedPreferences.Editor edit = mPreferences.edit();
			edit.remove(UCM);
			edit.commit();
		} else {
			String jsonStr = mPreferences.getString(UCM, "");

			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					UcmBean.UcmDataBean ucmData = jsonToObj(jsonStr);
					if (ucmData != null) {
						String verStr = ucmData.getVersion();
						Map<String, String> config = ucmData.getConfig();
						if (config != null) {
							mVersion = Integer.valueOf(verStr);
							mConfigMap = (HashMap<String, String>) config;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only a strictly higher version is applied; an equal or lower one leaves memory and storage
	 * untouched. The raw reply is saved with the current app version code so
	 * readUcmFromPreferences can reuse it on a later start of the same build.
	 */
	private void updateUcm(UcmBean.UcmDataBean ucmData, String response) {
		try {
			String verStr = ucmData.getVersion();
			int version = Integer.valueOf(verStr);
			if (version > mVersion) {
				mConfigMap.clear();
				Map<String, String> config = ucmData.getConfig();
				if (config != null) {
					mVersion = version;
					mConfigMap = (HashMap<String, String>) config;
				}
				SharedPreferences.Editor edit = mPreferences.edit();
				edit.putString(UCM, response);
				edit.putInt(UCM_BY_APP_VERSION, GlobalDefine.APP_VERSION_CODE);
				edit.commit();
			}
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}

	/**
	 * Returns null when parsing throws or the parsed bean is null, because the getData call then
	 * throws inside the try.
	 */
	private UcmBean.UcmDataBean jsonToObj(String jsonStr) {
		UcmBean.UcmDataBean ucm = null;
		try {
			UcmBean ucmBean = JSON.parseObject(jsonStr, UcmBean.class);
			ucm = ucmBean.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ucm;
	}

	public void setAppName(String appName) {
		this.mAppName = appName;
		if (!TextUtils.isEmpty(appName)) {
			GlobalDefine.APP_NAME = appName;
		}
	}

	/**
	 * 0 counts as unset and leaves GlobalDefine.APP_VERSION_CODE as it was.
	 */
	public void setAppVersion(int appVersion) {
		this.mAppVersion = appVersion;
		if (appVersion != 0) {
			GlobalDefine.APP_VERSION_CODE = appVersion;
		}
	}

}
