/*
 * Resolves a device ID for the app once per process. init stores the context, then
 * getLocalDeviceId reads the ID from a file on the SD card and falls back to the default shared
 * preferences. A local hit is pushed into the user info helper and the app context. A miss sends
 * the CPU serial, IMEI, a MAC or IP address and the operator to a server, and a returned ID is
 * pushed the same way. Each found ID is written back through saveDecieId to the stores chosen by
 * its count type, posted to a Handler. init must run before the other methods, since they read
 * mContext.
 */
package com.evvenix.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.evvenix.AppContext;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.report.bean.DeviceBean;
import com.evvenix.report.dao.GetDeviceIdDao;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.SdCardUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;

import java.util.HashMap;

/**
 * DevInfoCollectManager
 * 设备ID获取类
 */
public class DevInfoCollectManager {

    /**
     * Lazily created singleton; the context is only set later by init.
     */
    private static DevInfoCollectManager sInstance;
    // 系统设置中保存设备ID的键
    private static final String ZHANGYOUBAO_ID = "zhangyoubaoId";
    /**
     * WIFI网络类型
     */
    private static final String WIFI_NET_TYPE = "WIFI";
    /**
     * DEVICE ID存储的文件名
     */
    private static final String DEVICE_FILE_NAME = "device_id";
    /**
     * DEVICE ID KEY VALUE
     */
    private static final String DEVICE_ID = "device_id";
    /**
     * context
     */
    private Context mContext;

    /**
     * Tell saveDecieId which stores to write: ALL and ONE write both preferences and SD card, TWO
     * only preferences, THREE only the SD card.
     */
    private static final int COUNT_ALL = 0;
    private static final int COUNT_ONE = 1;
    private static final int COUNT_TWO = 2;
    private static final int COUNT_THREE = 3;

