/*
 * Sends the messaging, contact and notification API requests, in the same pattern as MatchDao.
 * Each method writes an endpoint name into the caller's map under "api", posts it through
 * GameApiClient, and reports onStart, then onSuccess with a parsed bean or onError, to the
 * listener inherited from BaseDao. Each report is tagged with the caller's requestCode. Two
 * methods do more than forward. delMessages picks its endpoint from a type string and attaches a
 * list position to the parsed result. getTopicListTipMessages adds a game alias parameter and
 * saves the raw response text through AppEngine's user info helper before parsing it.
 */
package com.evvenix.module.sns.topic;

import android.text.TextUtils;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.MessageListBean;
import com.evvenix.module.sns.topic.bean.CommentResultBean;
import com.evvenix.module.sns.topic.bean.FriendListBean;
import com.evvenix.module.sns.topic.bean.IMUserListBean;
import com.evvenix.module.sns.topic.bean.TopicTipListBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/**
 * Declares no fields of its own; every method depends on the BaseDao listener being set before it
 * is called.
 */
public class MessageDao extends BaseDao{
    
    /**
     * Fetches the mixed message-group list into MessageListBean; getAssistantMessages delivers the
     * same bean type from the announcement endpoint.
     */
    public void getMessageList(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "messagegroup.mixed_list");
        GameApiClient.post(map, "SessionFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                MessageListBean result = (MessageListBean) parseJsonObject(response, MessageListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cache);
    }
    
    /**
     * Has no cache parameter and uses the post overload without one; the request goes out with the
     * "ContactsFragment" label.
     */
    public void getFriendList(HashMap<String, String> map, final int requestCode) {
        map.put("api", "im.getfriendslist");
        GameApiClient.post(map, "ContactsFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                FriendListBean result = (FriendListBean) parseJsonObject(response, FriendListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }
    
    /**
     * Parses into FriendListBean, the same bean as getFriendList; only the endpoint differs, so a
     * shared listener tells friends from blocked users only by requestCode.
     */
    public void getBlackList(HashMap<String, String> map, final int requestCode) {
        map.put("api", "im.getblacklist");
        GameApiClient.post(map, "ContactsFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                FriendListBean result = (FriendListBean) parseJsonObject(response, FriendListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }
    
    /**
     * Parses into IMUserListBean; unlike the contact lists, this call takes the caller's cache
     * flag.
     */
    public void getIMUserInfo(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "im.getuserinfo");
        GameApiClient.post(map, "SessionFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                IMUserListBean result = (IMUserListBean) parseJsonObject(response, IMUserListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cache);
    }
    
    /**
     * Sends the ignore action without a cache flag and parses the reply into CommentResultBean,
     * the same bean type delMessages returns.
     */
    public void getIgnoreMessages(HashMap<String, String> map, final int requestCode) {
        map.put("api", "messagegroup.ignore");
        GameApiClient.post(map, "MessageFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean result = (CommentResultBean) parseJsonObject(response, CommentResultBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }
    
    /**
     * The pos argument is never sent to the server; the response callback captures it and attaches
     * it to the parsed result, so the listener gets back the position it passed in.
     */
    public void delMessages(HashMap<String, String> map, final int requestCode, final int pos,String type) {
        // Only the exact string "notification" picks the notification endpoint; any other value,
        // including null, falls through to the announcement endpoint, e.g. type "announcement" and
        // type null both send announcement.mixed_truncate.
        if("notification".equals(type)){
            map.put("api", "notification.mixed_truncate");
        }else{
            map.put("api", "announcement.mixed_truncate");
        }
        GameApiClient.post(map, "MessageFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean result = (CommentResultBean) parseJsonObject(response, CommentResultBean.class);
                // pos is attached only when parsing produced a bean; if parseJsonObject returned
                // null, onSuccess is still called but without the position.
                if(result != null){
                    result.setParams(pos);
                }
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }
    
    public void getAssistantMessages(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "announcement.mixed_list");
        GameApiClient.post(map, "MessageFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                MessageListBean result = (MessageListBean) parseJsonObject(response, MessageListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cache);
    }

    /**
     * Fetches notification tips and also keeps the raw JSON, so the user info helper holds the
     * latest response text under GlobalDefine.TOPIC_TIP_CACHE_KEY.
     */
    public void getTopicListTipMessages(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "notification.mixed_list");
        // Overwrites any game alias the caller put in the map with GlobalDefine.MERGE_GAME_ALIAS.
        map.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);
        GameApiClient.post(map, "MessageFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // Saves only non-empty bodies, so an empty response leaves the previously stored
                // text in place; the save runs before parsing, so text that later fails to parse
                // is still stored.
                if (!TextUtils.isEmpty(response)) {
                    AppEngine.getInstance().getUserInfoHelper().setExtraInfo(GlobalDefine.TOPIC_TIP_CACHE_KEY, response);
                }
                // Parses the same response string that was just stored and forwards the result,
                // possibly null, to the listener.
                TopicTipListBean result = (TopicTipListBean) parseJsonObject(response, TopicTipListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cache);
    }
}
