/*
 * Gives IBaseAdvert a no-op base: each load method returns without touching its listener, and the
 * three bind methods do nothing, two of them reporting false. Subclasses override what they
 * support; any load left alone never calls back.
 */
package com.evvenix.advert.control;

import android.view.View;
import android.view.ViewGroup;

import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.bean.AdvertDetailBean;

import java.util.List;

/**
 * api接口的广告，暂时为空实现
 */
public abstract class APIAdvert implements IBaseAdvert {

    /**
     * 获取开屏广告的广告
     */
    @Override
    public void getSplashAdvert(AdvertLoadListener listener) {

    }

    /**
     * 获取列表广告的广告
     */
    @Override
    public void getNewsListAdvert(int parentId, int channelId, AdvertLoadListener listener) {

    }

    /**
     * This interface method has no listener, so an override has no callback to report a result
     * through.
     */
    @Override
    public void getNewsBannerAdvert() {

    }

    @Override
    public void getFindBannerAdvert(AdvertLoadListener listener) {

    }

    /**
     * 新闻详情页的广告
     */
    @Override
    public void getNewsDetailAdvert(int webViewId, int channelId, AdvertLoadListener listener) {

    }

    @Override
    public void getCommentListAdvert(int parentId, int channelId, AdvertLoadListener listener) {

    }

    @Override
    public void getPlayVideoAdvert() {

    }


    /**
     * Returns false without using its arguments, so callers see every bind as not done.
     */
    public boolean bindNewsListAdvertView(ViewGroup container, List<View> views, AdvertDetailBean bean) {

        return false;
    }

    public boolean bindNewsDetailAdvertView(ViewGroup container, List<View> views, AdvertDetailBean bean) {

        return false;
    }

    /**
     * 绑定评论列表广告
     */
    public void bindCommentListAdvertView(ViewGroup container, List<View> views, AdvertDetailBean bean) {

    }

}
