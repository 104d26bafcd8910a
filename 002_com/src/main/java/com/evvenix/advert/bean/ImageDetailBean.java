package com.evvenix.advert.bean;

/**
 * An image of an ad's material: its address and the name the ad views look it up by
 * ("图片", "头像").
 */
public class ImageDetailBean {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
