package com.evvotor.sas;

import android.content.Context;

import com.evvotor.sas.util.FileUtils2;

import org.json.JSONObject;

/**
 * Stand-in for the "sas" ad-exchange SDK's process-wide state (the SDK is not served; ad services
 * are not rebuilt). init keeps the config, but the stand-in makes no device login with the
 * exchange, so it never counts as initiated: bid requests (module/AdRequestHelper.requestBid)
 * get the code's own "not initiated" error, which is their "no fill".
 */
public class SdkContext {

    public static boolean initiated;
    /** Format string of the bid endpoint; requestBid formats it with the day. */
    public static String api_host_url;
    /** The app's signature as the exchange knows it: none in the stand-in. */
    public static String app_sign;
    public static String app_id;
    public static String app_secret;

    static Context appContext;

    public interface ReportListener {
        void onReport(JSONObject report);
    }

    public interface InitListener {
        void onInitEvent(int event);

        void onInitEvent(int event, String message);
    }

    /** Reports are only logged. */
    public static ReportListener sdkl = new ReportListener() {
        @Override
        public void onReport(JSONObject report) {
            FileUtils2.log(0, report);
        }
    };

    /** Init events are only logged. */
    public static InitListener il = new InitListener() {
        @Override
        public void onInitEvent(int event) {
            FileUtils2.log(event);
        }

        @Override
        public void onInitEvent(int event, String message) {
            FileUtils2.log(event, message);
        }
    };

    public static void init(Context context, SdkConfig config) {
        appContext = context.getApplicationContext();
        app_id = config.appId;
        app_secret = config.appSecret;
        api_host_url = config.apiHostUrl;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** The distribution channel the SDK reports: the stand-in is given none. */
    public static String getChannel() {
        return null;
    }

    /** The user agent of the SDK's HTTP requests: the platform's. */
    public static String ua() {
        return System.getProperty("http.agent");
    }
}
