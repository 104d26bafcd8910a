/*
 * Builds and sends this app's HTTP requests through one lazily created RequestQueue, for the game
 * API, the user server, file uploads, full-URL calls, ad reports and blocking calls. Most cached
 * POSTs go through postWithUrl, which may move the host to a per-game subdomain with toGameUrl. It
 * then either answers from NetCacheDBTask or hands off to doPostFromNetwork. Each request gets its
 * query string from getFullUrl or getFullUrlWithUrl and its body from getAuthorizeParam, which
 * writes identity, device and time fields into the caller's own map. Tags set on requests let
 * cancelPost drop them as a group.
 */
package com.evvenix.support.component.volley;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvenix.AppContext;
import com.evvenix.GameConfiguration;
import com.evvenix.GlobalDefine;
import com.evvenix.base.MockList;
import com.evvenix.base.URLHelper;
import com.evvenix.database.NetCacheDBTask;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ServerApiTimeUtils;
import com.evvenix.support.component.volley.dao.CheckClockManager;
import com.evvenix.support.component.volley.toolbox.RequestFuture;
import com.evvenix.support.component.volley.toolbox.StringRequest;
import com.evvenix.support.component.volley.toolbox.StringRequestWithoutRetry;
import com.evvenix.support.component.volley.toolbox.Volley;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 请求管理类
 *
 */
public class GameApiClient {
    /**
     * The one queue every method here posts to. It stays null until the first call to
     * getRequestQueue.
     */
    private static RequestQueue mVolleyQueue = null;

    /**
     * Synchronized, so two threads making the first call concurrently cannot each build a queue.
     * The queue is bound to the application object held by AppContext.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (mVolleyQueue == null) {
            mVolleyQueue = Volley.newRequestQueue(AppContext.getInstance().getApp());
        }
        return mVolleyQueue;
    }

    /**
     * cancelPost
     *
     * @param Tag
     */
    public static void cancelPost(String Tag) {
        // Asks the shared queue to cancel requests carrying this tag. A request posted with no
        // tag, as postWithFullUrl does, cannot be reached this way.
        getRequestQueue().cancelAll(Tag);
    }

