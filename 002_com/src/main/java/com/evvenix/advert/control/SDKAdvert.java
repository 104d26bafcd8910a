/*
 * Gives third-party SDK ad providers a common base: empty defaults for every IBaseAdvert getter
 * and bind method, a full-screen splash overlay, and builders for report parameters. The overlay
 * is added to the window manager on the first getSplashView call and taken down by
 * removeSplashView only while it is still attached. Each report method fills a map tagged with the
 * subclass's getAdvertPlatform value and GlobalDefine.APP_NAME, then hands it to the matching
 * AdvertManager load, show, fail or click report. Splash reports use position "Splash", and feed
 * reports use "Native" plus a location and sublocation.
 */
package com.evvenix.advert.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evvenix.GlobalDefine;
import com.evvenix.advert.R;
import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.XinxiliuConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SDKAdvert implements IBaseAdvert {

    public static final int MAX_WIDTH = 710;
    public static final int MAX_HEIGHT = 300;
    public static final int MIN_WIDTH = 206;
    public static final int MIN_HEIGHT = 140;

    /**
     * Set only when the splash layout is first created; removeSplashView needs both fields to be
     * set.
     */
    private WindowManager mWindowManager;
    private FrameLayout mSplashLayout;

    /**
     * Its value goes into params[business] of every report built below.
     */
    public abstract String getAdvertPlatform();

    /**
     * This default does nothing and never calls the listener, so subclasses that serve splash ads
     * must override it to produce any callback.
     */
    @Override
    public void getSplashAdvert(AdvertLoadListener loadListener) {

    }

    @Override
    public void getNewsListAdvert(int location, int index, AdvertLoadListener loadListener) {

    }

    @Override
    public void getNewsBannerAdvert() {

    }

    @Override
    public void getFindBannerAdvert(AdvertLoadListener loadListener) {

    }

    @Override
    public void getNewsDetailAdvert(int location, int index, AdvertLoadListener loadListener) {

    }

    @Override
    public void getCommentListAdvert(int location, int index, AdvertLoadListener loadListener) {

    }

    @Override
    public void getPlayVideoAdvert() {

    }

    /**
     * Lazily creates one full-screen FrameLayout, adds it to the activity's window as a
     * TYPE_APPLICATION view and gives it the flash drawable as background. Later calls return the
     * same layout even for a different activity and never add it again, including after
     * removeSplashView has detached it, because the field is not cleared.
     */
    public ViewGroup getSplashView(Activity activity) {
        ViewGroup splashView = null;
        if(activity == null){
            return null;
        }
        if(mSplashLayout == null){
            mSplashLayout = new FrameLayout(activity);
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            mWindowManager.addView(mSplashLayout, params);
            mSplashLayout.setBackgroundResource(R.drawable.flash);
        }
        splashView = mSplashLayout;
        return splashView;
    }

    /**
     * The default returns null rather than an empty list, so callers must check for null.
     */
    public List<AdvertDetailBean> getAdvertResultData() {
        return null;
    }

    /**
     * False means nothing was bound; subclasses override this to fill the containers.
     */
    public boolean bindNewsFeedAdvertView(ViewGroup container, ViewGroup container2,List<View> clickViews, List<View> clickViews2,int index,int index2, int advertIndex) {
        return false;
    }

    public boolean bindNewsDetailAdvertView(ViewGroup container, ViewGroup container2,List<View> clickViews,List<View> clickViews2,int index, int index2, int advertIndex) {
        return false;
    }

    public void destroyAdvert() {

    }

    public void clearFeedAdvertData() {

    }

    public void removeSplashView() {

        // WindowManager.removeView throws for a view that is not attached, so the parent check
        // skips a layout that was never added or has already been removed.
        if (mSplashLayout != null && mWindowManager != null && mSplashLayout.getParent() != null) {
            mWindowManager.removeView(mSplashLayout);
        }
    }

    /**
     * The four splash reports build the same map and differ only in which AdvertManager report
     * method receives it.
     */
    protected void reportSplashSuccess(Context context){
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[business]",getAdvertPlatform());
        params.put("params[game_alias]",GlobalDefine.APP_NAME);
        params.put("params[position]","Splash");
        AdvertManager.reportSdkLoad(context, params);
    }

    protected void reportSplashShow(Context context){
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[business]",getAdvertPlatform());
        params.put("params[game_alias]",GlobalDefine.APP_NAME);
        params.put("params[position]","Splash");
        AdvertManager.reportSdkShow(context, params);
    }

    protected void reportSplashFailed(Context context){
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[business]",getAdvertPlatform());
        params.put("params[game_alias]",GlobalDefine.APP_NAME);
        params.put("params[position]","Splash");
        AdvertManager.reportSdkLoadFail(context,params);
    }

    protected void reportSplashClick(Context context){
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[business]",getAdvertPlatform());
        params.put("params[game_alias]",GlobalDefine.APP_NAME);
        params.put("params[position]","Splash");
        AdvertManager.reportSdkClick(context, params);
    }

    /**
     * Feed reports add the location and sublocation to the map; the four variants differ only in
     * the report method they call.
     */
    public void newsListSuccessReport(Context context, int location, int sublocation){
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[business]",getAdvertPlatform());
        params.put("params[game_alias]",GlobalDefine.APP_NAME);
        params.put("params[location]",String.valueOf(location));
        params.put("params[position]","Native");
        params.put("params[sublocation]",String.valueOf(sublocation));
        AdvertManager.reportSdkLoad(context, params);
    }

    public void newsListFailedReport(Context context, int location, int sublocation){
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[business]",getAdvertPlatform());
        params.put("params[game_alias]",GlobalDefine.APP_NAME);
        params.put("params[location]",String.valueOf(location));
        params.put("params[position]","Native");
        params.put("params[sublocation]",String.valueOf(sublocation));
        AdvertManager.reportSdkLoadFail(context, params);
    }

    public void newsListClickReport(Context context, int location, int sublocation){
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[business]",getAdvertPlatform());
        params.put("params[game_alias]",GlobalDefine.APP_NAME);
        params.put("params[location]",String.valueOf(location));
        params.put("params[position]","Native");
        params.put("params[sublocation]",String.valueOf(sublocation));
        AdvertManager.reportSdkClick(context, params);
    }

    public void newsListShowReport(Context context, int location, int sublocation){
        Map<String, String> params = new HashMap<String, String>();
        params.put("params[business]",getAdvertPlatform());
        params.put("params[game_alias]",GlobalDefine.APP_NAME);
        params.put("params[location]",String.valueOf(location));
        params.put("params[position]","Native");
        params.put("params[sublocation]",String.valueOf(sublocation));
        AdvertManager.reportSdkShow(context, params);
    }

    /**
     * For each index bean, reports a failure for every slot whose source type equals sourceType;
     * null beans and empty source arrays are skipped. For example, index 4 with source types {2,
     * 5, 2} and sourceType 2 reports (4, 1) and (4, 3).
     */
    public void newsListFailedReport(Context context, List<XinxiliuConfigBean.IndexBean> indexs, int sourceType){
        if(indexs == null || indexs.isEmpty()){
            return;
        }
        for (XinxiliuConfigBean.IndexBean indexBean :indexs) {
            if(indexBean == null){
                continue;
            }
            int[] container = indexBean.getSource_type();
            if(container == null || container.length == 0){
                continue;
            }
            int location = indexBean.getIndex();
            // sublocation is the 1-based slot within this index
            for (int i=0;i<container.length;i++) {
                int source = container[i];
                // Several slots of the same index can match, and each match gets its own report.
                if(source == sourceType){
                    newsListFailedReport(context,location,i+1);
                }
            }
        }
    }
}
