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
    private View view;

    public List<AdvertDetailBean> getData() {
        return data;
    }

    public void setData(List<AdvertDetailBean> data) {
        this.data = data;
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
