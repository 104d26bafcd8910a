/*
 * Sends the local config version to the UCM API address and passes the server's reply or error to
 * the UcmManager singleton, which parses and stores it.
 */
package com.evvenix.support.lib.ucm;

import com.evvenix.base.URLHelper;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.util.HashMap;

public class UcmDao extends BaseDao {

	public void fetchUcm(HashMap<String, String> params) {
		// The caller's map is changed in place; it already carries the local version set by
		// UcmManager.sync.
		params.put("api", "ucm.compareversion");
		GameApiClient.postReqWithUrl(params, UcmManager.TAG,
				new Response.Listener<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onResponse(String response) {
						UcmManager.getInstance().onSuccess(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						UcmManager.getInstance().onError(error);
					}
				}, false, URLHelper.UCM_API_URL);
	}
}
