/*
 * Sends the match-related API requests and reports each result to the listener inherited from
 * BaseDao. Every public method writes its endpoint name into the caller's map under "api" and
 * posts the map through GameApiClient. It then reports onStart, followed by either onSuccess with
 * the JSON body parsed into a bean class fixed for that endpoint, or onError with the VolleyError.
 * Every report carries the caller's requestCode, so one listener can route results from several
 * calls by that code. The methods share no state except that listener field. It is dereferenced
 * without a null check, so it must be set before any method here runs.
 */
package com.evvenix.module.sns.topic;

import com.evvenix.module.sns.match.MatchDetailActivity;
import com.evvenix.module.sns.match.MatchListBean;
import com.evvenix.module.sns.topic.bean.MatchCataListBean;
import com.evvenix.module.sns.topic.bean.MatchDetailBean;
import com.evvenix.module.sns.topic.bean.MatchIsShowAttention;
import com.evvenix.module.sns.topic.bean.MatchPlayerListBean;
import com.evvenix.module.sns.topic.bean.MatchSupportBean;
import com.evvenix.module.sns.topic.bean.MatchTeamListBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/**
 * Declares no fields of its own; mIRequestStatusListener and parseJsonObject both come from
 * BaseDao.
 */
public class MatchDao extends BaseDao {
    
    /**
     * 赛事列表
     * 
     * @param map
     * @param requestCode
     * @param cache
     */
    public void getMatchList(HashMap<String, String> map, final int requestCode, boolean cache) {
        // Writes straight into the caller's map and replaces any earlier "api" value, so a map
        // reused for another call carries whichever endpoint was written last; the caller's other
        // entries stay in the map and go out with the request.
        map.put("api", "competition.matchlist");
        // Only this method goes through postV2; every other request in this class uses post. The
        // label "MatchListActivity" is also passed by the five methods after this one, and the
        // cache flag is forwarded unchanged.
        GameApiClient.postV2(map, "MatchListActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                // Runs before any response arrives, so the listener can show loading state for
                // this requestCode.
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // The parsed value is cast and handed on without inspection, so the listener
                // receives whatever parseJsonObject returns, including null.
                MatchListBean result = (MatchListBean) parseJsonObject(response, MatchListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No parsing happens on failure; the VolleyError goes to the listener together
                // with the same requestCode, so the failure can be matched to its request.
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cache);
    }
    
    
    /**
     * 关注的赛事列表
     * 
     * @param map
     * @param requestCode
     * @param cache
     */
    public void getFavMatchList(HashMap<String, String> map, final int requestCode, boolean cache) {
        // Follows the same map contract as getMatchList: the "api" entry is overwritten, here with
        // the favourites endpoint, and the request is sent with post rather than postV2.
        map.put("api", "user.myfavtournamentmatch");
        GameApiClient.post(map, "MatchListActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // Reuses MatchListBean, so favourite matches reach the listener in the same bean
                // type as the full list from getMatchList, and only requestCode tells the two
                // apart.
                MatchListBean result = (MatchListBean) parseJsonObject(response, MatchListBean.class);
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
     * 判断是否显示关注功能的接口
     * 
     * @param map
     * @param requestCode
     * @param cache
     */
    public void getFavMatchAttention(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "user.isshowcontent");
        GameApiClient.post(map, "MatchListActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // Parses into a different bean type than the neighbouring list calls, so a
                // listener shared across them has to give this request its own requestCode before
                // it can cast the result safely.
                MatchIsShowAttention result = (MatchIsShowAttention) parseJsonObject(response, MatchIsShowAttention.class);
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
     * 赛事列表的类别信息
     * 
     * @param map
     * @param requestCode
     * @param cache
     */
    public void getMatchCataList(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "competition.complist");
        GameApiClient.post(map, "MatchListActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // Parses into MatchCataListBean; the map is sent with the same label and cache
                // handling as the other list requests.
                MatchCataListBean result = (MatchCataListBean) parseJsonObject(response, MatchCataListBean.class);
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
     * 赛事队伍列表
     * 
     * @param map
     * @param requestCode
     * @param cache
     */
    public void getMatchTeamList(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "competition.teamlist");
        GameApiClient.post(map, "MatchListActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // Parses into MatchTeamListBean; any filtering keys must already be in the
                // caller's map, because nothing besides "api" is added here.
                MatchTeamListBean result = (MatchTeamListBean) parseJsonObject(response, MatchTeamListBean.class);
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
     * 赛事队员列表
     * 
     * @param map
     * @param requestCode
     * @param cache
     */
    public void getMatchPlayerList(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "competition.playerlist");
        GameApiClient.post(map, "MatchListActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // Parses into MatchPlayerListBean and forwards it unchecked, just like the team
                // list.
                MatchPlayerListBean result = (MatchPlayerListBean) parseJsonObject(response, MatchPlayerListBean.class);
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
     * 获取比赛详情数据
     * @param map
     * @param requestCode
     * @param cache
     */
    public void getMatch(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "competition.match");
        // Detail requests pass MatchDetailActivity.TAG as the label instead of the list string
        // used above; getMatchNew and supportMatch do the same.
        GameApiClient.post(map, MatchDetailActivity.TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // getMatch and getMatchNew call different endpoints, competition.match and
                // match.extinfo, but both deliver a MatchDetailBean, so a listener handling both
                // needs distinct requestCodes.
                MatchDetailBean result = (MatchDetailBean) parseJsonObject(response, MatchDetailBean.class);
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
     * 获取比赛详情数据
     * @param map
     * @param requestCode
     * @param cache
     */
    public void getMatchNew(HashMap<String, String> map, final int requestCode, boolean cache) {
        map.put("api", "match.extinfo");
        GameApiClient.post(map, MatchDetailActivity.TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                MatchDetailBean result = (MatchDetailBean) parseJsonObject(response, MatchDetailBean.class);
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
     * 点支持功能
     * @param map
     * @param requestCode
     */
    public void supportMatch(HashMap<String, String> map, final int requestCode) {
        // Takes no cache flag, and the post call below uses the overload that has no cache
        // argument.
        map.put("api", "competition.ding");
        GameApiClient.post(map, MatchDetailActivity.TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // Parses the reply to the support action into MatchSupportBean and reports it
                // under the caller's requestCode.
                MatchSupportBean result = (MatchSupportBean) parseJsonObject(response, MatchSupportBean.class);
                mIRequestStatusListener.onSuccess(requestCode, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }
}
