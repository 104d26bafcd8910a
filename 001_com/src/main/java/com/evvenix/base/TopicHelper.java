/*
 * Resolves integer page keys to Activity classes for the topic module and starts them through
 * ActivityUtils. init fills two separate maps, internal and external, and each goto method reads
 * only its own map. The caller must call init before any navigation. An unregistered key makes a
 * goto call do nothing. updateNewsDetailActivityByHardwareEnable can later swap the class stored
 * under the news-detail key.
 */
package com.evvenix.base;

import android.app.Activity;
import android.os.Bundle;

import com.evvenix.support.component.util.ActivityUtils;

import java.util.HashMap;

/**
 * @desc 话题模块页面跳转辅助类
 */
public class TopicHelper {
    /**
     * Keys for the internal map; the map is chosen by the method called, not by the key value.
     */
    public static final int INTERNAL_PAGE_TOPIC_DETAIL = 0x00;
    public static final int INTERNAL_PAGE_USER_TOPIC = 0x01;
    public static final int INTERNAL_PAGE_USER_COMMNET = 0x02;
    public static final int INTERNAL_PAGE_NEWS_DETAIL = 0x03;
    public static final int INTERNAL_PAGE_USER_FANS = 0x04;
    public static final int INTERNAL_PAGE_USER_EDITE = 0x05;
    public static final int INTERNAL_PAGE_TOPIC_FILTER = 0x06;
    public static final int INTERNAL_PAGE_BLACK_LIST = 0x08;

    // 用户页
    public static final int EXTERNAL_PAGE_USERHOME = 0x01;
    public static final int EXTERNAL_PAGE_WEBPLAY = 0x02;
    public static final int EXTERNAL_PAGE_GAMEBIND = 0x03;
    public static final int EXTERNAL_PAGE_VIDEO_LIVE = 0x04;
    public static final int EXTERNAL_PAGE_ANCHOR = 0x05;
    public static final int EXTERNAL_PAGE_MATCH_DETAIL = 0x06;
    // 图片浏览器
    public static final int EXTERNAL_PAGE_IMAGE_PAGER = 0x07;
    public static final int EXTERNAL_PAGE_ROOM_DETAIL = 0x08;
    public static final int EXTERNAL_PAGE_ROOMS_LIST = 0x09;


    public static final int EXTERNAL_PAGE_WALLET = 0x0a;
    public static final int EXTERNAL_PAGE_USERACCOUNT = 0x0b;


    /**
     * These overlap external values (0x09 is also EXTERNAL_PAGE_ROOMS_LIST), which is allowed only
     * because the two maps are kept apart.
     */
    public static final int INTERNAL_PAGE_MAIN = 0x09;
    public static final int INTERNAL_PAGE_DISCOVER_SHOP = 0x0a;

    public static final int EXTERNAL_PAGE_LOGIN = 0x00;

    private HashMap<Integer, Class> mInternalClasses = new HashMap<>();
    private HashMap<Integer, Class> mExternalClasses = new HashMap<>();

    /**
     * 初始化
     *
     * @param intCls Internal classes
     * @param extCls External classes
     */
    public void init(HashMap<Integer, Class> intCls, HashMap<Integer, Class> extCls) {
        // Merges rather than replaces, so a second init overwrites only keys present in the new
        // maps.
        mInternalClasses.putAll(intCls);
        mExternalClasses.putAll(extCls);
    }

    public void gotoPage(Activity activity, int key, Bundle bundle) {
        Class target = mInternalClasses.get(key);
        // A missing key returns null here, so the call silently does nothing.
        if (target != null)
            ActivityUtils.next(activity, target, bundle);
    }

    /**
     * Same lookup as gotoPage, but passes requestCode so the caller can receive a result.
     */
    public void gotoPage(Activity activity, int key, Bundle bundle, int requestCode) {
        Class target = mInternalClasses.get(key);
        if (target != null)
            ActivityUtils.next(activity, target, bundle, requestCode);
    }

    public void gotoExternalPage(Activity activity, int key, Bundle bundle) {
        Class target = mExternalClasses.get(key);
        if (target != null)
            ActivityUtils.next(activity, target, bundle);
    }

    public void gotoExternalPageForResult(Activity activity, int key, Bundle bundle, int requestCode) {
        Class target = mExternalClasses.get(key);
        if (target != null)
            ActivityUtils.next(activity, target, bundle, requestCode);
    }

    public void updateNewsDetailActivityByHardwareEnable(boolean enable) {
        try {
            // Both classes must load before the put runs; if either lookup throws, the existing
            // news-detail mapping stays as it was.
            Class newsDetailActivity = Class.forName("com.evvenix.module.sns.news.NewsDetailActivity");
            Class newsDetailSoftWareActivity = Class.forName("com.evvenix.module.sns.news.NewsDetailSoftWareActivity");
            // Example: enable true maps key 0x03 to NewsDetailActivity, and false maps it to
            // NewsDetailSoftWareActivity.
            mInternalClasses.put(INTERNAL_PAGE_NEWS_DETAIL, enable ? newsDetailActivity : newsDetailSoftWareActivity);
        } catch (Exception e) {
            // activity classes not present in this build; keep current mapping
        }
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes here alter where gotoPage
     * navigates.
     */
    public HashMap<Integer, Class> getmInternalClasses() {
        return mInternalClasses;
    }

    public void loginIM() {

    }

    public void forceLoginIM() {

    }

    public void logoutIM() {

    }

    /**
     * Returns null for a key that init never registered.
     */
    public Class getInternalPage(int page) {
        return mInternalClasses.get(page);
    }

    public Class getExternalPage(int page) {
        return mExternalClasses.get(page);
    }
}
