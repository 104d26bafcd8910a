/*
 * Wraps the remote API calls for feeds, topics, news, comments, favourites, reports and image
 * uploads. Each method writes an "api" name into the caller's parameter map, sometimes along with
 * fixed filter or game-alias entries, and hands the map to GameApiClient with a cancel tag.
 * Responses come back through anonymous Listener and ErrorListener objects. These parse the JSON
 * body with parseJsonObject into a bean class and report it, with the caller's request code, to
 * the mIRequestStatusListener inherited from BaseDao. The delete, favourite and useraction calls
 * attach the caller's list position, operation or Params object to the result bean with setParams,
 * and getCommentList can instead report to a CommentsRequestListener keyed by long codes.
 */
package com.evvenix.module.sns.topic;

import android.text.TextUtils;
import android.util.Log;

import com.evvenix.GlobalDefine;
import com.evvenix.base.URLHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.BaseObjectBean;
import com.evvenix.bean.Params;
import com.evvenix.bean.UpLoadPicBean;
import com.evvenix.helper.SaveNetworkEnableHelper;
import com.evvenix.module.guess.bean.GuessGroupInfoBean;
import com.evvenix.module.sns.news.NewsTabFragment;
import com.evvenix.module.sns.topic.activity.TopicSendActivity;
import com.evvenix.module.sns.topic.bean.CommentDetailDataBean;
import com.evvenix.module.sns.topic.bean.CommentResultBean;
import com.evvenix.module.sns.topic.bean.CommentResultSendBean;
import com.evvenix.module.sns.topic.bean.FeedsListBean;
import com.evvenix.module.sns.topic.bean.HomeGameLiveListResponse;
import com.evvenix.module.sns.topic.bean.SubjectFullBean;
import com.evvenix.module.sns.topic.bean.SubjectListBean;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicCommentsBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.bean.TopicLabelListBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.module.sns.topic.bean.VipExperienceBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.Response.ErrorListener;
import com.evvenix.support.component.volley.Response.Listener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Every request method mutates the map it receives. Because put replaces an existing key, reusing
 * one map for a second call overwrites its "api" value, and any filter or game_alias entries added
 * by the first call stay in the map.
 */
public class TopicDao extends BaseDao {

    /**
     * The codes are kept as String rather than int because the request maps hold only String
     * values, so callers can put them without conversion.
     */
    public static final String ATTACHMENT_TYPE_DYNAMIC_SINGLE_IMAGE = "8"; // 发布动态单张图片
    public static final String ATTACHMENT_TYPE_DYNAMIC_MULTI_IMAGE = "9"; // 发布动态多张图片
    public static final String ATTACHMENT_TYPE_DYNAMIC_COMMENT_IMAGE = "10"; // 发布评论单张图片接口
    public static final String ATTACHMENT_TYPE_NEWS_COMMENT_IMAGE = "12";
    /**
     * Two distinct int codes. The four-argument upTopic passes the action it is given back
     * unchanged in ActionParam.action, so a receiver can compare that value with these constants.
     */
    public static final int ACTION_UP = 0;
    public static final int ACTION_DOWN = 1;
    /**
     * Instance field used as the Log tag in the feed and content responses. Methods that take a
     * String parameter named tag shadow it, so inside upLoadImage, upLoadImageNew,
     * sendTopicComment, sendNewsComment and sendVideoError the name means the caller's cancel tag
     * instead.
     */
    private String tag = "TopicDao";

    /* ================= FEEDS ======================= */

    public void fetchHomeTopics(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        // Besides the api name, the game alias is forced in, overwriting any game_alias entry the
        // caller supplied. The raw body is logged before it is parsed into SubjectListBean.
        params.put("api", "dynamic.mixed_getfrontdynamictopic");
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);

