/*
 * Issues task-center, free-coin, video-ad and mobile-game subscription API calls and routes each
 * reply back through the listener inherited from BaseDao. Every method writes an "api" name into a
 * parameter map, posts it through GameApiClient under the caller's tag, parses the JSON string
 * into a bean with parseJsonObject and passes it to onSuccess with the caller's requestCode;
 * failures go to onError with that same code. Some methods also forward onStart, others leave it
 * empty. onDestroy cancels by tag and clears the listener, so it comes after the last request on
 * that tag.
 */
package com.evvenix.task.dao;

import android.content.Context;
import android.text.TextUtils;

import com.evvenix.advert.bean.VideoAdvertBean;
import com.evvenix.base.URLHelper;
import com.evvenix.bean.UpLoadPicBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;
import com.evvenix.task.bean.AccessTaskBean;
import com.evvenix.task.bean.AdditionalBean;
import com.evvenix.task.bean.BooleanBean;
import com.evvenix.task.bean.FreeCoinListBean;
import com.evvenix.task.bean.MobileTaskDetailBean;
import com.evvenix.task.bean.ReWardDetailBean;
import com.evvenix.task.bean.TaskAdvertListBean;
import com.evvenix.task.bean.TaskListBean;
import com.evvenix.task.bean.TaskSubscribe;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * BaseDao supplies parseJsonObject and the mIRequestStatusListener field that every callback here
 * dereferences, so that listener has to be non-null whenever a callback fires.
 */
public class TaskDao extends BaseDao {

    private Context mContext;

    public TaskDao(Context context) {
        this.mContext = context;
    }

    /**
     * 任务列表
     *
     * @param param
     * @param requestCode
     * @param tag
     */
    public void getTaskList(HashMap<String, String> param, final int requestCode, String tag) {
        // 请求方式
        param.put("api", "taskcenter.list");
        // 发起请求 返回json形式的数据
        GameApiClient.post(param, tag, new Response.Listener<String>() {
            // requestCode is final so this anonymous listener can capture it and echo it back,
            // letting one listener tell several concurrent requests apart.
            @Override
            public void onResponse(String response) {
                // Whatever parseJsonObject returns for the body is handed to onSuccess with no
                // further check in this class.
                TaskListBean dao = parseJsonObject(response, TaskListBean.class);
                // 加载成功时的处理
                mIRequestStatusListener.onSuccess(requestCode, dao);
            }

            // Forwarding start means callers of this method get an onStart callback in addition to
            // the result.
            @Override
            public void onStart() {

                // 加载开始时的处理
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            // Failures carry the same requestCode as successes, so the listener can dispatch both
            // on one code.
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载出错时的处理
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, new String[0]);
    }

    /**
     * 推广任务列表
     *
     * @param param
     * @param requestCode
     * @param tag
     */
    public void getTaskAdvertList(HashMap<String, String> param, final int requestCode, String tag) {
        // 请求方式
        param.put("api", URLHelper.METHOD_ADVERT_TASK_LIST);
        // 发起请求 返回json形式的数据
        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Same flow as getTaskList, parsed as TaskAdvertListBean, but sent with
                // postReqWithUrl to ADVERT_API_URL instead of post with an empty string array,
                // with false in the slot later methods fill from showWaitDialog.
                TaskAdvertListBean dao = parseJsonObject(response, TaskAdvertListBean.class);
                // 加载成功时的处理
                mIRequestStatusListener.onSuccess(requestCode, dao);
            }

            @Override
            public void onStart() {

                // 加载开始时的处理
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载出错时的处理
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.ADVERT_API_URL);
    }

    /**
     * Cancels everything queued under tag, then drops the listener; each callback in this class
     * reads that field when it fires rather than capturing it at request time.
     */
    public void onDestroy(String tag) {
        GameApiClient.cancelPost(tag);
        mIRequestStatusListener = null;
    }


    /**
     * 任务详情
     *
     * @param param
     * @param requestCode
     * @param tag
     */
    public void getTaskDetailData(HashMap<String, String> param, final int requestCode, String tag) {
        // 请求方式
        param.put("api", URLHelper.METHOD_ADVERT_TASK_DETAIL);
        // 发起请求 返回json形式的数据
        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Detail replies parse into MobileTaskDetailBean; onStart is forwarded as in the
                // list calls.
                MobileTaskDetailBean dao = parseJsonObject(response, MobileTaskDetailBean.class);
                // 加载成功时的处理
                mIRequestStatusListener.onSuccess(requestCode, dao);
            }

            @Override
            public void onStart() {

                // 加载开始时的处理
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载出错时的处理
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.ADVERT_API_URL);
    }

