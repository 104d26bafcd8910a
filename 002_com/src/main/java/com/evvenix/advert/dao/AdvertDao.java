/*
 * Sends advert HTTP requests and passes each outcome to the status listener inherited from
 * BaseDao, tagged with the caller's requestCode. Ad lists, reward videos, reward claims and config
 * lookups go through GameApiClient. The report methods and the target-content lookup build
 * AdvertStringRequest objects and add them to one lazily created, process-wide request queue. Ad
 * lists returned by requestAdvertContent are also cached by saveAdvertData, which uses
 * AdvertManager config to choose where they go: in-memory AdvertCacheUitl fields for the splash,
 * news, news-detail and comment aliases, or persisted storage with a SHA of the first material for
 * any other alias.
 */
package com.evvenix.advert.dao;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.AppContext;
import com.evvenix.advert.AdvertStringRequest;
import com.evvenix.advert.activity.AdvertCacheUitl;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertConfigBean;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.GDTTargetContent;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.VideoRewardBean;
import com.evvenix.base.URLHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.RequestQueue;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.Response.ErrorListener;
import com.evvenix.support.component.volley.Response.Listener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;
import com.evvenix.support.component.volley.toolbox.HurlStack;
import com.evvenix.support.component.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Keeps a context for config lookups and three alias prefixes that are filled on first use; the
 * request queue is static and shared by all instances.
 */
public class AdvertDao extends BaseDao {
    private Context mActivity;
    /**
     * Prefix for news-list aliases, filled by getAlias; saveAdvertData cuts it off the alias to
     * get the item id.
     */
    private String newsAlias;
    /**
     * Prefix for comment aliases, filled by getCommentAlias and cut off the alias the same way as
     * newsAlias.
     */
    private String newsCommentAlias;
    /**
     * Full news-detail alias, filled by getDetailAlias and compared whole rather than as a prefix.
     */
    private String newsDetailAlias;
    /**
     * Created on the first getRequestQueue call and reused after that by every AdvertDao.
     */
    private static RequestQueue mVolleyQueue = null;

    public AdvertDao(Context activity) {
        this.mActivity = activity;
    }

