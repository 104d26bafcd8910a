package com.evvenix.advert.bean;

import java.util.List;

/**
 * One entry of a multi-image material: its images.
 */
public class MultiImgDetailBean {
    private List<ImageDetailBean> imgs;

    public List<ImageDetailBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImageDetailBean> imgs) {
        this.imgs = imgs;
    }
}
