/*
 * Wraps the TT ad SDK for a single Activity. It initialises the SDK, requests splash, news-list
 * and news-detail ads, and turns each loaded ad into an AdvertDetailBean that callers read through
 * getAdvertResultData. Later it attaches the matching SDK view to a caller-supplied ViewGroup,
 * looked up by the bean's sdk_advert_index. Each request first checks
 * AdvertManager.isTouTiaoAdvertClosed, the code id in Constants and mTTAdNative, and reports
 * onAdError if a check fails. Loaded SDK objects are kept in one list per ad kind, so a load must
 * finish before the matching bind can succeed. mAdvertForm picks the express (template) path or
 * the native path, and clicks and shows are passed to the SDKAdvert reporting helpers.
 */
package com.evvenix.advert.control;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvenix.advert.R;
import com.evvenix.advert.activity.AdvertCacheUitl;
import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.FeedsDetailBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseApplication;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDKAdvert subclass for one ad provider. Each public entry point calls the super hook first, then
 * runs the provider-specific request or bind, and returns or reports failure when the provider is
 * switched off.
 */
public class TouTiaoAdvert extends SDKAdvert {
    private static final String TAG = "TouTiaoAdvert";
    /**
     * Beans from the latest successful load only. Each load clears this list in place before
     * filling it, so a reference taken earlier from getAdvertResultData also shows later loads.
     */
    private List<AdvertDetailBean> mResultList;
    /**
     * Stays null when the provider is closed, the app key is empty, or createAdNative threw. Every
     * loader tests it before building an AdSlot.
     */
    private TTAdNative mTTAdNative;
    /**
     * Express list ads collected across loads: a new load appends to this list. A bean's
     * sdk_advert_index is the position here, and only clearFeedAdvertData resets it.
     */
    private List<TTNativeExpressAd> mFormList;
    /**
     * Native feed ads collected across loads, indexed the same way as mFormList.
     */
    private List<TTFeedAd> mFeedList;
    private Activity mActivity;
    /**
     * Express list view height in dp: mBigHeight for showType 1, mSmallHeight for every other
     * showType. Both are used for the request and again for the layout at bind time.
     */
    private int mBigHeight;
    private int mSmallHeight;
    /** Express height of the news detail ads, in dp. */
    private static final int DETAIL_HEIGHT = 140;
    /**
     * "6" sends list and detail ads down the express path; any other value uses the native
     * loaders. Nothing in this class reassigns it.
     */
    private String mAdvertForm = "6";
    /**
     * Native detail ads from the last load, replaced rather than appended, so their indexes
     * restart at 0.
     */
    private List<TTNativeAd> mNativeList;
    private TTBannerAd mBannerAd;
    private List<TTNativeExpressAd> mBannerList;
    /**
     * Maps an express list ad index to the showType it was requested with, so the bind step can
     * pick the big or small height.
     */
    private Map<Integer, Integer> mAdShowTypeMap;

    /**
     * Told when the user dislikes an express list ad. It may stay null, in which case the dislike
     * is ignored.
     */
    private ICloseAdvert mCloseListener;

    public void setCloseListener(ICloseAdvert listener) {
        mCloseListener = listener;
    }