    /**
     * Issues a GET to url with empty params and headers. A non-empty body is parsed as
     * GDTTargetContent, and only a non-null result with ret == 0 counts as success. An empty body,
     * a null parse result or any other ret reaches onError with a null error, so listeners must
     * accept a null VolleyError.
     */
    public void requestTargetContent(String url, final int requestCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> headers = new HashMap<String, String>();
        String tag = AdvertDao.class.getSimpleName();

        advertGetReport(params, headers, tag, new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    GDTTargetContent advertTargetContent = parseJsonObject(s, GDTTargetContent.class);
                    if (advertTargetContent != null && advertTargetContent.getRet() == 0) {
                        mIRequestStatusListener.onSuccess(requestCode, advertTargetContent);
                    } else {
                        mIRequestStatusListener.onError(null, requestCode);
                    }
                } else {
                    mIRequestStatusListener.onError(null, requestCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }

        }, url);
    }

    /**
     * 获取广告请求
     */
    public void requestAdvertContent(Map param, String url,
                                     final int requestCode, final String alias) {
        // Overwrites any api entry already in the caller's map, and changes that map in place.
        param.put("api", URLHelper.METHOD_APP_OWN_ADVERT);

        GameApiClient.postReqWithUrl(param, url, new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String arg0) {
                // The parsed list is cached before the listener is told, so a listener that reads
                // AdvertCacheUitl already sees this response; an empty body skips caching and
                // reports success with null.
                if (!TextUtils.isEmpty(arg0)) {
                    AdvertListBean beans = parseJsonObject(arg0, AdvertListBean.class);
                    saveAdvertData(beans, alias);
                    mIRequestStatusListener.onSuccess(requestCode, beans);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.ADVERT_API_URL);
    }

    /**
     * Sends the request and ignores the outcome: the method name becomes the api entry of the
     * caller's map, and every callback is empty, so neither result nor failure is reported.
     */
    public void reportSdkAdvert(Map param, String url, String method) {
        param.put("api", method);
        GameApiClient.postReqWithUrl(param, url, new Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String arg0) {
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, false, URLHelper.ADVERT_API_URL);
    }

    public void fetchVideoAd(Map param, final int requestCode, String url, String materialId) {
        // Both entries are added to the caller's map; unlike requestAdvertContent, the parsed
        // result is not cached.
        param.put("api", "ads.getrewardvideo");
        param.put("params[materialId]", materialId);
        GameApiClient.postReqWithUrl(param, url, new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    AdvertListBean advertListBean = parseJsonObject(s, AdvertListBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, advertListBean);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.ADVERT_API_URL);
    }


    /**
     * Builds its own param map. Only onSuccess is ever signalled: onStart and the error callback
     * are empty, and the body is parsed as VideoRewardBean without the empty-body check the other
     * methods use.
     */
    public void gainReward(final int requestCode, String url) {
        Map<String, String> param = new HashMap<>();
        param.put("api", "videoad.gainReward");
        GameApiClient.postReqWithUrl(param, url, new Listener<String>() {
            @Override
            public void onStart() {
            }


            @Override
            public void onResponse(String s) {
                VideoRewardBean videoRewardBean = parseJsonObject(s, VideoRewardBean.class);
                mIRequestStatusListener.onSuccess(requestCode, videoRewardBean);
            }

        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, false, URLHelper.ADVERT_API_URL);
    }

    /**
     * 保存广告数据
     *
     * @param beans 对象
     */
    public void saveAdvertData(AdvertListBean beans, String alias) {
        try {
            if (AdvertManager.getConfigValue(mActivity, "SPLASH_MODE")
                    .equals(alias)) {
                // The splash cache holds only the first ad of the list and replaces any earlier
                // one.
                AdvertCacheUitl.splashAdData = beans.getData().get(0);
            } else if (alias.startsWith(getAlias("NEWS_MODE"))) {
                if (beans != null) {
                    // newsAlias is non-null here because getAlias ran in the condition above. For
                    // example, with prefix news_ and alias news_12, itemsId is 12.
                    String itemsId = alias.substring(newsAlias.length());
                    AdvertListBean listBean = AdvertCacheUitl.newsAdData.get(itemsId);
                    // The first response for an item is stored as is, and later ones append their
                    // ads to the stored list, so repeated loads for the same id add up rather than
                    // replace.
                    if (listBean == null) {
                        AdvertCacheUitl.newsAdData.put(itemsId, beans);
                    } else {
                        List<AdvertDetailBean> dataBeans = listBean.getData();
                        if (dataBeans == null) {
                            listBean.setData(beans.getData());
                        } else {
                            dataBeans.addAll(beans.getData());
                        }
                    }
                }
            } else if (alias.equals(getDetailAlias("NEWS_DETAIL_MODE"))) {
                if (beans != null) {
                    // Detail ads share one bucket under the literal key NEWS_DETAIL_MODE, whatever
                    // the configured alias value is.
                    AdvertListBean listBean = AdvertCacheUitl.newsDetailAdData.get("NEWS_DETAIL_MODE");
                    if (listBean == null) {
                        AdvertCacheUitl.newsDetailAdData.put("NEWS_DETAIL_MODE", beans);
                    } else {
                        List<AdvertDetailBean> dataBeans = listBean.getData();
                        if (dataBeans == null) {
                            listBean.setData(beans.getData());
                        } else {
                            dataBeans.addAll(beans.getData());
                        }
                    }
                }
            } else if (alias.startsWith(getCommentAlias("COMMENT_MODE"))) {
                if (beans != null) {
                    // newsCommentAlias was set by getCommentAlias in the condition above, and what
                    // follows the prefix keys the per-item comment cache.
                    String itemsId = alias.substring(newsCommentAlias.length());
                    AdvertListBean listBean = AdvertCacheUitl.newsCommentAdData.get(itemsId);
                    if (listBean == null) {
                        AdvertCacheUitl.newsCommentAdData.put(itemsId, beans);
                    } else {
                        List<AdvertDetailBean> dataBeans = listBean.getData();
                        if (dataBeans == null) {
                            listBean.setData(beans.getData());
                        } else {
                            dataBeans.addAll(beans.getData());
                        }
                    }
                }
            } else {
                saveDataLocal(beans, alias);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the first non-null config value on the instance. After that, the configKey of later
     * calls is ignored; while the value is null, it is fetched again on each call.
     */
    private String getAlias(String configKey) {
        if (newsAlias == null) {
            newsAlias = AdvertManager.getConfigValue(mActivity, configKey);
        }
        return newsAlias;
    }

    private String getDetailAlias(String configKey) {
        if (newsDetailAlias == null) {
            newsDetailAlias = AdvertManager.getConfigValue(mActivity, configKey);
        }
        return newsDetailAlias;
    }

    private String getCommentAlias(String configKey) {
        if (newsCommentAlias == null) {
            newsCommentAlias = AdvertManager.getConfigValue(mActivity, configKey);
        }
        return newsCommentAlias;
    }

    /**
     * Persists the list under the alias, driven by its first ad: it stamps that ad's start time,
     * hashes the ad's first material as JSON and stores the whole serialized list together with
     * that hash.
     */
    private void saveDataLocal(AdvertListBean beans, String alias) {
        if (beans != null && beans.getData() != null) {
            List<AdvertDetailBean> dataBeans = beans.getData();
            if (dataBeans != null) {
                AdvertDetailBean data = dataBeans.get(0);
                // Whole seconds since the epoch, so 1,700,000,000,123 ms becomes 1,700,000,000.
                // The stamp is set before serialization, so the stored JSON includes it.
                data.setAdvertStartTime(System.currentTimeMillis() / 1000);
                if (data != null) {
                    MaterialsDetailBean materials = data.getMaterials().get(0);
                    String type = materials.getType();
                    List imgs = new ArrayList<>();
                    // The image URLs come from the plain image list, the first multi-image group
                    // or the first feed entry, depending on the material type.
                    if (AdvertManager.MATERIALS_IMAGE.equals(type)) {
                        imgs.addAll(materials.getImg());
                    } else if (AdvertManager.MATERIALS_MULTI_IMAGE.equals(type)) {
                        imgs.addAll(materials.getMulti_img().get(0).getImgs());
                    } else if (AdvertManager.MATERIALS_FEEDS.equals(type)) {
                        imgs.addAll(materials.getFeeds().get(0).getImgs());
                    }
                    // If hashing or serialization fails, the value stays an empty string, and
                    // saveData is still called for the alias.
                    String shaData = "";
                    try {
                        shaData = AdvertManager.getSHA(JSONObject.toJSONString(materials));
                    } catch (Exception e) {
                    }
                    String dataStr = "";
                    try {
                        dataStr = JSONObject.toJSONString(beans);
                    } catch (Exception e) {
                    }
                    AdvertCacheUitl.saveData(alias, dataStr, shaData);
                }
            }

        }
    }


    /**
     * Reads api from params only for logging. A value that is not a String throws
     * ClassCastException, which is caught and leaves api empty. The request itself goes through
     * advertPostReport.
     */
    public void sendPostAdvertReport(Map params, Map<String, String> headers, String url, final int requestCode) {
        String api = "";
        try {
            api = (String) params.get("api");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogTool.i("AdvertDao", "sendPostAdvertReport api : " + api + "  url : " + url);

        // Copied into a final local so the anonymous callbacks can log it.
        final String reportApi = api;
        String tag = AdvertDao.class.getSimpleName();

        advertPostReport(params, headers, tag, new Listener<String>() {

            @Override
            public void onResponse(String result) {
                LogTool.i("AdvertDao", "sendPostAdvertReport api : " + reportApi + "  url : " + url + "  result : " + result);
                if (!TextUtils.isEmpty(result)) {
                    BaseBean bean = parseJsonObject(result, BaseBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The message stays empty when error is null, so building the log line cannot
                // throw.
                String message = "";
                if (error != null) {
                    message = error.getMessage();
                }
                LogTool.i("AdvertDao", "sendPostAdvertReport api : " + reportApi + "  url : " + url + "  error : " + message);
                mIRequestStatusListener.onError(error, requestCode);
            }

        }, url);
    }

    /**
     * GET counterpart of sendPostAdvertReport, with the same logging, parsing and listener calls,
     * sent through advertGetReport.
     */
    public void sendGetAdvertReport(Map params, Map<String, String> headers, String url, final int requestCode) {
        String api = "";
        try {
            api = (String) params.get("api");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogTool.i("AdvertDao", "sendGetAdvertReport api : " + api + "  url : " + url);

        final String reportApi = api;
        String tag = AdvertDao.class.getSimpleName();

        advertGetReport(params, headers, tag, new Listener<String>() {

            @Override
            public void onResponse(String result) {
                LogTool.i("AdvertDao", "sendGetAdvertReport api : " + reportApi + "  url : " + url + "  result : " + result);
                if (!TextUtils.isEmpty(result)) {
                    BaseBean bean = parseJsonObject(result, BaseBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String message = "";
                if (error != null) {
                    message = error.getMessage();
                }
                LogTool.i("AdvertDao", "sendGetAdvertReport api : " + reportApi + "  url : " + url + "  error : " + message);
                mIRequestStatusListener.onError(error, requestCode);
            }

        }, url);
    }


    // method 1 = POST
    public static void advertPostReport(final Map<String, String> params, final Map<String, String> header, String tag, Listener<String> listener, ErrorListener error_listener, String url) {
        // Method code 1 with the params after GameApiClient.getAuthorizeParam, the application
        // context and the headers. The tag groups every request from this class under one name.
        AdvertStringRequest stringRequest = new AdvertStringRequest(1, url, listener, error_listener, GameApiClient.getAuthorizeParam(params), AppContext.getInstance().getApp(), header);
        stringRequest.setTag(tag);
        // The static queue means requests outlive any single AdvertDao instance.
        AdvertDao.getRequestQueue().add(stringRequest);
    }

    // method 0 = GET
    public static void advertGetReport(Map<String, String> params, Map<String, String> header, String tag, Listener<String> listener, ErrorListener error_listener, String url) {
        // Same as advertPostReport, but with method code 0.
        AdvertStringRequest stringRequest = new AdvertStringRequest(0, url, listener, error_listener, GameApiClient.getAuthorizeParam(params), AppContext.getInstance().getApp(), header);
        stringRequest.setTag(tag);
        AdvertDao.getRequestQueue().add(stringRequest);
    }

    /**
     * Synchronized so that concurrent first callers create only one queue. It first tries a
     * HurlStack with a TLS socket factory and falls back to a default queue if that throws.
     * createSslSocketFactory returns null instead of throwing, so its own failures do not reach
     * the fallback.
     */
    public synchronized static RequestQueue getRequestQueue() {
        if (mVolleyQueue == null) {
            try {
                HurlStack stack = new HurlStack(null, createSslSocketFactory());
                mVolleyQueue = Volley.newRequestQueue(AppContext.getInstance().getApp(), stack);
            } catch (Exception e) {
                mVolleyQueue = Volley.newRequestQueue(AppContext.getInstance().getApp());
            }
        }

        return mVolleyQueue;
    }

    /**
     * Builds the factory from a TLS SSLContext with default key and trust managers and a new
     * SecureRandom; on NoSuchAlgorithmException or KeyManagementException it returns null.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory socketFactory = null;

        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // null trust managers: use the platform's default certificate validation
            sslContext.init(null, null, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }
        return socketFactory;
    }

    /**
     * 广告配置
     */
    public void getAdvertConfig(final int requestCode, String url, String version) {
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        params.put("api", URLHelper.METHOD_APP_ADVERT_CONFIG);
        GameApiClient.postWithUrl(URLHelper.ADVERT_API_URL, params, url, new Listener<String>() {

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    AdvertConfigBean bean = parseJsonObject(s, AdvertConfigBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }

        }, false, "v2");
    }


}
