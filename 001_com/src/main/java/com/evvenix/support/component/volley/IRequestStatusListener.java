package com.evvenix.support.component.volley;

import com.evvenix.bean.BaseBean;

/**
 * What a DAO reports of a request, by the caller's request code.
 */
public interface IRequestStatusListener {
    void onStart(int requestCode);

    void onSuccess(int requestCode, BaseBean bean);

    void onError(VolleyError error, int requestCode);
}
