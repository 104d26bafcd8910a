/*
 * Sends list and header requests for the template screens through GameApiClient.post and hands
 * each parsed reply to the mIRequestStatusListener inherited from BaseDao. Every public method
 * follows the same path. The caller's parameter map is posted, onStart reports that the request
 * has begun, onResponse turns the JSON string into one bean type via parseJsonObject, and errors
 * go to onError. The requestCode passed in is echoed on every callback, so one listener can tell
 * concurrent requests apart. mIRequestStatusListener must be set before any call, because each
 * callback dereferences it.
 */
package com.evvenix.viewtemplet.ui;

import android.content.Context;
import android.text.TextUtils;

import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;
import com.evvenix.viewtemplet.bean.AListViewOneBean;
import com.evvenix.viewtemplet.bean.AListViewThreeBean;
import com.evvenix.viewtemplet.bean.AListViewThreeItemHeaderBean;
import com.evvenix.viewtemplet.bean.RingAndImageWallTagDataBean;
import com.evvenix.viewtemplet.bean.RingListBean;
import com.evvenix.viewtemplet.bean.TopicListBean;

import java.util.HashMap;

/**
 * 模板Dao 
 *
 */
public class ViewTempletDao extends BaseDao {

    /**
     * Stored only; no method here reads it.
     */
    @SuppressWarnings("unused")
    private Context mContext;

    /**
     *
     * @param context Context
     */
    public ViewTempletDao(Context context) {
        this.mContext = context;
    }

    /**
     * 获取铃声/包图列表
     *
     * @param para          para
     * @param requestCode   requestCode
     * @param dataFromCache dataFromCache
     */
    public void getRingOrImageWallList(HashMap<String, String> para, final int requestCode, boolean dataFromCache) {
        // Posts the map as given and adds no "api" entry, so the caller must supply the endpoint
        // in para. The reply is always parsed as RingListBean, and dataFromCache and the empty
        // string array are forwarded unchanged to the client.
        GameApiClient.post(para, "MImagePagerActivity", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                RingListBean ringListBean = (RingListBean) parseJsonObject(response, RingListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, ringListBean);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures carry the VolleyError and the same requestCode, so the listener can
                // pair them with the onStart it received.
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, dataFromCache, new String[0]);
    }

    /**
     * 铃声包图页面的顶部tag
     *
     * @param para
     * @param requestCode
     */
    public void getRingOrImageWallHeaderTag(HashMap<String, String> para, final int requestCode, boolean dataFromCache) {
        // Writes the endpoint into the caller's own map and replaces any "api" value already
        // there, so a map reused later still carries this value.
        para.put("api", "supersubject.getheaderbyalias");
        GameApiClient.post(para, "MImagePagerActivity", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // An empty or null body is reported as a success with a null bean instead of being
                // parsed. This is the only method here that checks the body first.
                if(!TextUtils.isEmpty(response)) {
                    RingAndImageWallTagDataBean tagBean = (RingAndImageWallTagDataBean) parseJsonObject(response, RingAndImageWallTagDataBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, tagBean);
                }
                else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, dataFromCache, new String[0]);
    }

    /**
     *
     * @param para
     * @param requestCode
     * @param dataFromCache
     */
    public void getAListViewOneBean(HashMap<String, String> para, final int requestCode, boolean dataFromCache) {
        // Same flow as the ring list, but the reply is parsed as AListViewOneBean; the endpoint
        // again comes from para.
        GameApiClient.post(para, "MImagePagerActivity", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                AListViewOneBean albumListBean = (AListViewOneBean) parseJsonObject(response, AListViewOneBean.class);
                mIRequestStatusListener.onSuccess(requestCode, albumListBean);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, dataFromCache, new String[0]);
    }

    /**
     *
     * @param para
     * @param requestCode
     * @param dataFromCache
     */
    public void getAListViewThreeBean(HashMap<String, String> para, final int requestCode, boolean dataFromCache) {
        // Parsed as AListViewThreeBean; the caller supplies the endpoint in para.
        GameApiClient.post(para, "MImagePagerActivity", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                AListViewThreeBean albumListBean = (AListViewThreeBean) parseJsonObject(response, AListViewThreeBean.class);
                mIRequestStatusListener.onSuccess(requestCode, albumListBean);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, dataFromCache, new String[0]);
    }
    
    public void getAListViewThreeHeader(HashMap<String, String> para, final int requestCode, boolean dataFromCache) {
        // Unlike the other list calls, this one posts with "AListViewThree" as the second argument
        // instead of "MImagePagerActivity". The reply is parsed as AListViewThreeItemHeaderBean.
        GameApiClient.post(para, "AListViewThree", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            	AListViewThreeItemHeaderBean albumListBean = (AListViewThreeItemHeaderBean) parseJsonObject(response, AListViewThreeItemHeaderBean.class);
                mIRequestStatusListener.onSuccess(requestCode, albumListBean);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, dataFromCache, new String[0]);
    }

    /**
     * 获取图集分类列表
     *
     * @param para          para
     * @param requestCode   requestCode
     * @param dataFromCache dataFromCache
     */
    public void getTopicDaoList(HashMap<String, String> para, final int requestCode, boolean dataFromCache) {
        // Sets the endpoint in the caller's map before posting, as the header-tag request does,
        // and posts with "album" as the second argument.
        para.put("api", "supersubject.list");
        GameApiClient.post(para, "album", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            	TopicListBean topicListBean = (TopicListBean) parseJsonObject(response, TopicListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, topicListBean);
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, dataFromCache, new String[0]);
    }
    
}
