package com.evvenix.advert.control;

import android.view.View;
import android.view.ViewGroup;

import com.evvenix.advert.bean.AdvertDetailBean;

import java.util.List;

/**
 * 广告绑定布局接口
 */
public interface IBindViewListener {
    /**
     * 绑定广告视图
     *
     * @param container 整个item的容器
     * @param parentView 这个广告渲染的容器
     */
    void bindAdvertView(ViewGroup container, ViewGroup parentView,List<View> views, List<View> clickViews,AdvertDetailBean advertDetailBean);
}
