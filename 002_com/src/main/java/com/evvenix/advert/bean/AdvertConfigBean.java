package com.evvenix.advert.bean;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.bean.BaseBean;

/**
 * The answer of the ad config call: data holds its version and, when the app's version is older,
 * the settings (config) and the placements (modes, each a XinxiliuConfigBean).
 */
public class AdvertConfigBean extends BaseBean {
    private JSONObject data;

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
