package com.evvenix.advert.bean;

/**
 * A video of an ad's material.
 */
public class VideoDetailBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
