package com.evvenix.advert.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.evvenix.GlobalDefine;
import com.evvenix.advert.bean.AdvertConfigBean;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.DownLoadDetailBean;
import com.evvenix.advert.bean.ExpiryDataDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.XinxiliuConfigBean;
import com.evvenix.advert.control.LeDouAdvert;
import com.evvenix.advert.control.OwnAdvert;
import com.evvenix.advert.control.TouTiaoAdvert;
import com.evvenix.advert.dao.AdvertDao;
import com.evvenix.advert.utils.AdvertPerference;
import com.evvenix.base.AdvertHelper;
import com.evvenix.base.AppEngine;
import com.evvenix.base.DownloadReportListenner;
import com.evvenix.base.NotificationDownloadHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.RequestDetailObject;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.ucm.UcmManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's ads, registered at start as the AdvertHelper (AppEngine.setAdvertHelper): the ad
 * config from the server (placements, slots, sources, switches), the cached ads of each
 * placement, the reports (the ads' own beacons and the server's report calls), the click-through
 * (web page, app download, deep link) and the splash ad.
 */
public class AdvertManager extends AdvertHelper {
    private static final String TAG = "AdvertManager";
    public static final String MATERIALS_IMAGE = "img";
    public static final String MATERIALS_MULTI_IMAGE = "multi_img";
    public static final String MATERIALS_FEEDS = "feeds";
    /** Sources of a slot; any other value is the server's own ads. */
    public static final int SOURCE_LEDOU = 12;
    public static final int SOURCE_TOUTIAO = 13;
    /** The target type of an ad that downloads an app; other targets open as a web page. */
    public static final String TARGET_DOWNLOAD = "download";
    private static final long DELETE_FILE_AFTER = 7L * 24 * 3600 * 1000;

    private static final IRequestStatusListener UNHEARD = new IRequestStatusListener() {
        @Override
        public void onStart(int requestCode) {
        }

        @Override
        public void onSuccess(int requestCode, BaseBean bean) {
        }

        @Override
        public void onError(VolleyError error, int requestCode) {
        }
    };

    public AdvertManager(Context context) {
        mContext = context;
    }

    /** The screen that made this helper is gone: it lets go of it. */
    public void onDestroy() {
        mContext = null;
    }

