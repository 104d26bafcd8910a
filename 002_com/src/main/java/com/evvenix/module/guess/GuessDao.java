package com.evvenix.module.guess;

import android.content.Context;

import com.evvenix.base.URLHelper;
import com.evvenix.module.guess.bean.BetInfoBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/**
 * The guess (bet) calls: a bet on an option goes to the bet server (bet.betsubmit).
 */
public class GuessDao extends BaseDao {
    public GuessDao(Context context) {
    }

    public void submitBet(HashMap<String, String> params, final int requestCode) {
        params.put("api", "bet.betsubmit");
        GameApiClient.postReqWithUrl(params, "GuessDao", new Response.Listener<String>() {
            @Override
            public void onStart() {
                mIRequestStatusListener.onStart(requestCode);
            }

            @Override
            public void onResponse(String response) {
                mIRequestStatusListener.onSuccess(requestCode, parseJsonObject(response, BetInfoBean.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mIRequestStatusListener.onError(error, requestCode);
            }
        }, false, URLHelper.BET_API_URL);
    }
}
