package com.evvenix.module.guess;

import android.content.Context;

import com.evvenix.base.URLHelper;
import com.evvenix.module.guess.bean.BetInfoBean;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

/** The guesses' calls (BET_API_URL); each reports to the listener under the caller's request code. */
public class GuessDao extends BaseDao {
    private Context mContext;

    public GuessDao(Context context) {
        mContext = context;
    }

    /** A bet on an option: params[betInfoId], params[betOptionId], params[betScore]. */
    public void submitBet(HashMap<String, String> params, final int requestCode) {
        params.put("api", "bet.bet");
        GameApiClient.postReqWithUrl(params, "GuessDao", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mIRequestStatusListener.onSuccess(requestCode, parseJsonObject(response, BetInfoBean.class));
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
        }, false, URLHelper.BET_API_URL);
    }
}