        // This is the pattern used throughout the class. onStart forwards the request code, and
        // onResponse parses into the named bean class and forwards the result without a null
        // check. onErrorResponse forwards the VolleyError, and the final boolean is handed to
        // GameApiClient unchanged.
        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag, "fetchHomeTopics:" + response);
                SubjectListBean bean = parseJsonObject(response, SubjectListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    /**
     * Unlike fetchHomeTopics, no game_alias entry is added here, so any such value comes only from
     * the caller's map. The result type is the same SubjectListBean, and the tag is
     * "HotTopicsActivity".
     */
    public void fetchHotTopics(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        params.put("api", "dynamic.mixed_gethotdynamictopic");

        GameApiClient.post(params, "HotTopicsActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                SubjectListBean bean = parseJsonObject(response, SubjectListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    // update latest topic labels
    public void updateLabelsList(HashMap<String, String> params) {
        // Uses the same api name as getTopicLabelsList but with empty callbacks. Nothing is
        // parsed, no listener is notified, and the last argument is fixed at false, so the caller
        // gets no signal of success or failure.
        params.put("api", "tag.mixed_list");

        GameApiClient.post(params, NewsTabFragment.TAG, new Listener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(String response) {

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, false);
    }

    /**
     * Fetches a single topic detail. The response is parsed into SubjectFullBean rather than the
     * SubjectListBean used by the two topic list fetches above.
     */
    public void fetchTopicDetail(HashMap<String, String> params, final int requestCode,
                                 boolean isShowDialog) {
        params.put("api", "dynamic.mixed_getdynamictopicbyid");
        // The key and value of the tags filter both come from URLHelper, and several list and
        // detail requests add this entry. Any value the caller put under that key is replaced.
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        // Tagged "TopicFilterActivity", which is not one of the two tags onReleaseAll cancels.
        GameApiClient.post(params, "TopicFilterActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                SubjectFullBean bean = parseJsonObject(response, SubjectFullBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    /**
     * Label list that reports through mIRequestStatusListener, unlike updateLabelsList, which
     * sends the same api name silently. The result is parsed as TopicLabelListBean.
     */
    public void getTopicLabelsList(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        params.put("api", "tag.mixed_list");

        GameApiClient.post(params, NewsTabFragment.TAG, new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                TopicLabelListBean bean = parseJsonObject(response, TopicLabelListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    /**
     * The game check runs before anything is put into params. For any APP_NAME other than "lol",
     * the map is left untouched, no request is sent and onStart is never called. onSuccess is then
     * invoked synchronously with a null bean, so the receiver must accept null for this request
     * code.
     */
    public void getHomeGameLiveList(HashMap<String, String> params, String cancelTag, final int requestCode, boolean isShowDialog) {
        //如果不是lol游戏，则不显示
        if (!GlobalDefine.APP_NAME.equals("lol")) {
            mIRequestStatusListener.onSuccess(requestCode, null);
            return;
        }
        params.put("api", "recommend.matchlist");
        // The cancel tag comes from the caller rather than a fixed string. onReleaseAll only
        // reaches this request if the caller passed one of the two tags it cancels.
        GameApiClient.post(params, cancelTag, new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                HomeGameLiveListResponse bean = parseJsonObject(response, HomeGameLiveListResponse.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }

        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }


    // obtain game topics
    public void getGameTopicList(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        // The response is parsed into TopicListBean, the same bean type used by getRecommendList,
        // fetchNewsRecommends and searchTopics.
        params.put("api", "topic.playlistwithimage");

        GameApiClient.post(params, "GameTopic", new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                TopicListBean bean = parseJsonObject(response, TopicListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    /**
     * requestCode is not declared final here but is effectively final, which Java 8 and later
     * accept for capture by the anonymous listeners. Assigning to it anywhere in this method would
     * stop the code compiling.
     */
    public void getRecommendList(HashMap<String, String> params, int requestCode, boolean isShowDialog) {
        params.put("api", "recommend.mixed_list");

        GameApiClient.post(params, "NewsListFragment", new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                TopicListBean bean = parseJsonObject(response, TopicListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    /**
     * Adds the tags filter but, unlike the square list variants below, no game_alias entry. It
     * logs the raw body, then parses it into FeedsListBean.
     */
    public void getFeedsList(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        params.put("api", "dynamic.mixed_getlist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag, "getFeedsList:" + response);
                FeedsListBean bean = parseJsonObject(response, FeedsListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    /**
     * The getSquareList methods differ only in their api name. Each adds the tags filter,
     * overwrites game_alias with GlobalDefine.MERGE_GAME_ALIAS, parses into FeedsListBean and uses
     * the "SquareHotFragment" tag, which onReleaseAll cancels.
     */
    public void getSquareListHot(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        params.put("api", "dynamic.mixed_getsquarehotlist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);

        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                // The log line reuses the getFeedsList prefix, so output from all the square list
                // methods looks the same as output from getFeedsList.
                Log.i(tag, "getFeedsList:" + response);
                FeedsListBean bean = parseJsonObject(response, FeedsListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    public void getSquareListRecommend(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        params.put("api", "dynamic.mixed_getsquarerecommendlist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);

        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag, "getFeedsList:" + response);
                FeedsListBean bean = parseJsonObject(response, FeedsListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    public void getSquareListCurrent(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        params.put("api", "dynamic.mixed_getcurrentlist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);

        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag, "getFeedsList:" + response);
                FeedsListBean bean = parseJsonObject(response, FeedsListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    public void getSquareListFav(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        // The only square list variant whose api name sits under the user group rather than
        // dynamic. Its parameters, bean type and tag are otherwise identical to its neighbours.
        params.put("api", "user.mixed_myfavdynamic");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);

        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag, "getFeedsList:" + response);
                FeedsListBean bean = parseJsonObject(response, FeedsListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    public void getSquareListAttention(HashMap<String, String> params, final int requestCode, boolean isShowDialog) {
        params.put("api", "dynamic.mixed_getsquareattentionlist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);

        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag, "getFeedsList:" + response);
                FeedsListBean bean = parseJsonObject(response, FeedsListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    /**
     * Adds the tags filter only, with no game_alias entry. It uses the "TopicFilterActivity" tag,
     * which onReleaseAll does not cancel.
     */
    public void getHotFeedsList(HashMap<String, String> params,final int requestCode, boolean isShowDialog) {
        params.put("api", "dynamic.mixed_gethotlist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);

        GameApiClient.post(params, "TopicFilterActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
            @Override
            public void onResponse(String response) {
                FeedsListBean bean = parseJsonObject(response, FeedsListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, isShowDialog);
    }

    /**
     * Sends the same api name and entries as getSquareList, plus a game_alias entry, but with
     * empty callbacks and false as the last argument. The response is discarded here and nothing
     * reaches mIRequestStatusListener.
     */
    public void updateFeedsCache(HashMap<String, String> params) {
        params.put("api", "dynamic.mixed_getlist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);
        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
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
     * Delete requests take no boolean, so they call the four-argument GameApiClient.post. Before
     * forwarding, pos is stored on the parsed bean with setParams so the receiver gets the row
     * back with the result. If parsing yields null, pos is dropped and null is forwarded.
     */
    public void delFeeds(HashMap<String, String> params, final int requestCode, final int pos) {
        params.put("api", "dynamic.mixed_delete");
        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                if (bean != null) {
                    bean.setParams(pos);
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /**
     * Posts a useraction entry from a list. A fresh ActionParam holding both action and pos is
     * attached to a non-null bean. For example, ACTION_DOWN with pos 3 yields params carrying
     * action 1 and pos 3, while a null bean is forwarded without either.
     */
    public void upTopic(HashMap<String, String> params, final int requestCode, final int pos, final int action) {
        params.put("api", "useraction.mixed_add");
        GameApiClient.post(params, "SquareHotFragment", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                if (bean != null) {
                    // ActionParam is an inner, non-static class, so creating it here implicitly
                    // binds the new object to the enclosing TopicDao instance.
                    ActionParam actionParam = new ActionParam();
                    actionParam.action = action;
                    actionParam.pos = pos;
                    bean.setParams(actionParam);
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /**
     * Uses the same api name and bean as the four-argument overload, but is tagged
     * "TopicDetailActivity". Here pos also acts as a flag, decoded in onResponse.
     */
    public void upTopic(HashMap<String, String> params, final int requestCode, final int pos) {
        params.put("api", "useraction.mixed_add");
        GameApiClient.post(params, "TopicDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                if (bean != null) {
                    // There are three cases for pos. -2 is attached as the String "-2", -1
                    // attaches nothing, and any other value, such as 5, is attached as the int 5.
                    // So the attached value is a String, absent or an int depending on pos.
                    if (pos == -2) {
                        bean.setParams(String.valueOf(pos));
                    } else if (pos != -1) {
                        bean.setParams(pos);
                    }
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /* ================= CONTENT ======================= */
    public void fetchTopicContent(HashMap<String, String> params, final int requestCode, boolean cancelPrevious,
                                  final boolean updateToUi) {
        params.put("api", "dynamic.mixed_getbyid");
        // is_economize is "1" when SaveNetworkEnableHelper.getSaveNetworkEnable(true) returns true
        // and "0" otherwise. It is evaluated on every call, so a change to that setting applies
        // from the next request.
        params.put("params[is_economize]", SaveNetworkEnableHelper.getSaveNetworkEnable(true) ? "1" : "0");

        GameApiClient.post(params, "TopicDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag, "fetchTopicContent:" + response);
                // With updateToUi false, the request still runs, onStart and onErrorResponse still
                // notify, and the body is still logged, but onSuccess is never called. For that
                // request code the listener therefore gets onStart and possibly onError, but no
                // onSuccess.
                if (updateToUi) {
                    TopicContentBean bean = parseJsonObject(response, TopicContentBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cancelPrevious);
    }

    //获取攻略资讯内容
    public void fetchNewsContent(HashMap<String, String> params, final int requestCode, boolean cancelPrevious,
                                 final boolean updateToUi) {
        // News counterpart of fetchTopicContent. It applies the same is_economize rule and
        // updateToUi gating, but uses the news api name and the "NewsDetailActivity" tag. The body
        // is still parsed as TopicContentBean.
        params.put("api", "news.mixed_getbyid");
        params.put("params[is_economize]", SaveNetworkEnableHelper.getSaveNetworkEnable(true) ? "1" : "0");

        GameApiClient.post(params, "NewsDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                Log.i(tag, "fetchNewsContent:" + response);
                if (updateToUi) {
                    TopicContentBean bean = parseJsonObject(response, TopicContentBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cancelPrevious);
    }

    public void updateVipExperience(HashMap<String, String> params, final int requestCode) {
        params.put("api", "vip.experiencetime");
        // Passes URLHelper.USER_API_URL to postReqWithUrl, so the address is chosen here rather
        // than left to post. The boolean is fixed at false, and the response is parsed into
        // VipExperienceBean.
        GameApiClient.postReqWithUrl(params, "NewsDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                VipExperienceBean bean = parseJsonObject(response, VipExperienceBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.USER_API_URL);
    }

    public void fetchMatchGuess(HashMap<String, String> params, final int requestCode, boolean cancelPrevious) {
        params.put("api", "bet.betgroupinfo");
        // Same postReqWithUrl route, but with URLHelper.BET_API_URL and the caller's
        // cancelPrevious flag. The result is parsed into GuessGroupInfoBean from the guess module.
        GameApiClient.postReqWithUrl(params, "NewsDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                GuessGroupInfoBean bean = parseJsonObject(response, GuessGroupInfoBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cancelPrevious, URLHelper.BET_API_URL);
    }

    // request news relative
    public void fetchNewsRecommends(HashMap<String, String> params, final int requestCode, boolean cancelPrevious,
                                    final boolean updateToUi) {
        // Related-news list gated by updateToUi in the same way as the content fetches. Unlike the
        // comment fetches that follow, it adds no tags filter.
        params.put("api", "news.getabout");
        GameApiClient.post(params, "NewsDetailActivity", new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                if (updateToUi) {
                    TopicListBean bean = parseJsonObject(response, TopicListBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cancelPrevious);
    }

    public void fetchNewsHotComments(HashMap<String, String> params, final int requestCode, boolean cancelPrevious,
                                     final boolean updateToUi) {
        // Adds the tags filter and parses into TopicCommentsBean under the updateToUi gate.
        // Declaring onResponse before onStart in the anonymous class has no effect on when each is
        // called.
        params.put("api", "news.mixed_gethotcomment");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        GameApiClient.post(params, "NewsDetailActivity", new Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i(tag, "fetchNewsHotComments:" + response);
                if (updateToUi) {
                    TopicCommentsBean bean = parseJsonObject(response, TopicCommentsBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);


            }
        }, cancelPrevious);
    }

    public void fetchNewsComments(HashMap<String, String> params, final int requestCode, boolean cancelPrevious,
                                  final boolean updateToUi) {
        // Uses the same bean and gate as fetchNewsHotComments but is tagged
        // "NewsCommentsActivity", which onReleaseAll does not cancel.
        params.put("api", "news.mixed_getposts");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        GameApiClient.post(params, "NewsCommentsActivity", new Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (updateToUi) {
                    TopicCommentsBean bean = parseJsonObject(response, TopicCommentsBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cancelPrevious);
    }

    /*动态评论列表*/
    public void fetchTopicComments(HashMap<String, String> params, final int requestCode, boolean cancelPrevious,
                                   final boolean updateToUi) {
        params.put("api", "dynamic.mixed_getcommentslist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);

        GameApiClient.post(params, "TopicDetailActivity", new Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The raw body is logged under the generic "response:" label before the updateToUi
                // check, so it is logged even when nothing is delivered.
                Log.i(tag, "response:" + response);
                if (updateToUi) {
                    TopicCommentsBean bean = parseJsonObject(response, TopicCommentsBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cancelPrevious);
    }

    /* ================= ACTIONS ======================= */
    public void fetchTopicActions(HashMap<String, String> params, final int requestCode, boolean cancelPrevious,
                                  final boolean updateToUi) {
        // Parsed into TopicActionBean, the same bean fetchNewsActions uses. Here too, logging
        // happens before the updateToUi check.
        params.put("api", "topic.mixed_getdynamic");

        GameApiClient.post(params, "TopicDetailActivity", new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(tag, "fetchTopicActions:" + response);
                if (updateToUi) {
                    TopicActionBean bean = parseJsonObject(response, TopicActionBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cancelPrevious);
    }

    /*攻略资讯动态次数*/
    public void fetchNewsActions(HashMap<String, String> params, final int requestCode, boolean cancelPrevious,
                                 final boolean updateToUi) {
        // News counterpart of fetchTopicActions, with the news api name, the "NewsDetailActivity"
        // tag, and the same TopicActionBean and gating.
        params.put("api", "news.getdynamic");

        GameApiClient.post(params, "NewsDetailActivity", new Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i(tag, "fetchNewsActions:" + response);
                if (updateToUi) {
                    TopicActionBean bean = parseJsonObject(response, TopicActionBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                }
            }

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, cancelPrevious);
    }

    /**
     * Deletes through the post api group but uses the "TopicDetailActivity" tag, so onReleaseAll
     * cancels it together with the topic detail requests. pos is echoed on the bean as in
     * delFeeds.
     */
    public void delNewsComment(HashMap<String, String> params, final int requestCode, final int pos) {
        params.put("api", "post.delete");
        GameApiClient.post(params, "TopicDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                if (bean != null) {
                    bean.setParams(pos);
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    public void delCommentItem(HashMap<String, String> params, final int requestCode, final int pos) {
        // Shares its api name with delSecondCommentItem. The two differ only in what is echoed on
        // the bean, which here is an int position.
        params.put("api", "dynamic.mixed_deletecomment");
        GameApiClient.post(params, "TopicDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                if (bean != null) {
                    bean.setParams(pos);
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /**
     * Echoes the caller's Params object on the bean instead of an int position. The request itself
     * is the same as delCommentItem's.
     */
    public void delSecondCommentItem(HashMap<String, String> params, final int requestCode, final Params paramsInfo) {
        params.put("api", "dynamic.mixed_deletecomment");
        GameApiClient.post(params, "TopicDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                if (bean != null) {
                    bean.setParams(paramsInfo);
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /**
     * The api depends only on operate. Exactly "1" selects add, and anything else, including null
     * or "0", selects delete. operate is then echoed on the bean so the receiver gets the
     * requested direction back.
     */
    public void favTopic(HashMap<String, String> params, final int requestCode, final String operate) {
        if ("1".equals(operate)) {
            params.put("api", "userfav.mixed_add");
        } else {
            params.put("api", "userfav.mixed_delete");
        }
        GameApiClient.post(params, "TopicDetailActivity", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                if (bean != null) {
                    bean.setParams(operate);
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /**
     * pos -1 means no position, in which case the operate string is echoed instead. Any other pos,
     * including -2, is echoed as an int. For example, pos 4 with operate "1" echoes 4, while pos
     * -1 with operate "1" echoes "1".
     */
    public void upComment(HashMap<String, String> params, final int requestCode, final int pos, final String operate) {
        params.put("api", "useraction.mixed_add");
        GameApiClient.post(params, "TopicDetailActivity", new Response.Listener<String>() {

            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                if (bean != null) {
                    if (pos == -1) {
                        bean.setParams(operate);
                    } else {
                        bean.setParams(pos);
                    }
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /**
     * Request codes are long here. When no CommentsRequestListener is given, they are cast to int
     * for mIRequestStatusListener, which keeps only the low 32 bits. For example, 4294967297L
     * arrives as 1 and 2147483648L as -2147483648.
     */
    public void getCommentList(HashMap<String, String> params, final long requestCode,
                               boolean cancelPrevious, final CommentsRequestListener listener) {
        params.put("api", "dynamic.mixed_getchildrencommentslist");
        params.put(URLHelper.TAGS_FILTER, URLHelper.TAGS_FILTER_VALUE);
        GameApiClient.post(params, "SecondCommentListActivity", new Response.Listener<String>() {

            @Override
            public void onStart() {
                // With a custom listener, no start callback happens at all, because
                // CommentsRequestListener has no onStart. Only the inherited listener is ever told
                // a request started.
                if (listener == null) {
                    mIRequestStatusListener.onStart((int) requestCode);
                }
            }

            @Override
            public void onResponse(String response) {
                CommentDetailDataBean bean = parseJsonObject(response, CommentDetailDataBean.class);
                // A custom listener, when present, takes priority and receives the full long code.
                // mIRequestStatusListener is then told neither success nor error.
                if (listener != null) {
                    listener.onSuccess(requestCode, bean);
                } else {
                    mIRequestStatusListener.onSuccess((int) requestCode, bean);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onError(error, requestCode);
                } else {
                    mIRequestStatusListener.onError(error, (int) requestCode);
                }
            }
        }, cancelPrevious);
    }

    public void sendTopic(Map<String, String> params, final int requestCode) {
        // Goes through postNoRetry with TopicSendActivity.TAG, and accepts any Map, not only
        // HashMap.
        params.put("api", "dynamic.mixed_add");
        GameApiClient.postNoRetry(params, TopicSendActivity.TAG, new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultSendBean bean = parseJsonObject(response, CommentResultSendBean.class);
                // This is the fallback when parseJsonObject gives null. The body is read as a raw
                // JSONObject, and if its "code" field equals 200, a bare CommentResultSendBean
                // with code "200" is built. optInt returns 0 when the field is missing or not a
                // number, so such bodies leave bean null. So do bodies that are not JSON, whose
                // exception is printed, and the null is still passed to onSuccess.
                if (bean == null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.optInt("code") == 200) {
                            bean = new CommentResultSendBean();
                            bean.setCode("200");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /**
     * Hands requestTag to GameApiClient.cancelPost. The tags that are meaningful here are the ones
     * the methods above pass, such as "SquareHotFragment" or a tag given to sendTopicComment.
     */
    public void cancelRequest(String requestTag) {
        GameApiClient.cancelPost(requestTag);
    }

    public void upLoadImage(final int requestCode, File file, Map<String, String> param, String tag) {
        // Multipart upload that hands the file and parameter map to postFileWithTag after the api
        // name is set. A null or empty body skips parsing and reports onSuccess with null;
        // otherwise the body is parsed into a BaseObjectBean.
        param.put("api", "attachment.add");
        GameApiClient.postFileWithTag(new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    BaseObjectBean bean = parseJsonObject(response, BaseObjectBean.class);
                    mIRequestStatusListener.onSuccess(requestCode, bean);
                } else {
                    mIRequestStatusListener.onSuccess(requestCode, null);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, file, param, tag);
    }

    public void upLoadImageNew(final int requestCode, File file, Map<String, String> param, String tag) {
        // Alternative upload route that sends to URLHelper.UPLOAD_API_URL through
        // postFileWithTagAndUrl and parses into UpLoadPicBean. The null-or-empty-body rule is the
        // same as in upLoadImage.
        param.put("api", "file.uploadwithattachment");
        GameApiClient.postFileWithTagAndUrl(new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    UpLoadPicBean bean = parseJsonObject(response, UpLoadPicBean.class);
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
        }, file, param, tag, URLHelper.UPLOAD_API_URL);
    }

    public void sendTopicComment(Map<String, String> params, final int requestCode, String tag) {
        // Submits through postNoRetry with the caller's tag. The result is a CommentResultBean
        // with nothing echoed, unlike the delete and useraction calls.
        params.put("api", "dynamic.mixed_commentadd");
        GameApiClient.postNoRetry(params, tag, new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    public void sendNewsComment(Map<String, String> params, final int requestCode, String tag) {
        // Same shape as sendTopicComment but with the news api name, so both share the same bean
        // handling and tag rules.
        params.put("api", "news.mixed_dopost");
        GameApiClient.postNoRetry(params, tag, new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    public void sendVideoError(final Map<String, String> params, String tag) {
        // Fire-and-forget report with empty callbacks. Nothing reaches mIRequestStatusListener, so
        // the caller learns nothing of the outcome.
        params.put("api", "video.report");
        GameApiClient.post(params, tag, new Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /* ================= SEARCHS ======================= */

    public void searchTopics(Map<String, String> params, final int requestCode) {
        // game_alias is overwritten with the merged alias, and results come back as TopicListBean.
        // The tag is TopicSendActivity.TAG, which sendTopic and sendReport also use.
        params.put("api", "topic.mixed_search");
        params.put("params[game_alias]", GlobalDefine.MERGE_GAME_ALIAS);
        GameApiClient.post(params, TopicSendActivity.TAG, new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                TopicListBean bean = parseJsonObject(response, TopicListBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    public void sendReport(Map<String, String> params, final int requestCode) {
        // Reuses TopicSendActivity.TAG, and the response is parsed as CommentResultBean with
        // nothing echoed on it.
        params.put("api", "report.add");
        GameApiClient.post(params, TopicSendActivity.TAG, new Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                CommentResultBean bean = parseJsonObject(response, CommentResultBean.class);
                mIRequestStatusListener.onSuccess(requestCode, bean);
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        });
    }

    /**
     * Share report with empty callbacks and false as the last argument, so no listener is told
     * anything about this request.
     */
    public void shareReport(HashMap<String, String> params, int requestCode) {
        params.put("api", "taskcenter.itemshare");

        GameApiClient.post(params, "shareReport", new Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {

            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, false);
    }

    /**
     * Cancels only these two tags. Requests tagged "NewsDetailActivity", "NewsCommentsActivity",
     * "TopicFilterActivity", "HotTopicsActivity", "GameTopic", "SecondCommentListActivity" or
     * "shareReport" are not cancelled here.
     */
    @Override
    public void onReleaseAll() {
        GameApiClient.cancelPost("TopicDetailActivity");
        GameApiClient.cancelPost("SquareHotFragment");
    }

    /**
     * Alternative receiver for getCommentList that keeps the request code as a long and has no
     * start callback. The parsed CommentDetailDataBean reaches it typed as BaseBean.
     */
    public interface CommentsRequestListener {
        void onSuccess(long requestCode, BaseBean bean);

        void onError(VolleyError error, long requestCode);
    }

    /**
     * Holder that the four-argument upTopic attaches to the result bean, carrying the caller's
     * action code and list position back together. Both fields are public and mutable.
     */
    public class ActionParam {
        public int action;
        public int pos;
    }
}
