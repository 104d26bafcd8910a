package com.evvenix.advert.bean;

import android.view.View;

import com.alibaba.fastjson.annotation.JSONField;
import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * The ads of one slot, as the server's ad calls answer them (data) or as an SDK adapter made
 * them. The view that shows them is kept beside them, not serialised.
 */
public class AdvertListBean extends BaseBean {
    private List<AdvertDetailBean> data;
    /** How the slot shows its ads ("6": the SDK's own view). */
    private String advert_form;
    private View view;

    public List<AdvertDetailBean> getData() {
        return data;
    }

    public void setData(List<AdvertDetailBean> data) {
        this.data = data;
    }

    public String getAdvert_form() {
        return advert_form;
    }

    public void setAdvert_form(String advert_form) {
        this.advert_form = advert_form;
    }

    @JSONField(serialize = false, deserialize = false)
    public View getView() {
        return view;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setView(View view) {
        this.view = view;
    }
}
