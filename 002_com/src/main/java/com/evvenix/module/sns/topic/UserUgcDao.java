package com.evvenix.module.sns.topic;

import android.content.Context;

import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.Map;

/**
 * The user's own content lists (the caller puts the api into the map, e.g. user.mixed_myfavtopic,
 * the favourites), each a page of news and topics.
 */
public class UserUgcDao extends BaseDao {
    public static final String TAG = "UserUgcDao";

    public UserUgcDao(Context context) {
    }

    /** One page (the caller's params[page]); page is the page asked for. */
    public void getUserTopicList(final int requestCode, int page, Map<String, String> params, boolean useCache) {
        GameApiClient.post(params, TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                mIRequestStatusListener.onSuccess(requestCode, parseJsonObject(response, TopicListBean.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, useCache);
    }
}
