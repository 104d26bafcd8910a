/*
 * Declares one callback, keyed by a news type string and an int source id.
 */
package com.evvenix.advert.control;

/**
 * 记录关闭的广告
 */
public interface ICloseAdvert {
    void closeNewsListAdvert(String newsType, int sourceId);
}
