package com.evvenix.advert.bean;

/**
 * An image of an ad's material: its address and the name the ad views look it up by
 * ("图片", "头像"), and its size when the material gives it.
 */
public class ImageDetailBean {
    private String url;
    private String name;
    private int width;
    private int height;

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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
