package com.evvenix.advert.control;

import com.evvenix.advert.activity.AdvertLoadListener;

/**
 * 广告接口，加载广告方法都通过回调
 */
public interface IBaseAdvert {

    /**
     * 获取开屏广告的广告
     */
    void getSplashAdvert(AdvertLoadListener listener);

    /**
     * 获取列表广告的广告
     */
    void getNewsListAdvert(int parentId, int channelId, AdvertLoadListener listener);

    /**
     * 获取新闻的轮播图广告
     */
    void getNewsBannerAdvert();

    /**
     * 获取发现页的轮播图广告
     */
    void getFindBannerAdvert(AdvertLoadListener listener);

    /**
     * 新闻详情页的广告
     */
    void getNewsDetailAdvert(int parentId, int channelId, AdvertLoadListener listener);

    /**
     * 加载评论列表的广告
     */
    void getCommentListAdvert(int parentId, int channelId, AdvertLoadListener listener);

    /**
     * 点播广告
     */
    void getPlayVideoAdvert();

}
