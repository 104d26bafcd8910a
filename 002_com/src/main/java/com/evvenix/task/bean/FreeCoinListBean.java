package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/** The free coins the user can take (freegains.list). */
public class FreeCoinListBean extends BaseBean {
    private List<FreeCoinDetailBean> data;

    public List<FreeCoinDetailBean> getData() {
        return data;
    }

    public void setData(List<FreeCoinDetailBean> data) {
        this.data = data;
    }
}
