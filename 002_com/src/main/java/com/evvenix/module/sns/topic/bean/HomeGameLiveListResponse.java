/*
 * Response wrapper around a list of HomeGameLiveBean entries. The list starts empty, so getData
 * returns null only after setData(null).
 */
package com.evvenix.module.sns.topic.bean;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * 首页更多游戏直播地址
 */

public class HomeGameLiveListResponse extends BaseBean {

    private ArrayList<HomeGameLiveBean> data = new ArrayList<>();

    public ArrayList<HomeGameLiveBean> getData() {
        return data;
    }

    public void setData(ArrayList<HomeGameLiveBean> data) {
        this.data = data;
    }
}
