/*
 * Base for an advert integration: subclasses supply the splash, video-advert and detail behaviour
 * through the abstract methods, while this class keeps shared state such as splash time, the
 * first-visit and showing flags, and the close listener. Touch coordinates come in through
 * addClickPostion, which writes them into the site-parameter map of the helper registered with
 * AppEngine. getSiteParams hands that map out with every coordinate key filled.
 */
package com.evvenix.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.evvenix.bean.BaseBean;

import java.util.HashMap;

public abstract class AdvertHelper {

    public static final int DOWNLAOD_START = 11;
    public static final int DOWNLAOD_END = 22;
    public static final int INSTALL_START = 33;
    public static final int INSTALL_END = 44;
    public static final String DOWN_X = "down_x";
    public static final String DOWN_Y = "down_y";
    public static final String UP_X = "up_x";
    public static final String UP_Y = "up_y";
    public static final String AD_DOWN_X = "ad_down_x";
    public static final String AD_DOWN_Y = "ad_down_y";
    public static final String AD_UP_X = "ad_up_x";
    public static final String AD_UP_Y = "ad_up_y";

    /**
     * Set only through setAdvertListener here; being public, subclasses or callers can also read
     * or replace it directly.
     */
    public AdvertCloseListener advertCloseListener;
    private HashMap siteParams;
    private int splashTime;
    public static final String APK_END = ".apk";
    /**
     * Starts true and changes only through setFirstCome.
     */
    private boolean isFirstCome = true;
    private boolean showingAd;
    public Context mContext;

    public boolean isFirstCome() {
        return isFirstCome;
    }

    public void setFirstCome(boolean isFirstCome) {
        this.isFirstCome = isFirstCome;
    }


    /**
     * Creates the map on first use and, on every call, fills each of the eight coordinate keys
     * that has no value with "-999", so a caller always finds all keys present even before any
     * touch is recorded; values already stored are left as they are.
     */
    public HashMap getSiteParams() {
        if (null == siteParams) {
            siteParams = new HashMap();
        }
        if (siteParams.get(DOWN_X) == null) {
            siteParams.put(DOWN_X, "-999");
        }
        if (siteParams.get(DOWN_Y) == null) {
            siteParams.put(DOWN_Y, "-999");
        }
        if (siteParams.get(UP_X) == null) {
            siteParams.put(UP_X, "-999");
        }
        if (siteParams.get(UP_Y) == null) {
            siteParams.put(UP_Y, "-999");
        }
        if (siteParams.get(AD_DOWN_X) == null) {
            siteParams.put(AD_DOWN_X, "-999");
        }
        if (siteParams.get(AD_DOWN_Y) == null) {
            siteParams.put(AD_DOWN_Y, "-999");
        }
        if (siteParams.get(AD_UP_X) == null) {
            siteParams.put(AD_UP_X, "-999");
        }
        if (siteParams.get(AD_UP_Y) == null) {
            siteParams.put(AD_UP_Y, "-999");
        }
        return siteParams;
    }

    public boolean isShowingAd() {
        return showingAd;
    }

    public void setShowingAd(boolean showingAd) {
        this.showingAd = showingAd;
    }

    public abstract boolean getSplashSwitch();

    public abstract int getSplashConfig(String align);

    public abstract void sendVideoAdvertReq();

    public abstract void showSplashAdvert(Activity activity, boolean isColdStart);

    public abstract void goToAdvertDetail(Activity context, BaseBean contentBean);

    public int getSplashTime() {
        return splashTime;
    }

    public void setSplashTime(int splashTime) {
        this.splashTime = splashTime;
    }

    public abstract View getVideoAdvertView(Activity context, View.OnClickListener listener);

    public abstract void autoDeleteFile();

    public void setAdvertListener(AdvertCloseListener advertListener) {
        this.advertCloseListener = advertListener;
    }


    public static boolean isAPKURL(String url) {

        if (!TextUtils.isEmpty(url)) {
            url = url.trim();
            if (!TextUtils.isEmpty(url)) {

                // The lastIndexOf test is an endsWith check: the last ".apk" must start exactly
                // four characters before the end.
                return (url.lastIndexOf(APK_END) >= 0 && url.lastIndexOf(APK_END) + APK_END.length() == url.length());
            }
        }

        return false;
    }

    /**
     * Records where a touch went down and came up; other actions such as move or cancel are
     * ignored, and any exception is swallowed so it never reaches the caller.
     */
    public void addClickPostion(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The values go into the helper registered with AppEngine, which may be a
                    // different instance from this one; if none is registered nothing is stored.
                    AdvertHelper advertHelper = AppEngine.getInstance().getAdvertHelper();
                    if (null != advertHelper) {
                        // Raw coordinates are relative to the screen and the plain ones to the
                        // touched view; each is floored and cut to int, so 123.7 becomes "123" and
                        // -0.5 becomes "-1".
                        advertHelper.getSiteParams().put(DOWN_X, "" + (int) (Math.floor(Double.valueOf(event.getRawX()))));
                        advertHelper.getSiteParams().put(DOWN_Y, "" + (int) (Math.floor(Double.valueOf(event.getRawY()))));
                        advertHelper.getSiteParams().put(AD_DOWN_X, "" + (int) (Math.floor(Double.valueOf(event.getX()))));
                        advertHelper.getSiteParams().put(AD_DOWN_Y, "" + (int) (Math.floor(Double.valueOf(event.getY()))));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    advertHelper = AppEngine.getInstance().getAdvertHelper();
                    if (null != advertHelper) {
                        advertHelper.getSiteParams().put(UP_X, "" + (int) (Math.floor(Double.valueOf(event.getRawX()))));
                        advertHelper.getSiteParams().put(UP_Y, "" + (int) (Math.floor(Double.valueOf(event.getRawY()))));
                        advertHelper.getSiteParams().put(AD_UP_X, "" + (int) (Math.floor(Double.valueOf(event.getX()))));
                        advertHelper.getSiteParams().put(AD_UP_Y, "" + (int) (Math.floor(Double.valueOf(event.getY()))));
                    }
                    break;
            }
        } catch (Exception e) {
        }

    }

    public Context getmContext() {
        return mContext;
    }
}