    /**
     * Asks the server for an ad config newer than the stored one and stores what comes; then the
     * ad SDKs start (unless switched off) and the splash ad is fetched for the next splash.
     */
    public void requestAdvertConfig() {
        AdvertDao dao = new AdvertDao(mContext);
        dao.setListener(new IRequestStatusListener() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onSuccess(int requestCode, BaseBean bean) {
                if (bean instanceof AdvertConfigBean && ((AdvertConfigBean) bean).getData() != null
                        && ((AdvertConfigBean) bean).getData().containsKey("modes")) {
                    AdvertPerference.saveAdvertConfig(((AdvertConfigBean) bean).getData());
                }
                LeDouAdvert.initAdvertConfig(null);
                TouTiaoAdvert.initAdvertConfig(null);
                if (getSplashSwitch()) {
                    String alias = getConfigValue(mContext, "SPLASH_MODE");
                    AdvertDao splash = new AdvertDao(mContext);
                    splash.setListener(UNHEARD);
                    splash.requestAdvertContent(getParams(mContext, "SPLASH_MODE", alias), TAG, 0, alias);
                }
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
            }
        });
        dao.getAdvertConfig(0, TAG, AdvertPerference.getVersion());
    }

    /**
     * Asks for the server's own ads of a placement that is on, where getAdvertData finds them: one
     * request for each position of a feed placement (FEEDS_MODE, ...), else one for its alias.
     */
    public void requstAdvertData(Context context, String mode) {
        if (!getAdvertEnabled(mode)) {
            return;
        }
        int[] positions = getAdvertPositionInt(mode);
        if (positions != null) {
            if (context instanceof Activity) {
                OwnAdvert own = new OwnAdvert((Activity) context);
                for (int i = 1; i <= positions.length; i++) {
                    own.loadAdvertData(mode, i, null);
                }
            }
            return;
        }
        String alias = getConfigValue(context, mode);
        if (alias != null) {
            AdvertDao dao = new AdvertDao(context);
            dao.setListener(UNHEARD);
            dao.requestAdvertContent(getParams(context, mode, alias), TAG, 0, alias);
        }
    }

    public static boolean getAdvertEnabled(String mode) {
        XinxiliuConfigBean config = AdvertPerference.getMode(mode);
        return config != null && "1".equals(config.getEnabled());
    }

    public static String[] getAdvertPosition(String mode) {
        XinxiliuConfigBean config = AdvertPerference.getMode(mode);
        return config == null ? null : config.getPosition();
    }

    /** The positions of a placement as numbers (those that are not numbers are left out). */
    public static int[] getAdvertPositionInt(String mode) {
        String[] positions = getAdvertPosition(mode);
        if (positions == null) {
            return null;
        }
        int[] numbers = new int[positions.length];
        int count = 0;
        for (String position : positions) {
            try {
                numbers[count] = Integer.parseInt(position.trim());
                count++;
            } catch (Exception e) {
                // not a position
            }
        }
        return java.util.Arrays.copyOf(numbers, count);
    }

    public static List<XinxiliuConfigBean.IndexBean> getMultiPoses(String mode) {
        XinxiliuConfigBean config = AdvertPerference.getMode(mode);
        return config == null ? null : config.getIndexs();
    }

    /** The alias a placement's own ads are asked for by (a slot's number is added to it). */
    public static String getConfigValue(Context context, String mode) {
        XinxiliuConfigBean config = AdvertPerference.getMode(mode);
        return config == null ? null : config.getAlias();
    }

    public static boolean isLeDouAdvertClosed() {
        return "1".equals(AdvertPerference.getAdvertConfig("f_advert_ledou_close"));
    }

    public static boolean isTouTiaoAdvertClosed() {
        return "1".equals(AdvertPerference.getAdvertConfig("f_advert_toutiao_close"));
    }

    /** The params of an ad request: the alias asked for, the app, and the last touch on an ad. */
    public static Map<String, String> getParams(Context context, String mode, String alias) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[position]", alias);
        params.put("params[game_alias]", GlobalDefine.APP_NAME);
        AdvertHelper helper = AppEngine.getInstance().getAdvertHelper();
        if (helper != null) {
            for (Object key : helper.getSiteParams().keySet()) {
                params.put("params[" + key + "]", String.valueOf(helper.getSiteParams().get(key)));
            }
        }
        return params;
    }

    /**
     * The stored ad of a placement's position (the alias rule of OwnAdvert.loadAdvertData), null
     * when there is none or it has expired.
     */
    public static AdvertDetailBean getAdvertData(Context context, String mode, int index) {
        String alias = getConfigValue(context, mode);
        if (alias == null) {
            return null;
        }
        if ("NEWS_MODE".equals(mode) || "FEEDS_MODE".equals(mode) || "COMMENT_MODE".equals(mode)
                || ("FLASH_BOX_MODE".equals(mode) && index != 1)) {
            alias = alias + index;
        }
        String json = AdvertCacheUitl.getData(alias);
        AdvertListBean list = json == null ? null : JSON.parseObject(json, AdvertListBean.class);
        if (list == null || list.getData() == null || list.getData().isEmpty()) {
            return null;
        }
        AdvertDetailBean bean = list.getData().get(0);
        long now = System.currentTimeMillis() / 1000;
        if (bean.getValid_period() > 0 && bean.getAdvertStartTime() + bean.getValid_period() < now) {
            return null;
        }
        if (bean.getExpiry_date() != null) {
            for (ExpiryDataDetailBean expiry : bean.getExpiry_date()) {
                if (expiry != null && expiry.getEnd_time() > 0 && expiry.getEnd_time() < now) {
                    return null;
                }
            }
        }
        return bean;
    }

    /** Asks for the server's own ad of a news-list slot. */
    public void requestNewsAd(Activity activity, int pos, AdvertLoadListener listener) {
        new OwnAdvert(activity).getNewsListAdvert(pos, 0, listener);
    }

    public static String getSHA(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static void reportSdkLoad(Context context, Map<String, String> params) {
        new AdvertDao(context).reportSdkAdvert(params, TAG, "report.load");
    }

    public static void reportSdkLoadFail(Context context, Map<String, String> params) {
        params.put("params[type]", "load");
        new AdvertDao(context).reportSdkAdvert(params, TAG, "report.fail");
    }

    public static void reportSdkShow(Context context, Map<String, String> params) {
        new AdvertDao(context).reportSdkAdvert(params, TAG, "report.show");
    }

    public static void reportSdkClick(Context context, Map<String, String> params) {
        new AdvertDao(context).reportSdkAdvert(params, TAG, "report.click");
    }

    /** Sends the ad's load beacons. */
    public static void reportLoadEvent(Context context, AdvertDetailBean bean) {
        if (bean != null && bean.getBeacons() != null) {
            sendBeacons(context, bean.getBeacons().getLoad());
        }
    }

    public static void reportShowEvent(Context context, AdvertDetailBean bean) {
        if (bean != null && isToReport(bean, bean.getReportShowStatus())) {
            bean.setReportShowStatus("1");
            sendBeacons(context, bean.getBeacons().getShow());
        }
    }

    public static void reportClickEvent(Context context, AdvertDetailBean bean) {
        if (bean != null && isToReport(bean, bean.getReportClickStatus())) {
            bean.setReportClickStatus("1");
            sendBeacons(context, bean.getBeacons().getClick());
        }
    }

    /** Sends the beacons of a step of the ad's app download (AdvertHelper.DOWNLAOD_START ...). */
    public static void reportDownLoadEvent(Context context, AdvertDetailBean bean, int what) {
        if (bean == null) {
            return;
        }
        if (what == DOWNLAOD_START && isToReport(bean, bean.getReportdownStartStatus())) {
            bean.setReportdownStartStatus("1");
            sendBeacons(context, bean.getBeacons().getDownload());
        } else if (what == DOWNLAOD_END && isToReport(bean, bean.getReportdownEndStatus())) {
            bean.setReportdownEndStatus("1");
            sendBeacons(context, bean.getBeacons().getDownload_success());
        } else if (what == INSTALL_START && isToReport(bean, bean.getReportInstallStartStatus())) {
            bean.setReportInstallStartStatus("1");
            sendBeacons(context, bean.getBeacons().getInstall_start());
        } else if (what == INSTALL_END && isToReport(bean, bean.getReportInstallEndStatus())) {
            bean.setReportInstallEndStatus("1");
            sendBeacons(context, bean.getBeacons().getInstall_success());
        }
    }

    private static boolean isToReport(AdvertDetailBean bean, String status) {
        return bean.getBeacons() != null && (bean.isIs_duplicate_report() || !"1".equals(status));
    }

    private static void sendBeacons(Context context, List<RequestDetailObject> beacons) {
        if (beacons == null) {
            return;
        }
        AdvertDao dao = new AdvertDao(context);
        dao.setListener(UNHEARD);
        for (RequestDetailObject beacon : beacons) {
            if (beacon == null || TextUtils.isEmpty(beacon.getUrl())) {
                continue;
            }
            if ("POST".equalsIgnoreCase(beacon.getMethod())) {
                dao.sendPostAdvertReport(new HashMap<String, String>(), null, beacon.getUrl(), 0);
            } else {
                dao.sendGetAdvertReport(new HashMap<String, String>(), null, beacon.getUrl(), 0);
            }
        }
    }

    /**
     * Opens an ad's target: its deep link when an app takes it; an app download (the ad's
     * download list, else the target itself) when the target type is TARGET_DOWNLOAD or the
     * target is an .apk address; else the target as a web page.
     */
    public static void goToAdvertDetail(Activity activity, String targetContent, String targetType, String deepLink,
                                        List<DownLoadDetailBean> download, DownloadReportListenner listenner) {
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(deepLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                return;
            }
        }
        if (TARGET_DOWNLOAD.equals(targetType) || isAPKURL(targetContent)) {
            String url = targetContent;
            String name = null;
            if (download != null && !download.isEmpty() && download.get(0) != null) {
                url = download.get(0).getUrl();
                name = download.get(0).getName();
            }
            NotificationDownloadHelper helper = AppEngine.getInstance().getNotificationDownloadHelper();
            if (helper != null) {
                helper.download(activity, url, name, listenner);
            }
        } else if (!TextUtils.isEmpty(targetContent)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", targetContent);
            ActivityUtils.next(activity, WebViewActivity.class, bundle);
        }
    }

    /** Reports the click of an ad and opens its target, reporting the steps of a download. */
    @Override
    public void goToAdvertDetail(final Activity activity, BaseBean contentBean) {
        if (!(contentBean instanceof AdvertDetailBean)) {
            return;
        }
        final AdvertDetailBean bean = (AdvertDetailBean) contentBean;
        reportClickEvent(activity, bean);
        goToAdvertDetail(activity, bean.getTarget_content(), bean.getTarget_type(), bean.getDeepLink(),
                bean.getDownload(), new DownloadReportListenner() {
                    @Override
                    public void reportDownload(int what) {
                        reportDownLoadEvent(activity, bean, what);
                    }
                });
    }

    @Override
    public boolean getSplashSwitch() {
        return getAdvertEnabled("SPLASH_MODE");
    }

    /** A splash setting of the remote config, in seconds (0 when unset). */
    @Override
    public int getSplashConfig(String align) {
        try {
            return Integer.parseInt(UcmManager.getInstance().getConfig(align));
        } catch (Exception e) {
            return 0;
        }
    }

    /** The video pages of this app carry no ad of their own. */
    @Override
    public void sendVideoAdvertReq() {
    }

    /**
     * Shows the splash ad from the source the SPLASH_MODE config gives its first slot (the
     * server's own ad by default); when it ends, the close listener hears it.
     */
    @Override
    public void showSplashAdvert(Activity activity, boolean isColdStart) {
        setShowingAd(true);
        AdvertLoadListener end = new AdvertLoadListener() {
            @Override
            public void onAdSuccess() {
                splashEnded();
            }

            @Override
            public void onAdError() {
                splashEnded();
            }
        };
        List<XinxiliuConfigBean.IndexBean> slots = getMultiPoses("SPLASH_MODE");
        int source = 0;
        if (slots != null && !slots.isEmpty() && slots.get(0).getSource_type() != null
                && slots.get(0).getSource_type().length > 0) {
            source = slots.get(0).getSource_type()[0];
        }
        if (source == SOURCE_LEDOU) {
            new LeDouAdvert(activity).getSplashAdvert(end);
        } else if (source == SOURCE_TOUTIAO) {
            new TouTiaoAdvert(activity).getSplashAdvert(end);
        } else {
            showOwnSplash(activity, end);
        }
    }

    private void splashEnded() {
        setShowingAd(false);
        if (advertCloseListener != null) {
            advertCloseListener.advertFinsh();
            advertCloseListener = null;
        }
    }

    /**
     * The server's own splash ad over the screen for f_config_flash_jump_time seconds (3 when
     * unset); a tap reports the click and opens the target.
     */
    private void showOwnSplash(final Activity activity, final AdvertLoadListener end) {
        final AdvertDetailBean bean = AdvertCacheUitl.splashAdData;
        String url = null;
        if (bean != null && bean.getMaterials() != null && !bean.getMaterials().isEmpty()) {
            MaterialsDetailBean material = bean.getMaterials().get(0);
            if (material != null && MATERIALS_IMAGE.equals(material.getType()) && material.getImg() != null
                    && !material.getImg().isEmpty()) {
                url = material.getImg().get(0).getUrl();
            }
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (TextUtils.isEmpty(url) || content == null) {
            end.onAdError();
            return;
        }
        final ImageView splash = new ImageView(activity);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        content.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(AdvertFileUitl.getLocalAdvertUri(url)).into(splash);
        reportShowEvent(activity, bean);
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (splash.getParent() != null) {
                    content.removeView(splash);
                    end.onAdSuccess();
                }
            }
        };
        splash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.run();
                goToAdvertDetail(activity, bean);
            }
        });
        int seconds = getSplashConfig("f_config_flash_jump_time");
        new Handler().postDelayed(close, (seconds > 0 ? seconds : 3) * 1000L);
    }

    /** The video pages of this app carry no ad of their own. */
    @Override
    public View getVideoAdvertView(Activity context, View.OnClickListener listener) {
        return null;
    }

    /** Deletes the downloaded apps a week after the first download completed. */
    @Override
    public void autoDeleteFile() {
        SharedPreferences prefs = mContext.getSharedPreferences("delete_file", Context.MODE_PRIVATE);
        long first = prefs.getLong("delete_file_TIME", 0);
        if (first == 0 || System.currentTimeMillis() - first < DELETE_FILE_AFTER) {
            return;
        }
        File[] files = new File(GlobalDefine.ADVERT_DOWNLOAD_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        prefs.edit().putLong("delete_file_TIME", 0).apply();
    }

}
