/*
 * Connects the Mobgi ad SDK to the app's SDKAdvert contract. It initializes the SDK and loads
 * splash, banner, feed and fixed-native ads, converting loaded feed and native items into
 * AdvertDetailBean trees that getAdvertResultData exposes. Load methods report through
 * AdvertLoadListener and keep the SDK objects in mNativeNewsList, mNativeAdList or mBannerAd. The
 * bind methods look those objects up later by index, so each bind must follow a successful
 * matching load. Most entry points first check a Constants id and
 * AdvertManager.isLeDouAdvertClosed; on failure they answer with onAdError or false. Feed ads
 * accumulate across loads until clearFeedAdvertData, while mResultList holds only the newest
 * batch.
 */
package com.evvenix.advert.control;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.FeedsDetailBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.SourceMarkDetail;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.BaseApplication;
import com.mobgi.IMobgiAdsLenovoListener;
import com.mobgi.MobgiAds;
import com.mobgi.MobgiAdsError;
import com.mobgi.MobgiBannerAd;
import com.mobgi.MobgiSplashAd;
import com.mobgi.ads.AdSettings;
import com.mobgi.ads.api.AdError;
import com.mobgi.ads.api.AdSlot;
import com.mobgi.ads.api.FeedAdInteractionListener;
import com.mobgi.ads.api.FeedAdLoadListener;
import com.mobgi.ads.api.FeedAdParams;
import com.mobgi.ads.api.FixedNativeAdData;
import com.mobgi.ads.api.MobgiFeedAd;
import com.mobgi.ads.api.MobgiFeedAdHandler;
import com.mobgi.ads.api.MobgiFixedNativeAd;
import com.mobgi.ads.widget.NativeAdContainer;

import constants.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐逗广告类.
 */

public class LeDouAdvert extends SDKAdvert {
    /**
     * Created only in the constructor, and only when the app key is set and the platform is open.
     * It stays null otherwise, and then every feed request fails at once with onAdError.
     */
    private MobgiFeedAdHandler adHandler;
    /**
     * Feed ads from every load since the last clearFeedAdvertData. The first load stores the list
     * the SDK handed back, and later loads append to it. Each bean's sdk_advert_index is a
     * position in this list, and bindNativeNewsListAdvertView uses that position to find the ad.
     */
    private List<MobgiFeedAd> mNativeNewsList;
    /**
     * Fixed-native ads from the most recent detail load only. Each load replaces the list, so bean
     * indexes 0..n-1 match its positions directly.
     */
    private List<FixedNativeAdData> mNativeAdList;
    /**
     * Set by getFindBannerAdvert. bindBannerView returns false while it is null.
     */
    private MobgiBannerAd mBannerAd;
    private Activity mActivity;
    /**
     * Beans from the latest successful feed or detail load. Both load paths clear and refill this
     * same list, so a detail load replaces the feed beans and the reverse.
     */
    private List<AdvertDetailBean> mResultList;

