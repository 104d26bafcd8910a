/*
 * Wraps a single VideoRewardInfoBean under data, on top of what BaseBean carries.
 */
package com.evvenix.advert.bean;

import com.evvenix.bean.BaseBean;

public class VideoRewardBean extends BaseBean {

    private VideoRewardInfoBean data;

    public VideoRewardInfoBean getData() {
        return data;
    }

    public void setData(VideoRewardInfoBean data) {
        this.data = data;
    }
}