    public TouTiaoAdvert(Activity activity) {
        super();
        mActivity = activity;
        // Express view heights in dp for list ads. Detail express ads use their own 140 dp height.
        mBigHeight = 300;
        mSmallHeight = 110;
        // The SDK client is created only when the provider is open and an app key is configured.
        // If creation throws, the exception is printed and mTTAdNative stays null, which makes
        // every later request fail fast through onAdError.
        if (!AdvertManager.isTouTiaoAdvertClosed() && !TextUtils.isEmpty(Constants.TOUTIAO_APP_KEY)) {
            try {
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<AdvertDetailBean> getAdvertResultData() {
        return mResultList;
    }

    /**
     * Static, so it can run before any instance exists. It initialises the SDK on the application
     * context, using the app key and the app_name string resource. The listener is called exactly
     * once: onAdError when the provider is closed, the key is empty or init throws, otherwise
     * onAdSuccess as soon as init returns.
     */
    public static void initAdvertConfig(final AdvertLoadListener listener) {
        if (AdvertManager.isTouTiaoAdvertClosed()) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        if (TextUtils.isEmpty(Constants.TOUTIAO_APP_KEY)) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        try {
            TTAdSdk.init(BaseApplication.mContext,
                    new TTAdConfig.Builder()
                            .appId(Constants.TOUTIAO_APP_KEY)
                            .appName(BaseApplication.mContext.getResources().getString(R.string.app_name))
                            .debug(false)
                            .allowShowNotify(true)
                            .directDownloadNetworkType(4, 5)
                            .allowShowPageWhenScreenLock(false)
                            .build());
            if (null != listener) {
                listener.onAdSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onAdError();
            }
        }
    }

    /**
     * Platform code for this provider, used by callers to tell SDK implementations apart.
     */
    public String getAdvertPlatform() {
        return "TT";
    }

    @Override
    public void getSplashAdvert(final AdvertLoadListener listener) {
        super.getSplashAdvert(listener);
        if (TextUtils.isEmpty(Constants.TOUTIAO_POS_ID_SPLASH) || AdvertManager.isTouTiaoAdvertClosed() || mTTAdNative == null) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        try {
            // The container is fetched before the request so the load callback can add the SDK
            // view to it.
            final ViewGroup splashLayout = getSplashView(mActivity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(Constants.TOUTIAO_POS_ID_SPLASH)
                    .setImageAcceptedSize(750, 1334)
                    .setSupportDeepLink(true)
                    .build();
            AppEngine.getInstance().getAdvertHelper().getSplashConfig("f_config_flash_jump_time");
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    removeSplashView();
                    if (null != listener) {
                        listener.onAdError();
                    }
                    reportSplashFailed(mActivity);
                }

                @Override
                public void onTimeout() {
                    removeSplashView();
                    if (null != listener) {
                        listener.onAdError();
                    }
                    reportSplashFailed(mActivity);
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    View view = ad.getSplashView();
                    if (view == null) {
                        removeSplashView();
                        if (null != listener) {
                            listener.onAdError();
                        }
                        reportSplashFailed(mActivity);
                        return;
                    }
                    // If no container was available, the ad view is not added, but the interaction
                    // listener is still installed and the load is still reported as a success.
                    if (splashLayout != null) {
                        splashLayout.addView(view);
                    }
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            removeSplashView();
                            if (null != listener) {
                                listener.onAdSuccess();
                            }
                            reportSplashClick(mActivity);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            reportSplashShow(mActivity);
                        }

                        @Override
                        public void onAdSkip() {
                            removeSplashView();
                            if (null != listener) {
                                listener.onAdSuccess();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            removeSplashView();
                            if (null != listener) {
                                listener.onAdSuccess();
                            }
                        }
                    });
                    // Reported once the view and listener are in place. Show and click are
                    // reported separately from inside the interaction listener.
                    reportSplashSuccess(mActivity);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            removeSplashView();
            if (null != listener) {
                listener.onAdError();
            }
        }
    }

    /**
     * Requests news-list ads. Along the express path, showType 1 asks for a 640x320 image, a 300
     * dp express height and code id FORMWORK_1. Any other showType asks for a 60x45 dp image
     * converted to px, a 110 dp height and code id FORMWORK_2. An empty code id for the chosen
     * type ends with onAdError before any SDK call.
     */
    public void getNewsListAdvert(int count, int showType, AdvertLoadListener listener) {
        super.getNewsListAdvert(count, showType, listener);
        if (AdvertManager.isTouTiaoAdvertClosed()) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        // equals compares the content, so the express branch is taken whenever mAdvertForm holds
        // "6".
        if ("6".equals(mAdvertForm)) {
            int height = 320;
            int codeWidth = 640;
            int expressHeight = mBigHeight;
            String codeId = Constants.TOUTIAO_POS_ID_FEED_FORMWORK_1;
            if (1 != showType) {
                codeWidth = UiUtils.dip2px(mActivity, 60.0f);
                height = UiUtils.dip2px(mActivity, 45.0f);
                expressHeight = mSmallHeight;
                codeId = Constants.TOUTIAO_POS_ID_FEED_FORMWORK_2;
            }
            if (TextUtils.isEmpty(codeId)) {
                if (null != listener) {
                    listener.onAdError();
                }
                return;
            }
            // The native branch below does its own code id and mTTAdNative checks inside
            // getFeedNativeAdvert.
            getFeedFormWorkAdvert(count, showType, codeWidth, height, expressHeight, codeId, listener);
        } else {
            getFeedNativeAdvert(count, showType, listener);
        }
    }

    /**
     * There is no closed check here because both detail loaders test
     * AdvertManager.isTouTiaoAdvertClosed themselves.
     */
    public void getNewsDetailAdvert(int count, int showType, AdvertLoadListener listener) {
        super.getNewsDetailAdvert(count, showType, listener);
        if (mAdvertForm == "6") {
            getNewsDetailFormWorkAdvert(count, listener);
        } else {
            getNewsDetailNativeAdvert(count, showType, listener);
        }
    }

    /**
     * Loads native feed ads for up to count items. showType 1 asks for a 710x300 image and every
     * other showType for 206x140. Bean indexes continue from the ads already held: a first load of
     * 3 ads produces indexes 0 to 2, and a second load of 2 produces 3 and 4, while mResultList
     * then holds only those two beans.
     */
    private void getFeedNativeAdvert(final int count, final int showType, final AdvertLoadListener listener) {
        if (TextUtils.isEmpty(Constants.TOUTIAO_POS_ID_FEED_AD) || mTTAdNative == null) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        int height = 140;
        int width = 206;
        if (1 == showType) {
            width = 710;
            height = 300;
        }
        try {

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(Constants.TOUTIAO_POS_ID_FEED_AD)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .setAdCount(count)
                    .build();
            mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (null != listener) {
                        listener.onAdError();
                    }
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> list) {
                    int index = 0;
                    // The whole SDK list, null entries included, goes into mFeedList, so positions
                    // there stay aligned with the index + i given to each bean even when a null
                    // entry is skipped below.
                    if (null == mFeedList) {
                        mFeedList = list;
                    } else {
                        index = mFeedList.size();
                        mFeedList.addAll(list);
                    }
                    if (null != list && !list.isEmpty()) {
                        if (null == mResultList) {
                            mResultList = new ArrayList<>();
                        } else {
                            mResultList.clear();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            TTFeedAd ttFeedAd = list.get(i);
                            if (null != ttFeedAd) {
                                // TTFeedAd is passed where convertNativeAdvert expects a
                                // TTNativeAd, so the feed ad is used through that supertype to
                                // build the bean.
                                mResultList.add(convertNativeAdvert(ttFeedAd, showType, index + i));
                            }
                        }
                        if (null != listener) {
                            listener.onAdSuccess();
                        }
                    } else {
                        if (null != listener) {
                            listener.onAdError();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onAdError();
            }
        }
    }

    /**
     * Loads express list ads at full screen width in dp by expressHeight dp. Every ad in the
     * result gets a bean, a showType entry, a dislike callback tied to its index, and an immediate
     * render() call, so its express view is being built before the caller binds it. Indexes
     * continue from mFormList as in the native feed path.
     */
    private void getFeedFormWorkAdvert(final int count, final int showType, final int codeWidth,
                                       final int height, final int expressHeight, final String codeId,
                                       final AdvertLoadListener listener) {
        if (mTTAdNative == null) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        try {
            int screenWidth = AndroidApiUtils.getScreenWidth(mActivity);
            // Express sizes are given in dp, so the screen width in px is converted before the
            // request.
            int width = UiUtils.px2dp(screenWidth, mActivity);

            Log.v(TAG, "request news list ad count = " + count);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(codeWidth, height)
                    .setExpressViewAcceptedSize(width,expressHeight)
                    .setAdCount(count)
                    .build();
            mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (null != listener) {
                        listener.onAdError();
                    }
                    Log.v(TAG, "request news list ad error code = " + code + "  message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // index starts at the size mFormList had before this load, so each bean below
                    // points at the slot its ad takes after the append.
                    int index = 0;
                    if (null == mFormList) {
                        mFormList = list;
                        index = 0;
                    } else {
                        index = mFormList.size();
                        mFormList.addAll(list);
                    }
                    if (null != list && !list.isEmpty()) {
                        if (null == mResultList) {
                            mResultList = new ArrayList<>();
                        } else {
                            mResultList.clear();
                        }
                        if (null == mAdShowTypeMap) {
                            mAdShowTypeMap = new HashMap<>();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            // The bean carries only the provider, the index and form "6". The
                            // express view itself is looked up again through mFormList at bind
                            // time.
                            mResultList.add(convertNewsFormAdvert(index));
                            mAdShowTypeMap.put(index, showType);
                            TTNativeExpressAd ttFeedAd = list.get(i);
                            // The index passed here is the same one stored in the bean, so the
                            // close listener reports the position the caller already knows.
                            setExpressAdListener(ttFeedAd,index);
                            ttFeedAd.render();
                            index++;
                        }
                        if (null != listener) {
                            listener.onAdSuccess();
                        }
                        Log.v(TAG, "request news list ad result count = " + list.size());
                    } else {
                        if (null != listener) {
                            listener.onAdError();
                        }
                        Log.v(TAG, "request news list ad empty");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onAdError();
            }
        }
    }

    /**
     * Installs a dislike callback on an express list ad. When the user picks a reason,
     * mCloseListener receives the provider tag and adIndex so the caller can drop that row.
     * Cancelling does nothing, and any exception from the SDK is printed and ignored.
     */
    private void setExpressAdListener(final TTNativeExpressAd ad, final int adIndex) {
        if (null != ad) {
            try {
                ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        //当点击ITEM  关闭广告
                        if (mCloseListener != null) {
                            mCloseListener.closeNewsListAdvert("TOUTIAO", adIndex);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * adIndex must be the sdk_advert_index of a bean from the latest list load, and fIndex and
     * sIndex are only forwarded to the show and click reports. Returns false when the provider is
     * closed or the chosen bind fails, and true once the ad is attached.
     */
    public boolean bindNewsFeedAdvertView(ViewGroup rootView, ViewGroup imgLisContaner, List<View> clickViews,
                                          List<View> creativeViews, int adIndex, int fIndex, int sIndex) {
        super.bindNewsFeedAdvertView(rootView, imgLisContaner, clickViews, creativeViews, adIndex, fIndex, sIndex);
        if (AdvertManager.isTouTiaoAdvertClosed()) {
            return false;
        }
        if ("6".equals(mAdvertForm)) {
            return bindNewsFeedFormWorkView(rootView, adIndex, fIndex, sIndex);
        } else {
            return bindNewsFeedNativeView(rootView, clickViews, creativeViews, adIndex, fIndex, sIndex);
        }
    }

    /**
     * Same contract as the list bind, but for detail ads held in mBannerList or mNativeList. The
     * first branch is the express path, where mAdvertForm holds "6".
     */
    public boolean bindNewsDetailAdvertView(ViewGroup rootView, ViewGroup imgLisContaner, List<View> clickViews,
                                            List<View> creativeViews, int adIndex, int fIndex, int sIndex) {
        super.bindNewsDetailAdvertView(rootView, imgLisContaner, clickViews, creativeViews, adIndex, fIndex, sIndex);
        if (AdvertManager.isTouTiaoAdvertClosed()) {
            return false;
        }
        if (mAdvertForm == "6") {
            return bindNewsDetailFormWorkView(rootView, imgLisContaner, clickViews, creativeViews, adIndex, fIndex, sIndex);
        } else {
            return bindNewsDetailNativeView(rootView, imgLisContaner, clickViews, creativeViews, adIndex, fIndex, sIndex);
        }
    }

    /**
     * Loads native ads of type 1 for the detail page on the banner code id, with a 640x320 image.
     * mNativeList is replaced on every callback, so detail bean indexes always run from 0 to list
     * size minus 1.
     */
    private void getNewsDetailNativeAdvert(final int count, final int showType, final AdvertLoadListener listener) {
        if (TextUtils.isEmpty(Constants.TOUTIAO_POS_ID_BANNER_AD) || AdvertManager.isTouTiaoAdvertClosed() ||
                mTTAdNative == null) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(Constants.TOUTIAO_POS_ID_BANNER_AD)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(640, 320)
                    .setNativeAdType(1)
                    .setAdCount(count)
                    .build();
            mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (null != listener) {
                        listener.onAdError();
                    }
                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> list) {
                    // The list is stored before the empty check, so a failed or empty load also
                    // clears the previously bound ads.
                    mNativeList = list;
                    if (null != list && !list.isEmpty()) {
                        if (null == mResultList) {
                            mResultList = new ArrayList<>();
                        } else {
                            mResultList.clear();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            TTNativeAd ttFeedAd = list.get(i);
                            if (null != ttFeedAd) {
                                mResultList.add(convertNativeAdvert(ttFeedAd, showType, i));
                            }
                        }
                        if (null != listener) {
                            listener.onAdSuccess();
                        }
                    } else {
                        if (null != listener) {
                            listener.onAdError();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onAdError();
            }
        }
    }

    private void getNewsDetailBannerAdvert(final int count, final int showType, final AdvertLoadListener listener) {
        if (TextUtils.isEmpty(Constants.TOUTIAO_POS_ID_BANNER_AD) || mTTAdNative == null) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(Constants.TOUTIAO_POS_ID_BANNER_AD)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 400)
                    .build();
            mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (null != listener) {
                        listener.onAdError();
                    }
                }

                @Override
                public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                    mBannerAd = ttBannerAd;
                    if (null == ttBannerAd) {
                        if (null != listener) {
                            listener.onAdError();
                        }
                    } else {
                        mBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                newsListClickReport(mActivity, 1, 1);
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                newsListShowReport(mActivity, 1, 1);
                            }
                        });
                        if (null == mResultList) {
                            mResultList = new ArrayList<>();
                        } else {
                            mResultList.clear();
                        }
                        mResultList.add(convertNewsFormAdvert(0));
                        if (null != listener) {
                            listener.onAdSuccess();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onAdError();
            }
        }
    }

    /**
     * Express detail ads at full screen width and 140 dp height. mBannerList is
     * replaced on every load, so indexes restart at 0.
     */
    private void getNewsDetailFormWorkAdvert(final int count, final AdvertLoadListener listener) {
        // The preconditions match those of the other loaders: the code id is set, the provider is
        // open and an SDK client exists.
        if (TextUtils.isEmpty(Constants.TOUTIAO_POS_ID_BANNER_AD) || AdvertManager.isTouTiaoAdvertClosed() ||
                mTTAdNative == null) {
            if (null != listener) {
                listener.onAdError();
            }
            return;
        }
        // Width is the screen width in dp, to match the dp express size given with DETAIL_HEIGHT.
        int screenWidth = AndroidApiUtils.getScreenWidth(mActivity);
        int width = UiUtils.px2dp(screenWidth, mActivity);
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(Constants.TOUTIAO_POS_ID_BANNER_AD)
                    .setSupportDeepLink(true)
                    .setAdCount(count)
                    .setExpressViewAcceptedSize(width, DETAIL_HEIGHT)
                    .setImageAcceptedSize(600, 150)
                    .build();
            Log.v("TouTiao", "request news detail ad count = " + count);
            // Detail ads use the banner express loader, but the callback has the same list shape
            // as the news-list express ads.
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (null != listener) {
                        listener.onAdError();
                    }
                    Log.v("TouTiao", "request news detail ad error code = " + code + "  message = " + message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Stored before the empty check, so an empty result leaves nothing for
                    // bindNewsDetailFormWorkView to attach.
                    mBannerList = list;
                    if (null != list && !list.isEmpty()) {
                        if (null == mResultList) {
                            mResultList = new ArrayList<>();
                        } else {
                            mResultList.clear();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            // Each bean's index is simply i, because the list was replaced rather
                            // than appended.
                            mResultList.add(convertBannerFormWorkAdvert(i));
                            TTNativeExpressAd ttFeedAd = list.get(i);
                            // Rendering starts at load time so the express view is ready by the
                            // time the detail bind runs.
                            ttFeedAd.render();
                        }
                        if (null != listener) {
                            listener.onAdSuccess();
                        }
                        Log.v("TouTiao", "request news detail ad result count = " + list.size());
                    } else {
                        if (null != listener) {
                            listener.onAdError();
                        }
                        Log.v("TouTiao", "request news detail ad empty");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onAdError();
            }
        }
    }

    /**
     * Registers the caller's views with the native feed ad at adIndex, and the SDK then reports
     * clicks and impressions through the listener. Clicks on ordinary click views and shows are
     * reported with fIndex and sIndex, while creative clicks are not reported. Returns false for
     * an out-of-range index, a null ad or an exception during registration.
     */
    private boolean bindNewsFeedNativeView(final ViewGroup rootView, List<View> clickViews,
                                           List<View> creativeViews, final int adIndex, final int fIndex, final int sIndex) {
        if (null == mFeedList || adIndex >= mFeedList.size()) {
            return false;
        }
        TTFeedAd ad = mFeedList.get(adIndex);
        if (null == ad) {
            return false;
        }
        try {
            ad.registerViewForInteraction(rootView, clickViews, creativeViews,new TTNativeAd.AdInteractionListener(){
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    newsListClickReport(mActivity, fIndex, sIndex);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    newsListShowReport(mActivity, fIndex, sIndex);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Places the rendered express list ad at adIndex into rootView, sized to the screen width by
     * the dp height chosen from mAdShowTypeMap, and adds a 0.5 dp theme-coloured divider along the
     * bottom. Returns false for a null rootView, an index beyond mFormList, a null ad or express
     * view, or any exception.
     */
    private boolean bindNewsFeedFormWorkView(final ViewGroup rootView, final int adIndex, final int fIndex, final int sIndex) {
        if (null == mFormList || adIndex >= mFormList.size() || null == rootView) {
            return false;
        }
        TTNativeExpressAd ad = mFormList.get(adIndex);
        if (null == ad) {
            return false;
        }
        try {
            // The interaction listener is set at every bind, so reports always carry the fIndex
            // and sIndex of the latest position. Render callbacks are left empty.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    newsListClickReport(mActivity, fIndex, sIndex);
                }

                @Override
                public void onAdShow(View view, int type) {
                    newsListShowReport(mActivity, fIndex, sIndex);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
            });
            // rootView is emptied before the express view is checked, so a null express view
            // leaves the container blank and returns false.
            rootView.removeAllViews();
            View expressView = ad.getExpressAdView();
            if (null == expressView) {
                return false;
            }

            // An Android view can have only one parent, so the express view is detached from any
            // earlier container, for example a recycled row, before it is added here.
            ViewGroup parent = (ViewGroup)expressView.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }

            ViewGroup.LayoutParams lp = null;
            // showType 1 uses the 300 dp height it was requested with, and any other recorded type
            // uses 110 dp.
            if (mAdShowTypeMap != null && mAdShowTypeMap.get(adIndex) == 1) {
                lp = new ViewGroup.LayoutParams(AndroidApiUtils.getScreenWidth(mActivity),
                        UiUtils.dip2px(mActivity, mBigHeight));
            } else {
                lp = new ViewGroup.LayoutParams(AndroidApiUtils.getScreenWidth(mActivity),
                        UiUtils.dip2px(mActivity, mSmallHeight));
            }
            // Gravity BOTTOM takes effect only when rootView lays out its children as a
            // FrameLayout does.
            FrameLayout.LayoutParams lineLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    UiUtils.dip2px(mActivity, 0.5f));
            lineLP.gravity = Gravity.BOTTOM;
            View lineView = new View(mActivity);
            lineView.setBackgroundColor(ThemeUtil.getTextColorByTheme(R.attr.l_1, mActivity));
            rootView.addView(expressView, lp);
            rootView.addView(lineView, lineLP);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Registers the caller's views with the native detail ad at adIndex. The first creative view,
     * or null when the list is null or empty, is passed as the extra view argument. Clicks and
     * shows are reported with fIndex and sIndex, and creative clicks are not. Returns false for a
     * missing ad or an exception.
     */
    private boolean bindNewsDetailNativeView(final ViewGroup rootView, final ViewGroup imgLisContaner, List<View> clickViews,
                                             List<View> creativeViews, final int adIndex, final int fIndex, final int sIndex) {
        if (null == mNativeList || adIndex >= mNativeList.size()) {
            return false;
        }
        TTNativeAd ad = mNativeList.get(adIndex);
        if (null == ad) {
            return false;
        }
        View view = null;
        if (null != creativeViews && !creativeViews.isEmpty()) {
            view = creativeViews.get(0);
        }
        try {
            ad.registerViewForInteraction(rootView, clickViews, creativeViews, view, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    newsListClickReport(mActivity, fIndex, sIndex);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {

                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    newsListShowReport(mActivity, fIndex, sIndex);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void bindNewsDetailBannerView(final ViewGroup rootView, final ViewGroup imgLisContaner,
                                          List<View> clickViews, List<View> creativeViews, final int adIndex, final int fIndex, final int sIndex) {
        if (null == rootView || null == mBannerAd || null == mBannerAd.getBannerView()) {
            return;
        }
        try {
            mBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                    if (null != rootView) {
                        rootView.removeAllViews();
                        AdvertCacheUitl.newsDetailAdData.clear();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            rootView.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootView.addView(mBannerAd.getBannerView(), lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the express detail ad at adIndex from mBannerList to rootView. It installs click
     * and show reporting and a dislike callback, detaches the view from any old parent and adds it
     * at screen width. Returns false for a null rootView, an out-of-range index, a null ad or
     * express view, or an exception.
     */
    private boolean bindNewsDetailFormWorkView(final ViewGroup rootView, final ViewGroup imgLisContaner,
                                               List<View> clickViews, List<View> creativeViews, final int adIndex, final int fIndex, final int sIndex) {
        if (null == mBannerList || adIndex >= mBannerList.size() || null == rootView) {
            return false;
        }
        TTNativeExpressAd ad = mBannerList.get(adIndex);
        if (null == ad) {
            return false;
        }
        try {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    newsListClickReport(mActivity, fIndex, sIndex);
                }

                @Override
                public void onAdShow(View view, int type) {
                    newsListShowReport(mActivity, fIndex, sIndex);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }
            });
            // Disliking empties the container and also clears the shared
            // AdvertCacheUitl.newsDetailAdData, so the cached detail ad data is dropped along with
            // the view.
            ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int i, String s) {
                    if (null != rootView) {
                        rootView.removeAllViews();
                        AdvertCacheUitl.newsDetailAdData.clear();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
            View expressView = ad.getExpressAdView();
            if (null == expressView) {
                return false;
            }
            ViewGroup parent = (ViewGroup)expressView.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }

            // Height is the DETAIL_HEIGHT requested by getNewsDetailFormWorkAdvert.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(AndroidApiUtils.getScreenWidth(mActivity),
                    UiUtils.dip2px(mActivity, DETAIL_HEIGHT));
            // Unlike the list bind, rootView is cleared only after the express view is known to
            // exist, so a failed lookup leaves the old content in place.
            rootView.removeAllViews();
            rootView.addView(expressView, lp);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private AdvertDetailBean convertNewsListAdvert(TTFeedAd ad, int showType, int index) {
        AdvertDetailBean abd = new AdvertDetailBean();
        abd.setProvider("TOUTIAO");
        abd.setSdk_advert_index(index);
        abd.setAdvert_form("7");
        List<MaterialsDetailBean> mds = new ArrayList<>();
        abd.setMaterials(mds);
        MaterialsDetailBean md = new MaterialsDetailBean();
        md.setShow_type(showType + "");
        md.setType(AdvertManager.MATERIALS_FEEDS);
        mds.add(md);
        List<FeedsDetailBean> fs = new ArrayList<>();
        md.setFeeds(fs);
        FeedsDetailBean fb = new FeedsDetailBean();
        fs.add(fb);
        List<ImageDetailBean> ids = new ArrayList<>();
        fb.setImgs(ids);
        ImageDetailBean id = new ImageDetailBean();
        ids.add(id);
        TTImage icon = ad.getIcon();
        if (null != icon) {
            id.setUrl(icon.getImageUrl());
        }
        List<TxtDetailBean> txts = new ArrayList<>();
        fb.setTxts(txts);
        TxtDetailBean txt = new TxtDetailBean();
        txts.add(txt);
        txt.setName("标题");
        txt.setContent(ad.getDescription());
        return abd;
    }

    /**
     * A minimal bean for express ads: provider, index and form "6" only, with no materials,
     * because the SDK draws the whole view.
     */
    private AdvertDetailBean convertNewsFormAdvert(int index) {
        AdvertDetailBean abd = new AdvertDetailBean();
        abd.setProvider("TOUTIAO");
        abd.setSdk_advert_index(index);
        abd.setAdvert_form("6");
        return abd;
    }

    /**
     * Builds a bean for a native ad with one material, one feed, one image and one text. The
     * material carries showType as a string and the MATERIALS_FEEDS type. The image URL comes from
     * the ad icon when there is one, and the text uses a fixed name with the ad description as its
     * content. Form "7" marks it as native.
     */
    private AdvertDetailBean convertNativeAdvert(TTNativeAd ad, int showType, int index) {
        AdvertDetailBean abd = new AdvertDetailBean();
        abd.setProvider("TOUTIAO");
        abd.setSdk_advert_index(index);
        abd.setAdvert_form("7");
        abd.setSdk_advert_index(index);
        List<MaterialsDetailBean> mds = new ArrayList<>();
        abd.setMaterials(mds);
        MaterialsDetailBean md = new MaterialsDetailBean();
        md.setShow_type(showType + "");
        md.setType(AdvertManager.MATERIALS_FEEDS);
        mds.add(md);
        List<FeedsDetailBean> fs = new ArrayList<>();
        md.setFeeds(fs);
        FeedsDetailBean fb = new FeedsDetailBean();
        fs.add(fb);
        List<ImageDetailBean> ids = new ArrayList<>();
        fb.setImgs(ids);
        ImageDetailBean id = new ImageDetailBean();
        ids.add(id);
        TTImage icon = ad.getIcon();
        if (null != icon) {
            id.setUrl(icon.getImageUrl());
        }
        List<TxtDetailBean> txts = new ArrayList<>();
        fb.setTxts(txts);
        TxtDetailBean txt = new TxtDetailBean();
        txts.add(txt);
        txt.setName("标题");
        txt.setContent(ad.getDescription());
        return abd;
    }

    /**
     * Gives express detail ads the same material, feed, image and text structure as native beans,
     * but with form "6", no show type, no image URL and no text content.
     */
    private AdvertDetailBean convertBannerFormWorkAdvert(int index) {
        AdvertDetailBean abd = new AdvertDetailBean();
        abd.setProvider("TOUTIAO");
        abd.setSdk_advert_index(index);
        abd.setAdvert_form("6");
        abd.setSdk_advert_index(index);
        List<MaterialsDetailBean> mds = new ArrayList<>();
        abd.setMaterials(mds);
        MaterialsDetailBean md = new MaterialsDetailBean();
        md.setType(AdvertManager.MATERIALS_FEEDS);
        mds.add(md);
        List<FeedsDetailBean> fs = new ArrayList<>();
        md.setFeeds(fs);
        FeedsDetailBean fb = new FeedsDetailBean();
        fs.add(fb);
        List<ImageDetailBean> ids = new ArrayList<>();
        fb.setImgs(ids);
        ImageDetailBean id = new ImageDetailBean();
        ids.add(id);
        List<TxtDetailBean> txts = new ArrayList<>();
        fb.setTxts(txts);
        TxtDetailBean txt = new TxtDetailBean();
        txts.add(txt);
        txt.setName("标题");
        return abd;
    }

    /**
     * Resets the list-ad state (express list, native feed list, result beans and the showType
     * map), so the next list load numbers its ads from 0 again. The detail lists are not touched
     * here because each detail load replaces them.
     */
    public void clearFeedAdvertData() {
        super.clearFeedAdvertData();
        if (null != mFormList) {
            mFormList.clear();
        }
        if (null != mFeedList) {
            mFeedList.clear();
        }
        if (null != mResultList) {
            mResultList.clear();
        }
        if (null != mAdShowTypeMap) {
            mAdShowTypeMap.clear();
        }
    }

    /**
     * Adds no provider-specific cleanup and only delegates to SDKAdvert.
     */
    public void destroyAdvert() {
        super.destroyAdvert();
    }

}