    /**
     * 初始化乐逗SDK
     */
    public static void initAdvertConfig(final AdvertLoadListener listener) {
        // Without a listener the init is fire-and-forget: errors are only printed. With a
        // listener, every path reports back: the SDK callback on success or error, onAdError if
        // init throws, or onAdError when the key is empty or the platform is closed.
        if (null == listener) {
            if (!TextUtils.isEmpty(Constants.APP_KEY) && !AdvertManager.isLeDouAdvertClosed()) {
                try {
                    MobgiAds.init(BaseApplication.mContext, Constants.APP_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (!TextUtils.isEmpty(Constants.APP_KEY) && !AdvertManager.isLeDouAdvertClosed()) {
                try {
                    MobgiAds.init(BaseApplication.mContext, Constants.APP_KEY, new MobgiAds.InitCallback() {
                        @Override
                        public void onSuccess() {
                            listener.onAdSuccess();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            listener.onAdError();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onAdError();
                }
            } else {
                // Missing app key or closed platform: the caller is told at once instead of
                // waiting for an SDK callback.
                listener.onAdError();
            }
        }
    }

    public LeDouAdvert(Activity activity) {
        mActivity = activity;
        // The same key and closed checks as init. If handler creation throws, the exception is
        // swallowed and adHandler stays null.
        if (!TextUtils.isEmpty(Constants.APP_KEY) && !AdvertManager.isLeDouAdvertClosed()) {
            try {
                adHandler = MobgiFeedAdHandler.create(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public List<AdvertDetailBean> getAdvertResultData() {
        // Null until the first non-empty load. The returned list is the live field, which the next
        // load or clearFeedAdvertData will empty.
        return mResultList;
    }


    @Override
    public String getAdvertPlatform() {
        return "LeDou";
    }

    /**
     * 获取开屏广告
     */
    @Override
    public void getSplashAdvert(final AdvertLoadListener listener) {
        super.getSplashAdvert(listener);
        // A missing splash id or a closed platform skips the SDK entirely and reports onAdError.
        if (!TextUtils.isEmpty(Constants.POS_ID_SPLASH) && !AdvertManager.isLeDouAdvertClosed()) {
            try {
                // The container comes from the superclass. Every exit path below calls
                // removeSplashView so it does not stay on screen.
                ViewGroup splashView = getSplashView(mActivity);
                new MobgiSplashAd(mActivity, splashView, Constants.POS_ID_SPLASH, new IMobgiAdsLenovoListener() {
                    @Override
                    public void onLenovoStart(String s) {

                    }

                    @Override
                    public void onAdsReady(String s) {
                        // Ready and present only send reports. The listener is not told until the
                        // splash ends.
                        reportSplashSuccess(mActivity);
                    }

                    @Override
                    public void onAdsPresent(String s) {
                        reportSplashShow(mActivity);
                    }

                    @Override
                    public void onAdsClick(String s) {
                        // A click is handled like a finish: the splash view is removed and the
                        // listener is told to continue, and only then is the click reported.
                        removeSplashView();
                        if (listener != null) {
                            listener.onAdSuccess();
                        }
                        reportSplashClick(mActivity);
                    }

                    @Override
                    public void onAdsDismissed(String s, MobgiAds.FinishState finishState) {
                        removeSplashView();
                        if (listener != null) {
                            listener.onAdSuccess();
                        }
                    }

                    @Override
                    public void onAdsFailure(String s, MobgiAdsError mobgiAdsError, String s1) {
                        // On an SDK failure the view is removed, the listener gets onAdError, and
                        // a failed-splash report is sent.
                        LogTool.i("LeDouAdvert", "splash advert failed s = " + s + "  s1 = " + s1);
                        removeSplashView();
                        if (listener != null) {
                            listener.onAdError();
                        }
                        reportSplashFailed(mActivity);
                    }
                });

            } catch (Exception e) {
                // A construction exception removes the view and reports onAdError. Unlike
                // onAdsFailure, no failed-splash report is sent here.
                e.printStackTrace();
                removeSplashView();
                if (listener != null) {
                    listener.onAdError();
                }
            }
        } else {
            if (listener != null) {
                listener.onAdError();
            }
        }
    }


    /**
     * 获取新闻列表广告
     *
     * @param showType 广告显示类型
     */
    @Override
    public void getNewsListAdvert(int count, int showType, AdvertLoadListener listener) {
        // Feed requests go through the MobgiFeedAdHandler path; showType only picks the requested
        // image size there.
        getNativeNewsListAdvert(count, showType, listener);
    }

    /**
     * Nothing is loaded for this slot on this platform, and there is no listener to notify.
     */
    @Override
    public void getNewsBannerAdvert() {

    }

    /**
     * 获取发现界面banner广告
     */
    @Override
    public void getFindBannerAdvert(final AdvertLoadListener listener) {
        // Three layers of checks: banner id, then closed platform, then SDK exceptions. Each
        // failure ends in onAdError.
        if (!TextUtils.isEmpty(Constants.POS_ID_BANNER_1)) {

            if (!AdvertManager.isLeDouAdvertClosed()) {
                try {
                    // The banner is created against BaseActivity's current activity, not
                    // mActivity. Only loading happens here; bindBannerView later shows the stored
                    // mBannerAd.
                    mBannerAd = MobgiBannerAd.create(BaseActivity.getCurrentActivity(), Constants.POS_ID_BANNER_1);
                    mBannerAd.loadAd(new MobgiBannerAd.AdLoadListener() {
                        @Override
                        public void onAdLoaded(String s) {
                            if (listener != null) {
                                listener.onAdSuccess();
                            }
                        }

                        @Override
                        public void onAdLoadFailed(String s, int i, String s1) {
                            if (listener != null) {
                                listener.onAdError();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAdError();
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdError();
                }
            }
        } else {
            if (listener != null) {
                listener.onAdError();
            }
        }
    }

    @Override
    public void getNewsDetailAdvert(int count, int showType, AdvertLoadListener listener) {
        // The showType, adPosition and the like are not used for detail ads; only count is passed
        // on.
        getNativeNewsDetailAdvert(count, listener);
    }

    /**
     * 获取视频广告
     */
    @Override
    public void getPlayVideoAdvert() {

    }

    /**
     * 加载乐逗新闻列表广告
     *
     * @param showType 广告显示类型
     */
    private void getNativeNewsListAdvert(int count, int showType, final AdvertLoadListener listener) {
        // adHandler is part of the check because it is null whenever the constructor skipped or
        // failed to create it.
        if (!TextUtils.isEmpty(Constants.POS_ID_FEED_AD) && null != adHandler && !AdvertManager.isLeDouAdvertClosed()) {
            // The image size requested from the SDK: 206x140 by default, and 710x300 when showType
            // is 1. For example, showType 0 asks for 206x140 images.
            int width = 206;
            int height = 140;
            if (showType == 1) {
                width = 710;
                height = 300;
            }

            try {
                Log.v("LeDouAdvert", "request FeedAd count = " + count);
                FeedAdParams adParams = new FeedAdParams.Builder()
                        .setAdCount(count)
                        .setBlockId(Constants.POS_ID_FEED_AD)
                        .setImageAcceptedSize(width, height)
                        .build();
                adHandler.loadAd(adParams, new FeedAdLoadListener() {
                    @Override
                    public void onAdError(int i, String s) {
                        if (listener != null) {
                            listener.onAdError();
                        }
                        Log.v("LeDouAdvert", "request FeedAd error code = " + i + "  message = " + s);
                    }

                    @Override
                    public void onAdLoaded(List<MobgiFeedAd> list) {
                        // For example, a first load of 3 ads gives startIndex 0 and indexes 0..2.
                        // A second load of 3 sees a size of 3, so its beans get indexes 3..5,
                        // while mResultList holds only those 3 new beans.
                        int startIndex = 0;
                        if (mNativeNewsList == null) {
                            mNativeNewsList = list;
                        } else {
                            startIndex = mNativeNewsList.size();
                            mNativeNewsList.addAll(list);
                        }
                        // A null or empty batch counts as an error, and mResultList keeps its
                        // previous contents.
                        if (null != list && !list.isEmpty()) {
                            if (mResultList == null) {
                                mResultList = new ArrayList<>();
                            } else {
                                mResultList.clear();
                            }

                            for (int i = 0; i < list.size(); i++) {
                                MobgiFeedAd item = list.get(i);
                                // The index is startIndex plus the raw loop position, so null items
                                // leave gaps but each bean stays aligned with mNativeNewsList.
                                if(item != null){
                                    mResultList.add(convertNewsListAdvert(item, showType, startIndex + i));
                                }
                            }

                            if (listener != null) {
                                listener.onAdSuccess();
                            }
                            // The count logged is the raw batch size, including any null items
                            // that were skipped.
                            Log.v("LeDouAdvert", "request FeedAd result count = " + list.size());
                        } else {
                            if (listener != null) {
                                listener.onAdError();
                            }
                            Log.v("LeDouAdvert", "request FeedAd empty");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAdError();
                }
            }
        } else {
            if (listener != null) {
                listener.onAdError();
            }
        }
    }

    @Override
    public void clearFeedAdvertData() {
        // Emptying mNativeNewsList resets startIndex to 0 for the next feed load. mNativeAdList is
        // not touched here.
        super.clearFeedAdvertData();
        if(mNativeNewsList != null){
            mNativeNewsList.clear();
        }
        if(mResultList != null){
            mResultList.clear();
        }
    }

    /**
     * 转换乐逗新闻列表
     */
    private AdvertDetailBean convertNewsListAdvert(MobgiFeedAd mobgiFeedAd, int showType, int index) {
        // Builds a tree with one material, one feed, one image and one text, shaped for the app's
        // common feed renderer. Provider and form are fixed strings, and index ties the bean back
        // to mNativeNewsList.
        AdvertDetailBean advertDetailBean = new AdvertDetailBean();
        advertDetailBean.setProvider("LEDOU");
        advertDetailBean.setSdk_advert_index(index);
        advertDetailBean.setAdvert_form("7");

        List<MaterialsDetailBean> materialsDetailBeanList = new ArrayList<>();
        advertDetailBean.setMaterials(materialsDetailBeanList);

        MaterialsDetailBean materialsDetailBean = new MaterialsDetailBean();
        // showType is stored as a string on the material so the renderer can choose the layout
        // matching the image size that was requested.
        materialsDetailBean.setShow_type(showType + "");
        materialsDetailBean.setType(AdvertManager.MATERIALS_FEEDS);
        materialsDetailBeanList.add(materialsDetailBean);

        List<FeedsDetailBean> feedsDetailBeanList = new ArrayList<>();
        materialsDetailBean.setFeeds(feedsDetailBeanList);

        FeedsDetailBean feedsDetailBean = new FeedsDetailBean();
        feedsDetailBeanList.add(feedsDetailBean);

        List<ImageDetailBean> imgsDetailBeanList = new ArrayList<>();
        feedsDetailBean.setImgs(imgsDetailBeanList);

        ImageDetailBean imageDetailBean = new ImageDetailBean();
        imgsDetailBeanList.add(imageDetailBean);
        imageDetailBean.setUrl(mobgiFeedAd.getImageUrl());

        List<TxtDetailBean> txtDetailBeanList = new ArrayList<>();
        feedsDetailBean.setTxts(txtDetailBeanList);

        TxtDetailBean txtDetailBean = new TxtDetailBean();
        txtDetailBeanList.add(txtDetailBean);
        // The text entry carries the fixed label "标题", but its content is the ad's description.
        txtDetailBean.setName("标题");
        txtDetailBean.setContent(mobgiFeedAd.getDescription());

        // The ad's icon URL becomes an image-type source mark on the material. Only list beans get
        // one; detail beans do not.
        SourceMarkDetail sourceMarkDetail = new SourceMarkDetail();
        materialsDetailBean.setSourceMark(sourceMarkDetail);
        sourceMarkDetail.setType("img");
        sourceMarkDetail.setContent(mobgiFeedAd.getIconUrl());
        return advertDetailBean;
    }

    /**
     * 绑定列表视图
     *
     * @param viewParent      广告父视图
     * @param viewContainer   新闻列表滚动视图
     * @param clickViewList   点击视图列表
     * @param creativeViewLis 广告类型视图列表
     * @param adIndex         广告index值
     * @param adPosition      广告列表位置
     * @param adSubPosition   广告每屏位置
     */
    @Override
    public boolean bindNewsFeedAdvertView(ViewGroup viewParent, ViewGroup viewContainer,
                                          List<View> clickViewList, List<View> creativeViewLis,
                                          int adIndex, int adPosition, int adSubPosition) {
        // The superclass runs first whatever happens; the closed check only decides whether the
        // SDK binding is attempted.
        super.bindNewsFeedAdvertView(viewParent, viewContainer, clickViewList, creativeViewLis,
                adIndex, adPosition, adSubPosition);
        if (AdvertManager.isLeDouAdvertClosed()) {
            return false;
        } else {
            return bindNativeNewsListAdvertView(viewParent, viewContainer, clickViewList, creativeViewLis,
                    adIndex, adPosition, adSubPosition);
        }
    }

    /**
     * 绑定乐逗新闻列表
     *
     * @param viewParent      广告父视图
     * @param viewContainer   新闻列表滚动视图
     * @param clickViewList   点击视图列表
     * @param creativeViewLis 广告类型视图列表
     * @param adIndex         广告index值
     * @param adPosition      广告列表位置
     * @param adSubPosition   广告每屏位置
     */
    private boolean bindNativeNewsListAdvertView(ViewGroup viewParent, ViewGroup viewContainer,
                                                 List<View> clickViewList, List<View> creativeViewLis,
                                                 final int adIndex, final int adPosition, final int adSubPosition) {
        // adIndex is expected to be a bean's sdk_advert_index. A null list or an index past the
        // end returns false, for example after clearFeedAdvertData has emptied the list.
        if (null != mNativeNewsList && adIndex < mNativeNewsList.size()) {
            MobgiFeedAd mobgiFeedAd = mNativeNewsList.get(adIndex);
            if (mobgiFeedAd == null) {
                return false;
            } else {
                try {
                    // Registration ties the SDK's show and click tracking to the supplied views.
                    // Only a registration that completes returns true; an exception falls through
                    // to false.
                    mobgiFeedAd.registerView(viewParent, viewContainer, clickViewList, creativeViewLis, new FeedAdInteractionListener() {
                        @Override
                        public void onAdShow(MobgiFeedAd mobgiFeedAd) {
                            // Show and click reports both pass the slot's place: adPosition and
                            // adSubPosition.
                            newsListShowReport(mActivity, adPosition, adSubPosition);
                        }

                        @Override
                        public void onAdClicked(MobgiFeedAd mobgiFeedAd) {
                            newsListClickReport(mActivity, adPosition, adSubPosition);
                        }
                    });
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 绑定详情页视图
     *
     * @param viewParent      广告父视图
     * @param creativeViewLis 广告类型视图列表
     */
    @Override
    public boolean bindNewsDetailAdvertView(ViewGroup viewParent,
                                            ViewGroup viewContainer, List<View> creativeViewLis, List<View> clickViewList,
                                            int adIndex, int adPosition, int adSubPosition) {
        // viewContainer is dropped here, and the arguments shift by name. The caller's adIndex
        // becomes relatedPosition, the index into mNativeAdList, while adPosition and
        // adSubPosition arrive as adIndex and adPosition.
        super.bindNewsDetailAdvertView(viewParent, viewContainer, creativeViewLis, clickViewList, adIndex, adPosition, adSubPosition);

        if (AdvertManager.isLeDouAdvertClosed()) {
            return false;
        } else {
            return bindNativeNewsDetailView(viewParent, creativeViewLis, clickViewList, adIndex, adPosition, adSubPosition);
        }
    }

    /**
     * 加载乐逗详情页广告
     */
    private void getNativeNewsDetailAdvert(int count, final AdvertLoadListener listener) {
        // Unlike the feed path, this does not depend on adHandler, because a fresh
        // MobgiFixedNativeAd is created for each request.
        if (!TextUtils.isEmpty(Constants.POS_ID_NATIVE) && !AdvertManager.isLeDouAdvertClosed()) {
            // When count is zero or negative, nothing is requested and the listener is never
            // called.
            if (count > 0) {
                try {
                    MobgiFixedNativeAd ad = MobgiFixedNativeAd.create(mActivity);
                    MobgiFixedNativeAd.NativeAdLoadListener nativeListener = new MobgiFixedNativeAd.NativeAdLoadListener() {
                        @Override
                        public void onAdLoaded(List<FixedNativeAdData> list) {
                            // Assigned before the emptiness check, so even an empty or null result
                            // replaces the ads from the previous detail load.
                            mNativeAdList = list;
                            if (null != list && !list.isEmpty()) {
                                if (mResultList == null) {
                                    mResultList = new ArrayList<>();
                                } else {
                                    mResultList.clear();
                                }
                                for (int i = 0; i < list.size(); i++) {
                                    FixedNativeAdData item = list.get(i);
                                    if (null != item) {
                                        // The raw loop position is used because the list was
                                        // replaced, not appended. A null item leaves a gap in the
                                        // indexes but keeps the others aligned with mNativeAdList.
                                        mResultList.add(convertNewsDetailAdvert(item, i));
                                    }
                                }

                                if (listener != null) {
                                    listener.onAdSuccess();
                                }
                                Log.v("LeDouAdvert", "request NativeAd result count = " + list.size());
                            } else {
                                if (listener != null) {
                                    listener.onAdError();
                                }
                                Log.v("LeDouAdvert", "request NativeAd empty");
                            }
                        }

                        @Override
                        public void onAdError(AdError adError) {
                            if (listener != null) {
                                listener.onAdError();
                            }
                            if (adError != null) {
                                Log.v("LeDouAdvert", "request NativeAd error code = " + adError.getErrorCode() + "  message = " + adError.getErrorMsg());
                            }
                        }
                    };
                    Log.v("LeDouAdvert", "request NativeAd count = " + count);
                    AdSettings.setDownloadConfirmPolicy(2);
                    // The request carries only the block id and count; no image size is set,
                    // unlike the feed request.
                    ad.load(new AdSlot.Builder()
                            .setBlockId(Constants.POS_ID_NATIVE)
                            .setAdCount(count)
                            .build(), nativeListener);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAdError();
                    }
                }
            }
        } else {
            if (listener != null) {
                listener.onAdError();
            }
        }
    }

    /**
     * 转换 乐逗详情页广告
     */
    private AdvertDetailBean convertNewsDetailAdvert(FixedNativeAdData fixedNativeAdData, int index) {
        // Builds the same single-path tree as the list conversion, with three differences: it has
        // no show_type and no source mark, it adds the "广告" tag text, and it names the image.
        AdvertDetailBean advertDetailBean = new AdvertDetailBean();
        advertDetailBean.setProvider("LEDOU");
        advertDetailBean.setSdk_advert_index(index);
        advertDetailBean.setAdvert_form("7");

        List<MaterialsDetailBean> materialsDetailBeanList = new ArrayList<>();
        advertDetailBean.setMaterials(materialsDetailBeanList);
        advertDetailBean.setTag_desc("广告");

        MaterialsDetailBean materialsDetailBean = new MaterialsDetailBean();
        materialsDetailBean.setType(AdvertManager.MATERIALS_FEEDS);
        materialsDetailBeanList.add(materialsDetailBean);

        List<FeedsDetailBean> feedsDetailBeanList = new ArrayList<>();
        materialsDetailBean.setFeeds(feedsDetailBeanList);

        FeedsDetailBean feedsDetailBean = new FeedsDetailBean();
        feedsDetailBeanList.add(feedsDetailBean);

        List<ImageDetailBean> imgsDetailBeanList = new ArrayList<>();
        feedsDetailBean.setImgs(imgsDetailBeanList);

        ImageDetailBean imageDetailBean = new ImageDetailBean();
        imgsDetailBeanList.add(imageDetailBean);
        imageDetailBean.setUrl(fixedNativeAdData.getImageUrl());
        imageDetailBean.setName("图片");

        List<TxtDetailBean> txtDetailBeanList = new ArrayList<>();
        feedsDetailBean.setTxts(txtDetailBeanList);

        TxtDetailBean txtDetailBean = new TxtDetailBean();
        txtDetailBeanList.add(txtDetailBean);
        txtDetailBean.setName("标题");
        txtDetailBean.setContent(fixedNativeAdData.getDescription());
        return advertDetailBean;
    }

    /**
     * 绑定详情页广告视图
     */
    public boolean bindNativeNewsDetailView(View viewParent, List<View> creativeViewLis, List<View> clickViewList,
                                            final int relatedPosition, final int adIndex, final int adPosition) {
        // The closed check repeats the caller's because this method is public and can be called
        // directly.
        if (AdvertManager.isLeDouAdvertClosed()) {
            return false;
        } else {
            // relatedPosition selects the ad loaded by getNativeNewsDetailAdvert. A null list or
            // an index past the end returns false.
            if (null != mNativeAdList && relatedPosition < mNativeAdList.size()) {
                FixedNativeAdData mobgiFixedNativeAdData = mNativeAdList.get(relatedPosition);
                if (mobgiFixedNativeAdData == null) {
                    return false;
                }
                // The SDK can only bind into a NativeAdContainer; any other parent returns false
                // without binding.
                if (viewParent instanceof NativeAdContainer) {
                    try {
                        mobgiFixedNativeAdData.bindAdToView((NativeAdContainer) viewParent, creativeViewLis,
                                clickViewList, new MobgiFixedNativeAd.NativeAdInteractionListener() {
                                    @Override
                                    public void onAdShow() {
                                        // When reached through bindNewsDetailAdvertView, these two
                                        // values are that caller's adPosition and adSubPosition.
                                        // Detail ads report through the same list show and click
                                        // reports.
                                        newsListShowReport(mActivity, adIndex, adPosition);
                                    }

                                    @Override
                                    public void onAdClick() {
                                        newsListClickReport(mActivity, adIndex, adPosition);
                                    }

                                    // Interaction errors after binding are ignored, and the view
                                    // is left as it is.
                                    @Override
                                    public void onAdError(AdError adError) {

                                    }
                                });
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    public boolean bindBannerView(final ViewGroup viewParent) {
        // Shows a banner only after getFindBannerAdvert has set mBannerAd. A null parent or a
        // closed platform returns false before anything changes.
        if (AdvertManager.isLeDouAdvertClosed() || viewParent == null) {
            return false;
        }
        if (mBannerAd == null) {
            return false;
        }

        // The parent is made visible before showAd. Close and error callbacks hide it again, but
        // if showAd throws, it stays visible and false is returned.
        viewParent.setVisibility(View.VISIBLE);
        try {
            mBannerAd.showAd(viewParent, new MobgiBannerAd.AdInteractionListener() {
                @Override
                public void onAdClicked(String s) {

                }

                @Override
                public void onAdDisplay(String s) {

                }

                @Override
                public void onAdClose(String s) {
                    viewParent.setVisibility(View.GONE);
                }

                @Override
                public void onAdError(String s, int i, String s1) {
                    viewParent.setVisibility(View.GONE);
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
