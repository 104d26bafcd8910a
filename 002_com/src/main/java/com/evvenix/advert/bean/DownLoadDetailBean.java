package com.evvenix.advert.bean;

/**
 * The app an ad of the download kind offers: the file's address and the name shown while
 * it downloads.
 */
public class DownLoadDetailBean {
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