    /**
     * Sends whatever keys the caller put in param plus the METHOD_ADVERT_TASK_GET_TASK name,
     * overwriting any existing "api" entry in the caller's own map, and returns an AccessTaskBean;
     * a null map fails at the put.
     */
    public void getTask(HashMap<String, String> param, final int requestCode, String tag) {
        // 请求方式
        param.put("api", URLHelper.METHOD_ADVERT_TASK_GET_TASK);
        // 发起请求 返回json形式的数据
        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AccessTaskBean dao = parseJsonObject(response, AccessTaskBean.class);
                // 加载成功时的处理
                mIRequestStatusListener.onSuccess(requestCode, dao);
            }

            @Override
            public void onStart() {

                // 加载开始时的处理
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载出错时的处理
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.ADVERT_API_URL);
    }

    /**
     * Same shape as getTask under METHOD_ADVERT_TASK_GET_REWARD, with the reply parsed as
     * ReWardDetailBean.
     */
    public void getReward(HashMap<String, String> param, final int requestCode, String tag) {
        // 请求方式
        param.put("api", URLHelper.METHOD_ADVERT_TASK_GET_REWARD);
        // 发起请求 返回json形式的数据
        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ReWardDetailBean dao = parseJsonObject(response, ReWardDetailBean.class);
                // 加载成功时的处理
                mIRequestStatusListener.onSuccess(requestCode, dao);
            }

            @Override
            public void onStart() {

                // 加载开始时的处理
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载出错时的处理
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.ADVERT_API_URL);
    }

    /**
     * Uploads one file with its form fields to UPLOAD_API_URL; unlike the other methods it takes
     * requestCode first and accepts any Map, which must allow put since the api name is added to
     * it.
     */
    public void upLoadImage(final int requestCode, File filepath, Map<String, String> param, String tag) {
        // 请求方式
        param.put("api", "file.uploadwithattachment");
        // This client call takes the listeners first and the file, map, tag and URL after them,
        // the reverse of postReqWithUrl's order.
        GameApiClient.postFileWithTagAndUrl(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null or empty body is still reported as success, with a null bean, so the
                // listener must handle null for this requestCode instead of expecting onError.
                if (!TextUtils.isEmpty(response)) {
                    UpLoadPicBean imagebean = parseJsonObject(response, UpLoadPicBean.class);
                    // 加载成功时的处理
                    mIRequestStatusListener.onSuccess(requestCode, imagebean);
                } else {
                    // 加载成功时的处理
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

            @Override
            public void onStart() {

                // 加载开始时的处理
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载出错时的处理
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, filepath, param, tag, URLHelper.UPLOAD_API_URL);
    }

    /**
     * Sends only parameters, no file, under METHOD_ADVERT_TASK_UPLOAD_PIC, and reports the reply
     * as a BooleanBean.
     */
    public void uploadTaskPic(HashMap<String, String> param, final int requestCode, String tag) {
        // 请求方式
        param.put("api", URLHelper.METHOD_ADVERT_TASK_UPLOAD_PIC);
        // 发起请求 返回json形式的数据
        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                BooleanBean dao = parseJsonObject(response, BooleanBean.class);
                // 加载成功时的处理
                mIRequestStatusListener.onSuccess(requestCode, dao);
            }

            @Override
            public void onStart() {

                // 加载开始时的处理
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载出错时的处理
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.ADVERT_API_URL);
    }


    /**
     * 获取免费金币列表
     *
     * @param requestCode    请求码
     * @param tag            标记
     * @param showWaitDialog 是否显示加载框
     */
    public void getRewardCoinsList(final int requestCode, String tag, boolean showWaitDialog) {
        // Builds its own map, so the caller supplies no parameters; only the api name is sent, to
        // USER_API_URL, and showWaitDialog is passed through.
        HashMap<String, String> param = new HashMap<>();
        param.put("api", "freegains.list");

        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                FreeCoinListBean list = parseJsonObject(response, FreeCoinListBean.class);

                mIRequestStatusListener.onSuccess(requestCode, list);
            }

            // Left empty, so the listener gets no onStart here; the same holds for getFreeCoin,
            // getVideoAd, getTaskSub and setTaskSub, but not getAdditional.
            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, showWaitDialog, URLHelper.USER_API_URL);
    }

    /**
     * 获取免费金币
     *
     * @param requestCode      请求码
     * @param tag              标记
     * @param freeCoinConfigId 金币的配置id
     * @param showWaitDialog   是否显示加载框
     */
    public void getFreeCoin(final int requestCode, String tag, String freeCoinConfigId, boolean showWaitDialog) {
        HashMap<String, String> param = new HashMap<>();
        // The config id travels under the bracketed key params[fgId]; a null id is stored as-is,
        // since HashMap accepts null values.
        param.put("params[fgId]", freeCoinConfigId);
        param.put("api", "freegains.get");

        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The BooleanBean is passed on without its contents being inspected here.
                BooleanBean data = parseJsonObject(response, BooleanBean.class);

                mIRequestStatusListener.onSuccess(requestCode, data);
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, showWaitDialog, URLHelper.USER_API_URL);
    }


    /***
     * 获取视频广告配置
     *
     * @param requestCode 请求码
     * @param tag 标记
     * @param showWaitDialog 是否显示等待框
     */
    public void getVideoAd(final int requestCode, String tag, boolean showWaitDialog) {
        // Takes no caller parameters; the config request goes to ADVERT_API_URL rather than the
        // USER_API_URL used by the coin calls.
        HashMap<String, String> param = new HashMap<>();
        param.put("api", "videoad.getconfig");

        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VideoAdvertBean videoAdInfo = parseJsonObject(response, VideoAdvertBean.class);

                mIRequestStatusListener.onSuccess(requestCode, videoAdInfo);
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, showWaitDialog, URLHelper.ADVERT_API_URL);
    }


    /**
     * 获取手游任务订阅
     *
     * @param param
     * @param requestCode
     * @param tag
     * @param showWaitDialog
     */
    public void getTaskSub(HashMap<String, String> param, final int requestCode, String tag, boolean showWaitDialog) {
        // Writes into the caller's map like the task calls; getTaskSub and setTaskSub differ only
        // in the api name and both parse the reply as TaskSubscribe.
        param.put("api", "mobile.getsub");
        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                TaskSubscribe subInfo = parseJsonObject(response, TaskSubscribe.class);

                mIRequestStatusListener.onSuccess(requestCode, subInfo);
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, showWaitDialog, URLHelper.ADVERT_API_URL);
    }

    /**
     * 设置手游任务订阅
     *
     * @param param
     * @param requestCode
     * @param tag
     * @param showWaitDialog
     */
    public void setTaskSub(HashMap<String, String> param, final int requestCode, String tag, boolean showWaitDialog) {
        param.put("api", "mobile.setsub");
        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsed into the same TaskSubscribe type as getTaskSub, so one handler can treat
                // both results alike.
                TaskSubscribe subInfo = parseJsonObject(response, TaskSubscribe.class);

                mIRequestStatusListener.onSuccess(requestCode, subInfo);
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, showWaitDialog, URLHelper.ADVERT_API_URL);
    }

    /**
     * 手游附加任务信息
     *
     * @param param
     * @param requestCode
     * @param tag
     * @param showWaitDialog
     */
    public void getAdditional(HashMap<String, String> param, final int requestCode, String tag, boolean showWaitDialog) {
        // 请求方式
        param.put("api", "mobile.getmobilegameextrataskinfo");
        // 发起请求 返回json形式的数据
        GameApiClient.postReqWithUrl(param, tag, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AdditionalBean dao = parseJsonObject(response, AdditionalBean.class);
                // 加载成功时的处理
                mIRequestStatusListener.onSuccess(requestCode, dao);
            }

            // Unlike the other methods taking showWaitDialog, this one forwards onStart to the
            // listener.
            @Override
            public void onStart() {

                // 加载开始时的处理
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 加载出错时的处理
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, showWaitDialog, URLHelper.ADVERT_API_URL);
    }


}
