/*
 * Reaches the download component only through reflection on class names held as strings. The
 * constructor maps the EXTERNAL_PAGE_* ints to those names. gotoPage loads a mapped class and
 * starts it as an activity. invokeMethod creates a fresh instance with the no-arg constructor and
 * calls a named method declared on that class. offlineVideo builds a download-info object by
 * setting its private fields, then on the UI thread passes it to a new controller's
 * startDownloadTaskWithCheck.
 */
package com.evvenix.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvenix.bean.VideoBean;
import com.evvenix.support.component.util.ActivityUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class DownloadHelper {
	/**
	 * A URL containing this file name is treated as a multi-segment, concatenated download by
	 * offlineVideo.
	 */
	public static final String MUTIL_VIDEO_INDEX_FILE_NAME = "index.concat";
	
    public static final int  EXTERNAL_PAGE_DOWNLOAD_LIST =  0;
    public static final String  EXTERNAL_PAGE_DOWNLOAD_LIST_CLASS =  "com.evvenix.component.ui.activity.VideoDownloadManagerFolderActivity";
    
    //外部接口，下载列表，前台方法
    public static final int  EXTERNAL_PAGE_DOWNLOAD_CTRL =  1;
    public static final String EXTERNAL_PAGE_DOWNLOAD_CTRL_CLASS =  "com.evvenix.component.controler.DownLoadLogicCtrl";
    
    //外部接口，下载列表，DataManager
    public static final int  EXTERNAL_PAGE_DOWNLOAD_INFO_DATA_MANAGE =  2;
    public static final String EXTERNAL_PAGE_DOWNLOAD_INFO_DATA_MANAGE_CLASS =  "com.evvenix.component.controler.VideoDownloadInfoDataManager";
    
    //外部接口，下载列表，DataInfo
    public static final int  EXTERNAL_PAGE_DOWNLOAD_INFO =  3;
    public static final String EXTERNAL_PAGE_DOWNLOAD_INFO_CLASS =  "com.evvenix.component.data.VideoDownloadInfo";
    
    
    /**
     * Keys are the EXTERNAL_PAGE_* ints; the map is filled once in the constructor and only read
     * afterwards.
     */
    private HashMap<Integer, String> mExternalClasses = new HashMap<Integer, String>();

    /**
     * 初始化外部接口
     */
    public  DownloadHelper (){
        try {
            mExternalClasses.put(EXTERNAL_PAGE_DOWNLOAD_LIST,
                    EXTERNAL_PAGE_DOWNLOAD_LIST_CLASS);

            mExternalClasses.put(EXTERNAL_PAGE_DOWNLOAD_CTRL,
                    EXTERNAL_PAGE_DOWNLOAD_CTRL_CLASS);

            mExternalClasses.put(EXTERNAL_PAGE_DOWNLOAD_INFO_DATA_MANAGE,
                    EXTERNAL_PAGE_DOWNLOAD_INFO_DATA_MANAGE_CLASS);

            mExternalClasses.put(EXTERNAL_PAGE_DOWNLOAD_INFO,
                    EXTERNAL_PAGE_DOWNLOAD_INFO_CLASS);
        } catch (Exception e) {
        }
    }

    /**
     * An unmapped page, or a class that fails to load, starts nothing and reports no error.
     */
    public void gotoPage(Activity activity, int page, Bundle args ) {
        String className = mExternalClasses.get(page);
        if (!TextUtils.isEmpty(className)) {
            Class c = null;
            try {
                c = Class.forName(className);
            } catch (Exception e) {
            }
            if (c != null) {
                ActivityUtils.next(activity, c, args);
            }
        }
    }

    /**
     * Returns "" when the page is unmapped or anything fails. If the class cannot load, c stays
     * null and the constructor lookup throws, which the catch turns into a printed trace. Each
     * call uses a new instance, so no state carries between calls. getDeclaredMethod finds only
     * methods declared on that class, matched exactly by paramsType.
     */
    public Object invokeMethod(String methond,int page, Object[] params, Class[] paramsType){
        Object o = "";
        String className = mExternalClasses.get(page);
        if (!TextUtils.isEmpty(className)) {
            Class c = null;
            try {
                c = Class.forName(className);
            } catch (Exception e) {
            }
            try {
                Constructor con = c.getConstructor();
                Object obj = con.newInstance();
                if(c!=null&&obj!=null){
                    Method method=c.getDeclaredMethod(methond,paramsType);
                    method.setAccessible(true);
                    o=method.invoke(obj,params);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return  o;
    }

    /**
     * 强制离线视频(强制传视频地址)
     *
     * @param mVideoBean
     */
    public void offlineVideo(Activity mActivity, final String offlineUrl, String itemId, String mTotalSize, String quality, String title, final VideoBean mVideoBean) {
        final Object finalObj;
        final Class finalC;
        try {
            Class c = Class.forName(DownloadHelper.EXTERNAL_PAGE_DOWNLOAD_INFO_CLASS);
            Constructor con = c.getConstructor();
            Object obj = con.newInstance();

            Field mNameField = c.getDeclaredField("mName");
            mNameField.setAccessible(true);
            mNameField.set(obj, title);

            Field mVideoIdField = c.getDeclaredField("mVideoId");
            mVideoIdField.setAccessible(true);
            mVideoIdField.set(obj, mVideoBean.getId());

            Field mQualityField = c.getDeclaredField("mQuality");
            mQualityField.setAccessible(true);
            mQualityField.set(obj, quality);

            // 下载类型：0-分段(mp4)，1-m3u8，2-多段拼接
            Field mFlagField = c.getDeclaredField("mFlag");
            mFlagField.setAccessible(true);
            // Order decides the flag. "a.m3u8?f=mp4" gives 1 because "m3u8" is checked first.
            // ".../mp4/index.concat" gives 0, because "mp4" is matched before the concat index
            // name. ".../index.concat" alone gives 2, and anything else falls back to 0.
            if (offlineUrl.contains("m3u8")) {
                mFlagField.set(obj, 1);
            } else if (offlineUrl.contains("mp4")) {
                mFlagField.set(obj, 0);
            }else if (offlineUrl.contains(MUTIL_VIDEO_INDEX_FILE_NAME)) {
                mFlagField.set(obj, 2);
            }else {
                mFlagField.set(obj, 0);
            }

            // An empty or non-numeric size leaves totalSize at 0, and then mTotalSize is not set,
            // so the instance keeps its own default.
            int totalSize = 0;
            try {
                if (!TextUtils.isEmpty(mTotalSize)) {
                    totalSize = Integer.parseInt(mTotalSize);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (totalSize != 0) {
                Field mTotalSizeField = c.getDeclaredField("mTotalSize");
                mTotalSizeField.setAccessible(true);
                mTotalSizeField.set(obj, totalSize);
            }

            Field mVideoUrlField = c.getDeclaredField("mVideoUrl");
            mVideoUrlField.setAccessible(true);
            mVideoUrlField.set(obj, offlineUrl);

            Field mImageUrlField = c.getDeclaredField("mImageUrl");
            mImageUrlField.setAccessible(true);
            mImageUrlField.set(obj, mVideoBean.getImage_url());

            Field mSourceUrlField = c.getDeclaredField("mSourceUrl");
            mSourceUrlField.setAccessible(true);
            mSourceUrlField.set(obj, mVideoBean.getSource_url());

            Field mParseTypeField = c.getDeclaredField("mParseType");
            mParseTypeField.setAccessible(true);
            // This first value is always overwritten below: by the bean's parse type, or by "0"
            // when that is empty.
            mParseTypeField.set(obj, mVideoBean.getSource_url());
            if (TextUtils.isEmpty(mVideoBean.getParse_type())) {
                mParseTypeField.set(obj, "0");
            } else {
                mParseTypeField.set(obj, mVideoBean.getParse_type());
            }
            Field mStateField = c.getDeclaredField("mState");
            mStateField.setAccessible(true);
            mStateField.set(obj, 0);

            finalObj = obj;
            finalC = c;
            // A new controller is created on the UI thread for each download; an exception there
            // is only printed, and the caller is not told.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Class<?> ctrlClass = Class
                                .forName(EXTERNAL_PAGE_DOWNLOAD_CTRL_CLASS);
                        Constructor<?> con = ctrlClass.getConstructor();
                        Object ctrlObj = con.newInstance();
                        // The method is looked up with the download-info class itself as its
                        // parameter type, matching the object built above.
                        Method method = ctrlClass.getDeclaredMethod("startDownloadTaskWithCheck", finalC);
                        method.setAccessible(true);
                        method.invoke(ctrlObj , finalObj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // A missing class or field anywhere above stops the method here, before anything is
            // posted, so no download starts.
            e.printStackTrace();
        }
    }

}
