package com.evvenix.advert.bean;

/**
 * An end of an ad's campaign, in seconds since 1970; the ad is not shown after it.
 */
public class ExpiryDataDetailBean {
    private long end_time;

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
