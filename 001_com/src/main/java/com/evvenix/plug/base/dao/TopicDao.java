/*
 * Sends topic-related API requests through GameApiClient.post and reports the results to the
 * request-status listener inherited from BaseDao. Each request method first writes its own "api"
 * value into the caller's params map, so that map is changed in place. The listener is then called
 * with onStart, with a parsed bean on success, or with the VolleyError on failure, and every call
 * carries the caller's requestCode. That listener must be set before a request's callbacks run,
 * because they call it directly. shareReport is the exception: it sends the request but reports
 * nothing back.
 */
package com.evvenix.plug.base.dao;

import android.content.Context;
import android.util.Log;

import com.evvenix.bean.BaseBean;
import com.evvenix.plug.base.bean.TopicActionBean;
import com.evvenix.plug.base.bean.TopicListBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

public class TopicDao extends BaseDao {

    // 用来获取动态附件 内容带单图
    public static final String ATTACHMENT_TYPE_DYNAMIC_SINGLE_IMAGE = "8";
    // 用来获取动态附件 图文多图
    public static final String ATTACHMENT_TYPE_DYNAMIC_MULTI_IMAGE = "9";
    // 用来获取动态附件 评论多图
    public static final String ATTACHMENT_TYPE_DYNAMIC_COMMENT_IMAGE = "10";

    /**
     * Non-static inner class, so an instance can only be created through an existing TopicDao. The
     * pos field holds the position of the item to be liked.
     */
    public class ActionParam {
        public int action; //0 取消赞，1 点赞
        public int pos; //需要赞的位置
    }

    public static final int ACTION_UP = 0;
    public static final int ACTION_DOWN = 1;

    private String tag = "TopicDao";

    public TopicDao(Context context) {
    }

    /**
     * Fetches the topic list with the request tag "GameTopic". Because "api" is written into
     * params, reusing one map for another call in this class overwrites that key. isUseCache is
     * passed on to GameApiClient unchanged.
     */
    public void getGameTopicList(HashMap<String, String> params, final int requestCode, boolean isUseCache) {
        params.put("api", "topic.playlistwithimage");
        GameApiClient.post(params, "GameTopic", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // Whatever parseJsonObject returns for this response goes to onSuccess unchecked,
                // so listeners must handle the bean it produces for a body it cannot map.
                TopicListBean topicListBean = BaseDao.parseJsonObject(response,TopicListBean.class);
                mIRequestStatusListener.onSuccess(requestCode,topicListBean);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isUseCache);
    }

    /**
     * When updateToUi is false, the response is only logged and onSuccess is never called. onStart
     * and onError still fire, so the listener sees a start with no matching success.
     */
    public void fetchTopicActions(HashMap<String, String> params, final int requestCode, boolean isUseCache, final boolean updateToUi) {
        params.put("api", "topic.getdynamic");
        // Uses the instance field tag ("TopicDao") as the request tag, unlike the literal tags
        // used by the other requests.
        GameApiClient.post(params, tag, new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag,"fetchTopicActions:"+response);
                if (updateToUi){
                    TopicActionBean topicActionBean = BaseDao.parseJsonObject(response,TopicActionBean.class);
                    mIRequestStatusListener.onSuccess(requestCode,topicActionBean);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isUseCache);
    }

    /**
     * 上报服务器分享统计
     * @param params
     * @param requestCode
     */
    public void shareReport(HashMap<String,String> params,final int requestCode){
        // Sends the share count with caching off. Every callback is empty, so neither the listener
        // nor the caller learns whether the report succeeded.
        params.put("api", "taskcenter.itemshare");
        GameApiClient.post(params, "shareReport", new Response.Listener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(String response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, false);
    }

    /**
     * Its request codes are long, while the other callbacks in this class use int.
     */
    public interface CommentsRequestListener {
        public void onError(VolleyError ve, long requestCode);

        public void onSuccess(long requestCode, BaseBean data);
    }
}
