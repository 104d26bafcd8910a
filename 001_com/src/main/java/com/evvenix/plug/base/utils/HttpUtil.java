/*
 * Blocking HTTP helpers: a reachability probe, a GET that returns the body, a HEAD-based video
 * type check and a form POST. The URL-connection methods use 5000 ms connect and read timeouts. On
 * failure they return a default value ("false", "" or "0") instead of throwing. checkVideoStatus
 * calls httpGet a second time to confirm that an m3u8 playlist actually has content.
 */
package com.evvenix.plug.base.utils;

import android.text.TextUtils;
import android.util.Log;

import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.volley.GameApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    /**
     * 链接超时
     */
    private static int TIME_OUT = 5000;

    /**
     * 测试get链接，只是查看链接是否可以正常打开
     */
    public static boolean httpGet(String link) {
        // Returns false for an empty link, any IOException, or a body of 100 characters or fewer.
        boolean flag = false;
        if (TextUtils.isEmpty(link)) {
            return flag;
        }

        try {
            // Lines are joined without separators, so the length check counts content characters
            // only.
            String contentStr = "";
            URL myUrl = new URL(link);
            HttpURLConnection connection = (HttpURLConnection) myUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            try {
                String line = in.readLine();
                while (line != null) {
                    contentStr += line;
                    line = in.readLine();
                }
            } finally {
                // Closes the reader and the connection even when reading throws.
                in.close();
                connection.disconnect();
            }
            // For example, a 100-character body gives false and a 101-character body gives true.
            if (!TextUtils.isEmpty(contentStr) && contentStr.length() > 100) {
                flag = true;
            }

        } catch (IOException e) {
        }

        return flag;
    }

    public static String getResponseFormGet(String sUrl) {
        // Returns "" for an empty URL; on an exception partway through reading, it returns
        // whatever lines were already appended.
        String response = "";
        if (TextUtils.isEmpty(sUrl)) {
            return response;
        }
        try {
            URL url = new URL(sUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.connect();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            try {
                String line = in.readLine();
                while (line != null) {
                    response += line;
                    line = in.readLine();
                }
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 返回 0 视频未就绪
     * 返回 1 mp4 视频
     * 返回 2 m3u8 流
     */
    public static String checkVideoStatus(String checkUrl) {
        // Status codes are returned as strings: "0", "1" or "2".
        String checkStatus = "0";
        if (TextUtils.isEmpty(checkUrl)) {
            return checkStatus;
        }

        try {
            URL url = new URL(checkUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // HEAD fetches headers only; the connect and read timeouts are TIME_OUT, 5000 ms.
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            // Reading the header fields sends the HEAD request; no body is read.
            Map<String, List<String>> headerMap = conn.getHeaderFields();
            List<String> contentTypeObject = headerMap.get("Content-Type");
            List<String> contentLengthObject  = headerMap.get("Content-Length");

            // Only the first value of each header is used; a missing header becomes "".
            String contentType = contentTypeObject == null ? "" : contentTypeObject.get(0);
            String contentLength = contentLengthObject == null ? "" : contentLengthObject.get(0);

            // MP4 needs a Content-Type containing "video/mp4" in any case, such as "Video/MP4",
            // plus a non-empty Content-Length.
            if (!TextUtils.isEmpty(contentType)
                    && contentType.toLowerCase(Locale.getDefault()).indexOf(
                    "video/mp4") > -1
                    && !TextUtils.isEmpty(contentLength)) {
                checkStatus = "1";
            } else if (headerMap.get("Content-Type") != null
                    && contentType
                    .toLowerCase(Locale.getDefault())
                    .indexOf("vnd.apple.mpegurl") > -1) {
                // An m3u8 content type counts only if a full GET returns more than 100 characters;
                // otherwise the result stays "0".
                if (httpGet(checkUrl)) {
                    checkStatus = "2";
                }
            }

        } catch (IOException e) {

        }
        return checkStatus;
    }

    /**
     * 同步的,读取请求返回结果，用于videoworker接口
     */
    public static String postSynReq(String url, ArrayList<BasicNameValuePair> params) {
        // params must have at least one element; its first value is passed as the second argument
        // to every log call, and an empty list throws here before the try.
        FileUtils.saveDownloadLogToFile("请求videoworker  url:" + url ,params.get(0).getValue());

        String result = "";
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpPost request = new HttpPost(url);
            // Params pass through GameApiClient.getAuthorizeParamWithPair with "v1" before being
            // form-encoded as UTF-8.
            request.setEntity(new UrlEncodedFormEntity(GameApiClient.getAuthorizeParamWithPair(params, "v1"), "UTF-8"));
            HttpResponse response = httpClient.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            // Any status other than 200, or an empty body, leaves the result as "".
            if (statusCode == 200){
                String strResult = EntityUtils.toString(response.getEntity(), "utf-8");
                if(!TextUtils.isEmpty(strResult)){
                    FileUtils.saveDownloadLogToFile("请求videoworker 结果 result:" + strResult ,params.get(0).getValue());
                    result = strResult;
                }
            }

        } catch (Exception e) {
            Log.e("HttpUtil", "[DownloadTask] [request error " + e.getMessage()+ "]:  网络请求错误");
            FileUtils.saveDownloadLogToFile("请求videoworker 失败" ,params.get(0).getValue());
        } finally {
            // A new client is built per call, so its connection manager is shut down on every
            // path.
            httpClient.getConnectionManager().shutdown();
        }

        return result;
    }

}