    /**
     * @param params
     * @param listener
     * @param errorListener
     */
    public static void post(Map<String, String> params, String Tag, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, String... apiVersion) {
        // Only the first vararg is read and any extra ones are ignored. With none, "v1" is used,
        // and it ends up as the apiVersion body field.
        String versionName = "v1";
        if (apiVersion.length > 0) {
            versionName = apiVersion[0];
        }
        NetworkUtils.checkNetWork(AppContext.getInstance().getApp());
        // The query string is built on the unprefixed URL first. toGameUrl then only inserts text
        // just after the scheme, so the query part is kept. Unlike postWithUrl, this path sets no
        // cache key on the request.
        String url = getFullUrl(URLHelper.SERVER_API_URL, params);
        url = toGameUrl(url, params);
        // getAuthorizeParam adds its fields to the caller's params map before the request is
        // created.
        StringRequest stringRequest = GameStringRequest.createStringRequest(Request.Method.POST, url, listener,
                errorListener, getAuthorizeParam(params, versionName), AppContext.getInstance().getApp());

        stringRequest.setTag(Tag);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Same version rule as the first post overload, but this one routes through postWithUrl, so
     * the cache can answer instead of the network.
     */
    public static void post(Map<String, String> params, String Tag, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, boolean isUseCache, String... apiVersion) {
        String versionName = "v1";
        if (apiVersion.length > 0) {
            versionName = apiVersion[0];
        }
        postWithUrl(URLHelper.SERVER_API_URL, params, Tag, listener, errorListener, isUseCache, versionName);
    }

    /**
     * Fixes apiVersion to "v2" and otherwise behaves like the cached post overload.
     */
    public static void postV2(Map<String, String> params, String Tag, Response.Listener<String> listener,
                            Response.ErrorListener errorListener, boolean isUseCache) {
        String versionName = "v2";
        postWithUrl(URLHelper.SERVER_API_URL, params, Tag, listener, errorListener, isUseCache, versionName);
    }

    /**
     * Lets the caller choose the base URL. toGameUrl may still rewrite it when the api is a game
     * API.
     */
    public static void postReqWithUrl(Map<String, String> params, String Tag, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, boolean isUseCache, String url, String... apiVersion) {
        String versionName = "v1";
        if (apiVersion.length > 0) {
            versionName = apiVersion[0];
        }
        postWithUrl(url, params, Tag, listener, errorListener, isUseCache, versionName);
    }

    /**
     * When connected, a cache entry is accepted only within the per-api age from
     * ServerApiTimeUtils. When offline, the lookup takes no age, so an older entry may still
     * answer. An empty or missing entry falls through to the network in both cases. On a cache hit
     * the listener runs at once on the calling thread, Tag is not used and the error listener is
     * never called.
     */
    public static void postWithUrl(String url, Map<String, String> params, String Tag, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener, boolean isUseCache, String versionName) {
        String baseUrl = toGameUrl(url, params);
        if (isUseCache) {
            if (NetworkUtils.isConnect(AppContext.getInstance().getApp())) {
                // Reads the "api" entry, which may be null. ServerApiTimeUtils receives whatever
                // is found.
                String key = params.get("api");
                int cacheTime = ServerApiTimeUtils.getCacheTimeFromApi(key);
                String returnJson = NetCacheDBTask.getCache(getCacheKey(baseUrl, params), cacheTime,
                        AppContext.getInstance().getApp());
                if (!TextUtils.isEmpty(returnJson)) {
                    listener.onResponse(returnJson);
                } else {
                    // baseUrl already carries any game prefix, so the cache key built later in
                    // doPostFromNetwork matches the one looked up here.
                    doPostFromNetwork(baseUrl, params, Tag, listener, errorListener, versionName);
                }
            } else {
                String returnJson = NetCacheDBTask.getCache(getCacheKey(baseUrl, params), AppContext.getInstance().getApp());
                if (!TextUtils.isEmpty(returnJson)) {
                    listener.onResponse(returnJson);
                } else {
                    doPostFromNetwork(baseUrl, params, Tag, listener, errorListener, versionName);
                }
            }
        } else {
            doPostFromNetwork(baseUrl, params, Tag, listener, errorListener, versionName);
        }
    }

    private static String toGameUrl(String url, Map<String, String> params) {
        String outUrl = url;
        try {
            if (!TextUtils.isEmpty(url) && params != null) {
                String api = (params != null ? params.get("api") : "");

                if (GameConfiguration.isGameApi(api)) {
                    String gameId = params.get("params[game]");
                    if (!TextUtils.isEmpty(gameId)) {
                        int replacePos = "http://".length();
                        if (outUrl.startsWith("http://") && !outUrl.startsWith(gameId, replacePos)) {
                            StringBuilder sb = new StringBuilder(outUrl);
                            sb.insert(replacePos, gameId + ".");
                            outUrl = sb.toString();
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return outUrl;
    }

    /**
     * 发送广告相关的post请求
     * 提交统一使用uid,token
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    private static void doPostFromNetworkAdvertForReport(Map<String, String> params, String Tag,
                                                         Response.Listener<String> listener, Response.ErrorListener errorListener, String cacheBaseURl) {
        NetworkUtils.checkNetWork(AppContext.getInstance().getApp());
        // The cache key is built with getFullUrl on the base URL. The URL actually requested comes
        // from getFullUrlAdvertForReport, so the two strings differ.
        String mCacheKey = getCacheKey(cacheBaseURl, params);
        String url = getFullUrlAdvertForReport(params, cacheBaseURl);
        StringRequest stringRequest = GameStringRequest.createStringRequest(Request.Method.POST, url, listener,
                errorListener, getAuthorizeParam(params), AppContext.getInstance().getApp());
        stringRequest.setTag(Tag);
        stringRequest.setmCacheKey(mCacheKey);
        getRequestQueue().add(stringRequest);
    }

    /**
     * Builds the ad-report query with a fixed type and module. Unlike getFullUrl, it adds no
     * userId and has no mock redirect.
     */
    private static String getFullUrlAdvertForReport(Map<String, String> params, String cacheBaseURl) {
        StringBuilder sb = new StringBuilder();
        sb.append(cacheBaseURl);
        sb.append("?api=").append(params.get("api"));
        sb.append("&type=promotionDownloadConfirm");
        sb.append("&module=ad");
        sb.append("&game=").append(GlobalDefine.APP_NAME);
        sb.append("&platformVersion=").append(GlobalDefine.APP_VERSION_CODE);
        return sb.toString();
    }

    /**
     * 从网络请求数据并缓存
     *
     * @param params
     * @param listener
     * @param errorListener
     */
    private static void doPostFromNetwork(String cacheKey, Map<String, String> params, String Tag,
                                          Response.Listener<String> listener, Response.ErrorListener errorListener, String versionName) {
        NetworkUtils.checkNetWork(AppContext.getInstance().getApp());
        // The key is built before getAuthorizeParam adds its fields to params. It is therefore
        // made from the same entries as the lookup key in postWithUrl. Despite its name, the first
        // argument is the URL prefix.
        String mCacheKey = getCacheKey(cacheKey, params);
        String url = getFullUrl(cacheKey, params);
        StringRequest stringRequest = GameStringRequest.createStringRequest(Request.Method.POST, url, listener,
                errorListener, getAuthorizeParam(params, versionName), AppContext.getInstance().getApp());
        // The tag makes this request cancellable through cancelPost. The cache key is attached to
        // the request itself.
        stringRequest.setTag(Tag);
        stringRequest.setmCacheKey(mCacheKey);
        getRequestQueue().add(stringRequest);
    }

    /**
     * 发送统一的Post请求, 若请求失败，不发起重读请求
     *
     * @param params
     * @param Tag
     */
    public static void postNoRetry(Map<String, String> params, String Tag, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener) {
        // Always targets SERVER_API_URL without the toGameUrl rewrite and always sends apiVersion
        // "v1". The request class used here is the no-retry variant.
        NetworkUtils.checkNetWork(AppContext.getInstance().getApp());
        String url = getFullUrl(URLHelper.SERVER_API_URL, params);
        StringRequestWithoutRetry stringRequest = new StringRequestWithoutRetry(Request.Method.POST, url, listener,
                errorListener, getAuthorizeParam(params), AppContext.getInstance().getApp());
        stringRequest.setTag(Tag);
        RetryPolicy retryPolicy = stringRequest.getRetryPolicy();
        getRequestQueue().add(stringRequest);
    }

    /**
     * 访问用户服务器接口
     *
     * @param params
     * @param Tag
     * @param listener
     * @param errorListener
     */
    public static void postUserServer(Map<String, String> params, String Tag, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, String... apiVersion) {
        String versionName = "v1";
        if (apiVersion.length > 0) {
            versionName = apiVersion[0];
        }
        // This overload never consults the cache. The overload below lets the caller choose.
        postWithUrl(URLHelper.USER_API_URL, params, Tag, listener, errorListener, false, versionName);
    }

    /**
     * 访问用户服务器接口
     *
     * @param params
     * @param Tag
     * @param listener
     * @param errorListener
     */
    public static void postUserServer(Map<String, String> params, String Tag, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener, boolean isUseCache, String... apiVersion) {
        String versionName = "v1";
        if (apiVersion.length > 0) {
            versionName = apiVersion[0];
        }
        postWithUrl(URLHelper.USER_API_URL, params, Tag, listener, errorListener, isUseCache, versionName);
    }

    /**
     * Makes a HTTP POST request to a the given URL that conforms to a very
     * simple API. It has one field with key "file" and value that of the mFilePart
     * parameter, and any other fields specified in the Map<String, String> parameter
     * are set on the request body as values for their respective keys.
     *
     * @param listener      - Response listener for the HTTP response
     * @param errorListener - Response listener for the HTTP error
     * @param file          - The File to upload.
     * @param params        - The text fields to set on the HTTP body.
     */
    public static void postFileWithTag(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                       File file, Map<String, String> params, String Tag) {
        // Delegates with SERVER_API_URL as the base URL.
        postFileWithTagAndUrl(listener, errorListener, file, params, Tag, URLHelper.SERVER_API_URL);
    }

    /**
     * Makes a HTTP POST request to a the given URL that conforms to a very
     * simple API. It has one field with key "file" and value that of the mFilePart
     * parameter, and any other fields specified in the Map<String, String> parameter
     * are set on the request body as values for their respective keys.
     *
     * @param listener      - Response listener for the HTTP response
     * @param errorListener - Response listener for the HTTP error
     * @param file          - The File to upload.
     * @param params        - The text fields to set on the HTTP body.
     */
    public static void postFileWithTagAndUrl(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                             File file, Map<String, String> params, String Tag, String url) {
        NetworkUtils.checkNetWork(AppContext.getInstance().getApp());
        // Uses getFullUrlWithUrl rather than getFullUrl, so the query has no userId and no mock
        // redirect, but it does carry the encoded device model.
        String fullUrl = getFullUrlWithUrl(params, url);
        MultipartRequest stringRequest = new MultipartRequest(fullUrl, errorListener, listener, file,
                getAuthorizeParam(params), AppContext.getInstance().getApp());

        stringRequest.setTag(Tag);
        getRequestQueue().add(stringRequest);
    }

    /**
     * post request with user defined full url
     *
     * @param listener
     * @param errorListener
     * @param params
     * @param url           full url which user defined
     */
    public static void postWithFullUrl(Response.Listener<String> listener, Response.ErrorListener errorListener,
                                       Map<String, String> params, String url) {
        NetworkUtils.checkNetWork(AppContext.getInstance().getApp());
        // The URL is used exactly as given, with no query fields appended. Only the cache key adds
        // the parameters. The request method is GET and no tag is set.
        String mCacheKey = getCacheKey(url, params);
        StringRequest stringRequest = GameStringRequest.createStringRequest(Request.Method.GET, url, listener,
                errorListener, getAuthorizeParam(params), AppContext.getInstance().getApp());
        stringRequest.setmCacheKey(mCacheKey);
        getRequestQueue().add(stringRequest);
    }

    /**
     * getFullUrl
     *
     * @param params
     * @return
     */
    public static String getFullUrl(String urlPrefix, Map<String, String> params) {
        // Builds the query from the api name, app name, current userId and version code. A null
        // params map throws at the first get, is caught, and yields "". Any later exception
        // returns whatever had been appended so far.
        StringBuilder sb = new StringBuilder();
        try {
            String api = params.get("api");
            if (GlobalDefine.MOCK_MODE && MockList.isMockApi(api)) {
                sb.append(URLHelper.MOCK_API_URL);
            } else {
                sb.append(urlPrefix);
            }
            sb.append("?api=");
            sb.append(api);
            sb.append("&game=");
            sb.append(GlobalDefine.APP_NAME);
            sb.append("&userId=");
            // A null user id is appended as the text "null", since StringBuilder does not skip
            // nulls.
            sb.append(AppContext.getInstance().getmUserId());
            sb.append("&platformVersion=");
            sb.append(GlobalDefine.APP_VERSION_CODE);

            // Mock requests also carry every entry whose key contains "params", such as
            // "params[game]", in the query. Keys and values are appended without URL encoding.
            if (GlobalDefine.MOCK_MODE && MockList.isMockApi(api)) {
                // Mock 模式
                for (String key : params.keySet()) {
                    if (key.contains("params")) {
                        String value = params.get(key);
                        sb.append("&" + key + "=");
                        sb.append(value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * getFullUrlWithUrl
     *
     * @param params
     * @return
     */
    public static String getFullUrlWithUrl(Map<String, String> params, String url) {
        // Unlike getFullUrl, there is no try around the map access, so a null params map throws to
        // the caller.
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("?api=");
        sb.append(params.get("api"));
        sb.append("&game=");
        sb.append(GlobalDefine.APP_NAME);
        sb.append("&platformVersion=");
        sb.append(GlobalDefine.APP_VERSION_CODE);
        try {
            // The device model is URL-encoded as UTF-8. If encoding throws, the "modle_" field is
            // simply left out and the URL is still returned.
            sb.append("&modle_=").append(URLEncoder.encode(android.os.Build.MODEL, "UTF-8"));
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * 通过使用URL加参数的方式生成缓存key
     *
     * @param urlPrefix
     * @param params
     * @return
     */
    private static String getCacheKey(String urlPrefix, Map<String, String> params) {
        // Appends every param to the full URL. For example, prefix P with {api=a, x=1} gives
        // "P?api=a&game=…&userId=…&platformVersion=…" followed by "&api=a&x=1" or "&x=1&api=a", in
        // the map's iteration order. The "?" branch applies only if getFullUrl returned a string
        // without "?", which happens when it failed early.
        String baseURL = getFullUrl(urlPrefix, params);
        StringBuilder sb = new StringBuilder(baseURL);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.toString().contains("?")) {
                sb.append("&" + entry.getKey() + "=" + entry.getValue());
            } else {
                sb.append("?" + entry.getKey() + "=" + entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * Public entry point that always sends apiVersion "v1".
     */
    public static Map<String, String> getAuthorizeParam(Map<String, String> params) {
        return getAuthorizeParam(params, "v1");
    }

    /**
     * getAuthorizeParam
     *
     * @param params
     * @return
     */
    private static Map<String, String> getAuthorizeParam(Map<String, String> params, String apiVersion) {
        // Writes straight into the caller's map and returns that same map. Existing keys such as
        // game, userId or time are overwritten, and a reused map keeps these entries for its next
        // use.
        params.put("apiVersion", apiVersion);
        params.put("game", GlobalDefine.APP_NAME);
        params.put("os", "android");
        params.put("osVersion", "" + android.os.Build.VERSION.SDK_INT);
        try {
            String userId = AppContext.getInstance().getmUserId();
            // A missing user id is sent as "0" and a missing token as "". If AppContext throws,
            // the GlobalDefine fields are used instead.
            if (userId != null) {
                params.put("userId", userId);
            } else {
                params.put("userId", "0");
            }
            String userToken = AppContext.getInstance().getmUserToken();
            if (userToken != null)
                params.put("userToken", userToken);
            else
                params.put("userToken", "");
        } catch (Exception e) {
            params.put("userId", GlobalDefine.mUserId);
            params.put("userToken", GlobalDefine.mToken);
        }
        try {
            String deviceId = AppContext.getInstance().getDeviceId();
            // deviceId is added only when non-empty. Any error here is printed and the other
            // fields are still sent.
            if (!TextUtils.isEmpty(deviceId)) {
                params.put("deviceId", deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("sign", "");
        // Time comes from CheckClockManager, not the raw device clock as in
        // getAuthorizeParamWithPair.
        params.put("time", "" + CheckClockManager.getRightTime());
        params.put("platform", "android");
        params.put("platformVersion", String.valueOf(GlobalDefine.APP_VERSION_CODE));
        return params;
    }

    /**
     * List counterpart of getAuthorizeParam. It only appends, so calling it twice on one list
     * duplicates every field. A null user id or token is added as a null value. It adds no
     * osVersion or deviceId, and it sends "platform" as "".
     */
    public static ArrayList<BasicNameValuePair> getAuthorizeParamWithPair(
            ArrayList<BasicNameValuePair> basicNameValuePairArrayList, String apiVersion) {
        basicNameValuePairArrayList.add(new BasicNameValuePair("apiVersion", apiVersion));
        basicNameValuePairArrayList.add(new BasicNameValuePair("game", GlobalDefine.APP_NAME));
        basicNameValuePairArrayList.add(new BasicNameValuePair("os", "android"));
        try {
            basicNameValuePairArrayList.add(new BasicNameValuePair("userId", AppContext.getInstance().getmUserId()));
            basicNameValuePairArrayList
                    .add(new BasicNameValuePair("userToken", AppContext.getInstance().getmUserToken()));
        } catch (Exception e) {
        }
        basicNameValuePairArrayList.add(new BasicNameValuePair("sign", ""));
        basicNameValuePairArrayList.add(new BasicNameValuePair("platformVersion", String
                .valueOf(GlobalDefine.APP_VERSION_CODE)));
        basicNameValuePairArrayList.add(new BasicNameValuePair("time", ""
                + System.currentTimeMillis()));
        basicNameValuePairArrayList.add(new BasicNameValuePair("platform", ""));
        return basicNameValuePairArrayList;
    }

    /**
     * parseJsonObject
     *
     * @param jsonString
     * @param cls
     * @return
     */
    public static <T> T parseJsonObject(String jsonString, Class<T> cls) {
        // Returns null when fastjson throws, so callers must check for null rather than expect an
        // exception.
        T obj = null;

        try {
            obj = JSON.parseObject(jsonString, cls);
        } catch (Exception e) {
            LogTool.e("parseJsonObject error" + e.getMessage());
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Expects a JSON object string and copies each top-level value as a string via getString. If
     * parsing fails partway, the entries collected so far are returned, so invalid input can give
     * an empty map.
     */
    public static HashMap<String, String> getURLMap(String map) {
        HashMap<String, String> params = new HashMap<String, String>();
        String key = "";
        String value = "";
        try {
            JSONObject jsOld = new JSONObject(map);
            @SuppressWarnings("unchecked")
            Iterator<String> ite = jsOld.keys();
            while (ite.hasNext()) {
                key = ite.next();
                value = jsOld.getString(key);
                params.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 同步请求动作，等仪返回后才返回
     */
    public static String syncPost(Map<String, String> params) {
        // The future serves as both success and error listener, which lets get() below block the
        // calling thread until the queue delivers. get() has no timeout. The request uses
        // apiVersion "v1", no tag and no toGameUrl rewrite.
        RequestFuture<String> future = RequestFuture.newFuture();
        String url = getFullUrl(URLHelper.SERVER_API_URL, params);
        StringRequest stringRequest = GameStringRequest.createStringRequest(Request.Method.POST, url, future,
                future, getAuthorizeParam(params), AppContext.getInstance().getApp());
        getRequestQueue().add(stringRequest);
        String response = null;
        String resultString = "";
        try {
            // Interruption or a request error turns into an empty string. Callers cannot tell
            // these from an empty response body.
            response = future.get();
        } catch (InterruptedException e) {
            return resultString;
        } catch (ExecutionException e) {
            return resultString;
        }
        resultString = response.toString();
        return resultString;
    }
}
