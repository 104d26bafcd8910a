/*
 * Abstract base for ad handling: subclasses supply the splash ad, the video ad request and view,
 * ad timing, navigation to an ad's detail page, file clean-up and the splash switch. The base
 * class keeps only simple state that callers read and write: the splash time, a flag for whether
 * an ad was shown, and a close listener. It also offers a static check for URLs that point to an
 * APK file.
 */
package com.evvenix.base;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.evvenix.bean.BaseBean;

/**
 * 应用层 
 */
public abstract class AdvertHelper {
    
    //当前splashTime
    private int splashTime;
    
    //是否显示过广告
    private boolean showingAd;
    
    /**
     * 监听监听closed event
     */
    public AdvertCloseListener advertCloseListener;
    
    public abstract void showSplashAdvert(Activity activity, boolean needAdvert);
    
    /**
     * 获取广告请求时间
     */
    public abstract int getAdvertTime(String module);
    
    /**
     * 发送广告请求
     */
    public abstract void sendVideoAdvertReq();
    
    /**
     * 获取viedeoAppActivity中的Advert View
     */
    public abstract View getVideoAdvertView(final Activity activity, View.OnClickListener onClickListener);
    
    public static  final String APK_END = ".apk";
    
    public static  boolean isAPKURL(String url){
        boolean isAPK = false;
        if(!TextUtils.isEmpty(url)){
            String value = url.trim();
            
            if(!TextUtils.isEmpty(value)){
                int dex = value.lastIndexOf(APK_END);
                if(dex >= 0 && dex + APK_END.length() == value.length()){
                    isAPK = true;
                }
            }
            
        }
        return isAPK;
    }
    
    /**
     * 跳转到广告详情
     * @param advertBean
     */
    public abstract void goToAdvertDetail(final Activity activity, BaseBean advertBean);
    
    public abstract void autoDeleteFile();
    
    public abstract boolean getSplashSwitch();

    /**
     * 是否显示过广告
     */
    public boolean isShowingAd() {
        return showingAd;
    }

    /**
     * 设置
     * @param showingAd
     */
    public void setShowingAd(boolean showingAd) {
        this.showingAd = showingAd;
    }

    public int getSplashTime() {
        return splashTime;
    }

    public void setSplashTime(int splashTime) {
        this.splashTime = splashTime;
    }
    
    
    /**
     * 外部设置广告的result
     */
    public void setAdvertListener(AdvertCloseListener listener){
        // The listener goes into the public field advertCloseListener, which subclasses read
        // directly; passing null clears it.
        advertCloseListener = listener;
    }
    
}