    /**
     * Creates the instance under the class lock, checking null twice so concurrent first callers
     * share one instance.
     */
    public static DevInfoCollectManager getInstance() {
        if (sInstance == null) {
            synchronized (DevInfoCollectManager.class) {
                if (sInstance == null) {
                    sInstance = new DevInfoCollectManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化设备信息类
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        String deviceId = getLocalDeviceId();
        // 如果本地获取device ID为空则获取网络DEVICE ID
        if (TextUtils.isEmpty(deviceId)) {
            getDeviceIdFromNet();
        } else {
            AppEngine.getInstance().getUserInfoHelper().setDeviceId(deviceId);
            AppContext.getInstance().setDeviceId(deviceId);
        }
    }

    /**
     * getLocalDeviceId 获取本地的device ID
     *
     * @return String
     */
    public String getLocalDeviceId() {
        // Starts at ONE, so an ID read from the SD card is saved again to both stores.
        int countType = COUNT_ONE;
        String deviceId = "";
        try {
            // 获取本地的SDCARD下device ID
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = FileUtils.getStringFromSd(SdCardUtil.getDeviceIdPath() + DEVICE_FILE_NAME);
                if (TextUtils.isEmpty(deviceId)) {
                    countType = COUNT_TWO;
                }
            }
            // Reached whenever the SD read is empty, so the count ends as THREE even after being
            // set to TWO, and a value found only in preferences is copied to the SD card.
            if (TextUtils.isEmpty(deviceId)) {
                SharedPreferences shareCommon = PreferenceManager.getDefaultSharedPreferences(mContext);
                deviceId = shareCommon.getString(DEVICE_ID, null);
                countType = COUNT_THREE;
            }
            if (!TextUtils.isEmpty(deviceId)) {
                saveDecieId(deviceId, countType);
            }
        } catch (Exception e) {
            LogTool.d("");
        }
        // May return the empty string, or null when preferences hold no entry; init tests it with
        // TextUtils.isEmpty, which treats both as empty.
        return deviceId;
    }

    /**
     * saveDecieId 保存可用的DEVICEID
     *
     * @param deviceId deviceId
     */
    public void saveDecieId(final String deviceId, final int countType) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one; the writes happen later on that thread, after the caller returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                switch (countType) {
                    case COUNT_ALL:
                        saveSpDeviceId(deviceId);
                        saveSDCardDeviceId(deviceId);
                        break;
                    case COUNT_ONE:
                        saveSpDeviceId(deviceId);
                        saveSDCardDeviceId(deviceId);
                        break;
                    case COUNT_TWO:
                        saveSpDeviceId(deviceId);
                        break;
                    case COUNT_THREE:
                        saveSDCardDeviceId(deviceId);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * saveSettingDeviceId 保存至系统设置
     *
     * @param deviceId deviceId
     */
    public void saveSettingDeviceId(String deviceId) {
        try {
            // Writes the ID into system settings; any exception is ignored.
            Settings.System.putString(mContext.getContentResolver(), ZHANGYOUBAO_ID, deviceId);
        } catch (Exception e) {
        }
    }

    /**
     * saveSpDeviceId 保存至共享首选项
     *
     * @param deviceId deviceId
     */
    public void saveSpDeviceId(String deviceId) {
        SharedPreferences shareCommon = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = shareCommon.edit();
        editor.putString(DEVICE_ID, deviceId);
        // commit writes synchronously and its boolean result is ignored.
        editor.commit();
    }

    /**
     * saveSDCardDeviceId 保存至SD卡
     *
     * @param deviceId deviceId
     */
    public void saveSDCardDeviceId(String deviceId) {
        FileUtils.writeString2Sd(deviceId, SdCardUtil.getDeviceIdPath(), DEVICE_FILE_NAME);
    }

    /**
     * getDeviceIdFromNet 从网络获取deviceid
     */
    public void getDeviceIdFromNet() {
        IRequestStatusListener iRequestStatusListener = new IRequestStatusListener() {
            @Override
            public void onStart(int requestId) {

            }

            @Override
            public void onSuccess(int requestId, BaseBean baseBean) {
                // 1000 is the request ID passed to getDeviceIdNet below; other IDs are ignored.
                if (requestId == 1000) {
                    try {
                        DeviceBean result = (DeviceBean) baseBean;
                        // Only a non-empty ID is stored; a failed cast or missing data is
                        // swallowed, leaving the device ID unset.
                        if (result != null && result.getData() != null) {
                            String deviceId = result.getData().getDevice_id();
                            if (!TextUtils.isEmpty(deviceId)) {
                                AppEngine.getInstance().getUserInfoHelper().setDeviceId(deviceId);
                                AppContext.getInstance().setDeviceId(deviceId);
                                // A server ID is saved to both preferences and the SD card.
                                saveDecieId(deviceId, COUNT_ALL);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Errors are dropped; no retry is made here.
            @Override
            public void onError(VolleyError error, int requestId) {

            }

        };
        GetDeviceIdDao getDeviceIdDao = new GetDeviceIdDao();
        getDeviceIdDao.setListener(iRequestStatusListener);
        // Parameters sent with request ID 1000.
        HashMap<String, String> map = new HashMap<>();
        String cpuSerial = AndroidApiUtils.getCPUSerial();
        String imei = AndroidApiUtils.getIMEI(mContext);
        String mac = getMac();
        String operators = AndroidApiUtils.getOperators(mContext);
        map.put("cpu", cpuSerial);
        map.put("imei_idfa", imei);
        map.put("mac", mac);
        map.put("operator", operators);
        getDeviceIdDao.getDeviceIdNet(1000, map);
    }

    /**
     * getMac 设备获取不同网络类型的mac
     *
     * @return String
     */
    private String getMac() {
        String netType = AndroidApiUtils.GetNetworkType(mContext);
        String mac = "";
        // No network type gives the empty string; Wi-Fi gives the interface MAC address and any
        // other type the IP address, so the mac parameter does not always hold a MAC.
        if (TextUtils.isEmpty(netType)) {
            return mac;
        }
        if (WIFI_NET_TYPE.equals(netType)) {
            mac = AndroidApiUtils.getLocalMacAddress(mContext);
        } else {
            mac = AndroidApiUtils.getIpAddress();
        }
        return mac;
    }

}
