/*
 * Adds a shared set of parameters to outgoing OkHttp requests before they go on down the chain.
 * intercept sorts each request by method and body type. Form POST bodies are decoded into a map,
 * merged with the common fields, handed to ApiCommonHandel.handelPost and rebuilt. Multipart POST
 * bodies get the common fields appended as extra text parts. GET requests get them as query
 * parameters, and the resulting URL string goes through ApiCommonHandel.handelGet. The common
 * values are read again on each call from the user helper, AppContext and CheckClockManager.
 */
package com.evvenix.support.component.retrofit;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvenix.AppContext;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.UserInfoHelper;
import com.evvenix.support.component.volley.ApiCommonHandel;
import com.evvenix.support.component.volley.dao.CheckClockManager;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The builder starts as a copy of the incoming request, so headers, URL and body are kept
        // unless a helper below replaces the body or the URL.
        Request.Builder requestBuilder = request.newBuilder();
        String method = request.method();
        if ("POST".equals(method)) {
            if (request.body() instanceof FormBody) {
                doPost(request, requestBuilder);
            }
        }
        // Form and multipart bodies are checked separately, and a POST with any other body type,
        // such as a JSON body, matches neither branch and is forwarded as it came.
        if ("POST".equals(method)) {
            if (request.body() instanceof MultipartBody) {
                doUpload(request, requestBuilder);
            }
        }
        if ("GET".equals(method)) {
            doGet(request, requestBuilder);
        }
        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }

    // 上传逻辑
    private void doUpload(Request oldRequest, Request.Builder newBuilder) {
        MultipartBody multipartOldBody = (MultipartBody) oldRequest.body();
        if (multipartOldBody != null) {
            //添加原有的
            MultipartBody.Builder newMultipartBuilder = new MultipartBody.Builder();
            // The original multipart type and parts are kept in order, and the common fields go
            // after them; a caller part with the same name as a common field is not replaced, so
            // both are sent.
            newMultipartBuilder.setType(multipartOldBody.type());
            for (MultipartBody.Part part : multipartOldBody.parts()) {
                newMultipartBuilder.addPart(part);
            }

            //添加公共参数
            addUpdateCommonParams(newMultipartBuilder);

            //新的请求体
            newBuilder.post(newMultipartBuilder.build());
        }
    }

    // Post请求
    private void doPost(Request oldRequest, Request.Builder newBuilder) {
        // Common fields are put after the caller's fields, so on a name clash the common value
        // wins; the HashMap also keeps only the last of any repeated form name and does not keep
        // field order.
        Map<String, String> map = getPostBody(oldRequest);
        addCommonParams(map);

        // handelPost receives the finished map before the body is rebuilt, so any entry it adds or
        // changes in that map is what gets sent.
        ApiCommonHandel.handelPost(map);

        FormBody.Builder builder = new FormBody.Builder();
        if (map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        newBuilder.post(builder.build());
    }

    private Map<String, String> getPostBody(Request request) {
        Map<String, String> map = new HashMap<>();
        FormBody formBody = (FormBody) request.body();
        for (int i = 0; i < formBody.size(); i++) {
            // Names and values are decoded because FormBody.Builder.add encodes them again;
            // without this, text sent as 50% would arrive as 50%25 instead.
            String name = URLDecoder.decode(formBody.encodedName(i));
            String value = URLDecoder.decode(formBody.encodedValue(i));
            map.put(name, value);
        }
        return map;
    }

    // Get请求
    private void doGet(Request oldRequest, Request.Builder newBuilder) {
        Map<String, String> map = new HashMap<>();
        // Starting from the existing URL keeps its path and query; addQueryParameter appends, so a
        // query name the caller already set appears twice rather than being replaced.
        HttpUrl.Builder httpUrlBuilder = oldRequest.url().newBuilder();
        addCommonParams(map);
        if (map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The string returned by handelGet becomes the request URL; Request.Builder.url throws
        // IllegalArgumentException if it is not an http or https URL.
        newBuilder.url(ApiCommonHandel.handelGet(httpUrlBuilder.build().url().toString()));
    }

    // 添加公共参数
    private void addCommonParams(Map<String, String> map) {
        // Writes into the map passed in, overwriting same-named keys; deviceId is left out
        // entirely if reading it throws, while a null or empty id is sent as an empty value.
        map.put("apiVersion", "v1");
        map.put("game", GlobalDefine.APP_NAME);
        map.put("os", "android");
        map.put("osVersion", Build.VERSION.SDK_INT + "");
        String userId;
        String userToken;
        UserInfoHelper userHelper = AppEngine.getInstance().getUserInfoHelper();
        if (!TextUtils.isEmpty(userHelper.getUserId())) {
            userId = userHelper.getUserId();
        } else {
            userId = "0"; //未登录条件下接口传0
        }
        if (!TextUtils.isEmpty(userHelper.getToken())) {
            userToken = userHelper.getToken();
        } else {
            userToken = "";
        }
        map.put("userId", userId);
        map.put("userToken", userToken);
        try {
            String deviceId = AppContext.getInstance().getDeviceId();
            if (TextUtils.isEmpty(deviceId)) deviceId = "";
            map.put("deviceId", deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sign is always sent empty from here, and platformVersion carries
        // GlobalDefine.APP_VERSION_CODE as decimal text.
        map.put("sign", "");
        map.put("time", CheckClockManager.getRightTime() + "");
        map.put("platform", "android");
        String i = String.valueOf(GlobalDefine.APP_VERSION_CODE);
        map.put("platformVersion", i);
    }

    /**
     * Multipart counterpart of addCommonParams: parts are added in call order and nothing is
     * overwritten, but it sends no deviceId and always sends platformVersion as "1".
     */
    private void addUpdateCommonParams(MultipartBody.Builder builder) {
        UserInfoHelper userHelper = AppEngine.getInstance().getUserInfoHelper();
        String userId;
        String userToken;
        AddParamsToMultipartBody(builder, "apiVersion", "v1");
        AddParamsToMultipartBody(builder, "time", CheckClockManager.getRightTime() + "");
        if (!TextUtils.isEmpty(userHelper.getUserId())) {
            userId = userHelper.getUserId();
        } else {
            userId = "0"; //未登录条件下接口传0
        }
        if (!TextUtils.isEmpty(userHelper.getToken())) {
            userToken = userHelper.getToken();
        } else {
            userToken = "";
        }
        AddParamsToMultipartBody(builder, "userId", userId);
        AddParamsToMultipartBody(builder, "userToken", userToken);
        AddParamsToMultipartBody(builder, "os", "android");
        AddParamsToMultipartBody(builder, "game", GlobalDefine.APP_NAME);
        AddParamsToMultipartBody(builder, "platform", "android");
        AddParamsToMultipartBody(builder, "sign", "");
        AddParamsToMultipartBody(builder, "platformVersion", String.valueOf(1));
        AddParamsToMultipartBody(builder, "osVersion", Build.VERSION.SDK_INT + "");

    }

    private void AddParamsToMultipartBody(MultipartBody.Builder builder, String key, String value) {
        // A null file name makes createFormData write a plain form-data field with no filename
        // attribute, read by the server like any form value.
        builder.addPart(MultipartBody.Part.createFormData(key, null, toRequestBody(value)));
    }

    //替代FormBody.Builder中的add
    private RequestBody toRequestBody(String value) {
        // With text/plain carrying no charset, OkHttp encodes the string as UTF-8 and adds
        // charset=utf-8 to the part's content type.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

}
