/*
 * Loads Mobgi feed and fixed native ads for a news list and a news detail page. Each ad is rebuilt
 * as the app's AdvertDetailBean tree and stored in AdvertCacheUitl, where those pages read it.
 * requestNewsAd works out which configured NEWS_MODE slots fall inside the span of the list loaded
 * since the last call. It passes source types other than 12 and 13 to AdvertManager and gathers
 * all type 12 entries into one loadAd batch, which hands the returned ads out slot by slot and
 * reports each result. getNativeAdvert keeps its loaded ads in mNativeAdList, so
 * bindLeDouNativeView can later attach one to a view by position. mNewsLastSize carries the
 * covered list length from one call to the next, so requests must follow the list's growth, with
 * isReload starting over at zero.
 */
package com.evvenix.advert.activity;

import android.app.Activity;
import android.view.View;

import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.FeedsDetailBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.TxtDetailBean;
import com.evvenix.advert.bean.XinxiliuConfigBean;
import com.evvenix.support.component.util.LogTool;
import com.mobgi.ads.AdSettings;
import com.mobgi.ads.api.AdError;
import com.mobgi.ads.api.AdSlot;
import com.mobgi.ads.api.FeedAdLoadListener;
import com.mobgi.ads.api.FeedAdParams;
import com.mobgi.ads.api.FixedNativeAdData;
import com.mobgi.ads.api.MobgiFeedAd;
import com.mobgi.ads.api.MobgiFeedAdHandler;
import com.mobgi.ads.api.MobgiFixedNativeAd;
import com.mobgi.ads.widget.NativeAdContainer;

import constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeDouAdRequestManager {

    /**
     * One shared instance; getmInstance points it at each new caller's Activity, and every load
     * and report goes through that Activity.
     */
    private static LeDouAdRequestManager mInstance;

    /**
     * The most recent caller's Activity is kept; the feed ad handler is recreated when the
     * context changes.
     */
    public static LeDouAdRequestManager getmInstance(Activity context) {

        if (mInstance == null) {
            synchronized (LeDouAdRequestManager.class) {
                if (mInstance == null) {
                    mInstance = new LeDouAdRequestManager(context);
                }
            }
        } else if (mInstance.mActivity != context) {
            mInstance.mActivity = context;
            // The handler is rebuilt for the new Activity, so feed loads started after this use
            // it, while a load already in flight keeps its own listener.
            mInstance.adHandler = MobgiFeedAdHandler.create(context);
        }
        return mInstance;
    }

    private Activity mActivity;

    /**
     * List length already covered by earlier requests; slots whose index is at or below it are
     * skipped, so no slot is requested twice until isReload resets it to 0.
     */
    private int mNewsLastSize;



    public LeDouAdRequestManager(Activity context) {
        this.mActivity = context;

        if (adHandler == null) {
            adHandler = MobgiFeedAdHandler.create(context);
        }

    }

    public Map<Integer, AdvertListBean> newsAdData = new HashMap<Integer, AdvertListBean>();
    /**
     * The MIN pair is the accepted feed image size for most show types; show_type 1 switches to
     * the MAX pair.
     */
    private static final int MIN_WIDTH = 206, MIN_HEIGHT = 140, MAX_WIDTH = 236, MAX_HEIGHT = 710;
    private MobgiFeedAdHandler adHandler;
    /**
     * Raw list from the latest successful getNativeAdvert, nulls included; bindLeDouNativeView
     * indexes into it by position.
     */
    private List<FixedNativeAdData> mNativeAdList;


    /**
     * Picks the slots inside the new span and grows size by one per accepted slot. Example with
     * mNewsLastSize 0, size 10 and indexes 3, 7, 12, 15: 3 is taken (size 11), 7 is taken (size
     * 12), 12 is not below 12 so it is skipped, and 15 exceeds 12 so the loop stops. The result is
     * [3, 7] and mNewsLastSize becomes 12. A null config returns null and leaves mNewsLastSize
     * unchanged.
     */
    private List<XinxiliuConfigBean.IndexBean> getNewsAdvertPosition(
            List<XinxiliuConfigBean.IndexBean> newsAdvertLists, int size) {
        if (newsAdvertLists != null) {
            List<XinxiliuConfigBean.IndexBean> advertPositionList = new ArrayList<XinxiliuConfigBean.IndexBean>();
            for (XinxiliuConfigBean.IndexBean adv : newsAdvertLists) {
                int pos = adv.getIndex();
                if (pos > this.mNewsLastSize && pos < size) {
                    size++;
                    advertPositionList.add(adv);
                }
                if (pos > size){
                    break;
                }

            }
            this.mNewsLastSize = size;
            return advertPositionList;
        }
        return null;
    }


    /**
     * feedPostion is the list length the ads should cover. loadListener hears only about the
     * AdvertManager requests, once all of them have answered; the type 12 batch never calls it,
     * and if no such request is sent it is never called.
     */
    public void requestNewsAd(int feedPostion, boolean isReload,AdvertManager manager,final AdvertLoadListener loadListener) {

        if (isReload) {
            mNewsLastSize = 0;
        }
        // Counters are per call, so an earlier call's callbacks count toward that call only:
        // [0] requests sent, [1] answered.
        final int[] counts = new int[2];
        List<XinxiliuConfigBean.IndexBean> list = AdvertManager.getMultiPoses("NEWS_MODE");

        List<XinxiliuConfigBean.IndexBean> advertList = getNewsAdvertPosition(list, feedPostion);
        int ledouAdSize = 0;
        if (advertList != null) {
            for (int i = 0; i < advertList.size(); i++) {
                XinxiliuConfigBean.IndexBean adv = advertList.get(i);
                if(adv==null||adv.getSource_type()==null){
                    continue;
                }
                // Within a slot's source types, 12 adds one ad to the batch, 13 is skipped, and
                // any other type sends its own request for the slot's pos.
                int[] types =  adv.getSource_type();
                for(int type:types){
                    if(type==12){
                        ledouAdSize++;
                    }else if(type!=13){
                        counts[0]++;
                        manager.requestNewsAd(mActivity, adv.getPos(), new AdvertLoadListener() {
                            @Override
                            public void onAdSuccess() {
                                // The outer listener is told once every request has
                                // answered.
                                if(++counts[1]==counts[0]){
                                    loadListener.onAdSuccess();
                                }
                            }

                            @Override
                            public void onAdError() {
                                if(++counts[1]==counts[0]){
                                    loadListener.onAdError();
                                }
                            }
                        });
                    }
                }
            }


            // The enabled flag gates only the batched type 12 load; the other types were already
            // requested above.
            if (ledouAdSize > 0 && AdvertManager.getAdvertEnabled("NEWS_MODE")) {

                // Exceptions from building or starting the load are printed here and not passed
                // on, so no report is sent for them.
                try {
                    loadAd(ledouAdSize, advertList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * size is the count of type 12 entries across indexList, so the SDK is asked for one ad per
     * entry.
     */
    private void loadAd(int size, final List<XinxiliuConfigBean.IndexBean> indexList) {
        if (size == 0 || indexList == null || indexList.isEmpty()) {
            return;
        }
        // Entries are non-null here because getNewsAdvertPosition called getIndex on each one, so
        // the first entry's show_type decides the image size and layout for the whole batch.
        XinxiliuConfigBean.IndexBean indexBean = null;
        for (int i = 0; i < indexList.size(); i++) {
            indexBean = indexList.get(i);
            if (indexBean != null) {
                break;
            }
        }
        final int showType = indexBean.getShow_type();
        int imageWidth = MIN_WIDTH;
        int imageHeight = MIN_HEIGHT;

        if (showType == 1) {
            imageWidth = MAX_WIDTH;
            imageHeight = MAX_HEIGHT;
        }

        FeedAdParams params = new FeedAdParams.Builder().setAdCount(size)
                .setBlockId(Constants.POS_ID_FEED_AD).setImageAcceptedSize(
                        imageWidth, imageHeight).build();
        adHandler.loadAd(params, new FeedAdLoadListener() {

            @Override
            public void onAdLoaded(List<MobgiFeedAd> mobgiFeedAdList) {
                // An empty result reports a failure for every type 12 entry in the batch.
                if (mobgiFeedAdList == null || mobgiFeedAdList.isEmpty()) {
                    newsListFailedReport(indexList);
                    return;
                } else {
                    // index walks the returned ads in slot order, one per type 12 entry. With
                    // slots A [12, 5, 12] and B [12] and three ads, A gets ads 0 and 1 at
                    // sublocations 1 and 3, and B gets ad 2 at sublocation 1.
                    int index = 0;
                    for (int i = 0; i < indexList.size(); i++) {
                        XinxiliuConfigBean.IndexBean indexBean = indexList.get(i);
                        if (indexBean == null) {
                            continue;
                        }
                        int[] types = indexBean.getSource_type();
                        if (types == null || types.length == 0) {
                            continue;
                        }
                        // Once the ads run out before a slot starts, the method returns at the
                        // else branch: that slot and every later slot get no cache entry and no
                        // failure report.
                        if (index < mobgiFeedAdList.size()) {
                            AdvertListBean mAdvertListBean = new AdvertListBean();
                            List<AdvertDetailBean> mobgiAdList = new ArrayList<AdvertDetailBean>();
                            mAdvertListBean.setData(mobgiAdList);
                            int location = indexBean.getIndex();
                            for(int j = 0;j<types.length;j++){
                                if(types[j]==12){
                                    // Running out partway through a slot reports that sublocation
                                    // as failed and stops; later type 12 entries in the same slot
                                    // get no report.
                                    if (index >= mobgiFeedAdList.size()) {
                                        // sublocation is the 1-based place in the whole
                                        // source_type array, counting every type, not only the
                                        // type 12 entries.
                                        newsListFailedReport(location, j+1);
                                        break;
                                    }
                                    MobgiFeedAd data = mobgiFeedAdList.get(index);
                                    index++;
                                    // A null ad still uses up its index, so the ads after it keep
                                    // their order.
                                    if (data == null) {
                                        newsListFailedReport(location, j+1);
                                    } else {
                                        AdvertDetailBean detailBean = oprationMobgiData(data, showType);

                                        mobgiAdList.add(detailBean);

                                        newsListSuccessReport(location, j+1);

                                    }
                                }
                            }

                            // Keyed by the slot's pos, where the news list reads its ads, so a
                            // later load for the same slot replaces the earlier entry. A slot with
                            // no usable type 12 ad still gets an entry, with an empty data list.
                            AdvertCacheUitl.newsAdData.put(String.valueOf(indexBean.getPos()), mAdvertListBean);
                        }else{
                            return;
                        }
                    }

                }
            }

            @Override
            public void onAdError(int i, String s) {
                // A load error counts as a failure for every type 12 entry in the batch, reported
                // through the same path as an empty result.
                newsListFailedReport(indexList);
            }
        });
    }

    /**
     * location is the slot's index in the news list and sublocation its 1-based source_type place;
     * the failure report below sends the same keys through reportSdkLoadFail.
     */
    private void newsListSuccessReport(int location,int sublocation) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("params[business]", "LeDou");
        map.put("params[game_alias]", com.evvenix.GlobalDefine.APP_NAME);
        map.put("params[location]", String.valueOf(location));
        map.put("params[position]", "Native");
        map.put("params[sublocation]", String.valueOf(sublocation));
        AdvertManager.reportSdkLoad(mActivity,map);
    }

    private void newsListFailedReport(int location,int sublocation) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("params[business]", "LeDou");
        map.put("params[game_alias]", com.evvenix.GlobalDefine.APP_NAME);
        map.put("params[location]", String.valueOf(location));
        map.put("params[position]", "Native");
        map.put("params[sublocation]", String.valueOf(sublocation));

        AdvertManager.reportSdkLoadFail(mActivity,map);
    }


    /**
     * Sends one failure report for each type 12 entry, skipping null slots and slots with no
     * source types.
     */
    private void newsListFailedReport(List<XinxiliuConfigBean.IndexBean> advertList) {
        if (advertList == null || advertList.isEmpty()) {
            return;
        }
        for(XinxiliuConfigBean.IndexBean indexBean:advertList){
            if(indexBean==null){
                continue;
            }
            int[] types = indexBean.getSource_type();
            if(types==null||types.length==0){
                continue;
            }
            int location = indexBean.getIndex();
            for(int i = 0;i<types.length;i++){
                if(types[i] == 12){
                    newsListFailedReport(location,i+1);
                }

            }
        }

    }


    /**
     * size is the number of fixed native ads to request; zero or less sends no request.
     */
    public void getNativeAdvert(final String mAdvertModel, int size) {
        if (size <= 0) {
            return;
        }
        // A new loader is created on each call, using the Activity current at call time.
        MobgiFixedNativeAd mMobgiAdhandler = MobgiFixedNativeAd.create(
               mActivity);
        MobgiFixedNativeAd.NativeAdLoadListener nativeAdLoadListener = new MobgiFixedNativeAd.NativeAdLoadListener() {

            @Override
            public void onAdLoaded(List<FixedNativeAdData> advertList) {
                if (advertList == null || advertList.isEmpty()) {
                    return;
                }
                // Each successful load replaces the earlier list. The cached beans skip null ads
                // and this list does not, so positions in the two match only when no ad is null.
                mNativeAdList = advertList;
                AdvertListBean mAdvertListBean = new AdvertListBean();
                List<AdvertDetailBean> mobgiAdList = new ArrayList<AdvertDetailBean>();
                mAdvertListBean.setData(mobgiAdList);
                for (FixedNativeAdData advert : advertList) {
                    if (advert != null) {
                        AdvertDetailBean detailBean = convertNewsDetailAdvert(advert);
                        mobgiAdList.add(detailBean);
                    }
                }
                // Only the news detail mode caches the result, under the key the detail page
                // reads. Other modes still keep mNativeAdList and send the load report.
                if ("NEWS_DETAIL_MODE".equals(mAdvertModel)) {
                    AdvertCacheUitl.newsDetailAdData.put(mAdvertModel,
                            mAdvertListBean);
                }

                // This report has no location or sublocation, since the load is not tied to a list
                // slot.
                Map<String, String> map = new HashMap<String, String>();
                map.put("params[business]", "LeDou");
                map.put("params[game_alias]", com.evvenix.GlobalDefine.APP_NAME);
                map.put("params[position]", "Native");
                AdvertManager.reportSdkLoad(mActivity,map);

            }

            @Override
            public void onAdError(AdError arg0) {
                // On error, mNativeAdList and the cache keep whatever the previous load left, so
                // earlier ads can still be bound.
                LogTool.d("LeDouAdRequestManager",
                        "get native ad error code : " + arg0.getErrorCode()
                                + " error message : " + arg0.getErrorMsg());

                Map<String, String> map = new HashMap<String, String>();
                map.put("params[business]", "LeDou");
                map.put("params[game_alias]", com.evvenix.GlobalDefine.APP_NAME);
                map.put("params[position]", "Native");
                AdvertManager.reportSdkLoadFail(mActivity,map);
            }
        };
        AdSettings.setDownloadConfirmPolicy(2);

        AdSlot adSlot = new AdSlot.Builder()
                .setBlockId(Constants.POS_ID_NATIVE).setAdCount(size).build();
        mMobgiAdhandler.load(adSlot, nativeAdLoadListener);
    }

    /**
     * Does nothing when no ads are loaded, when position is past the end, when that ad is null, or
     * when the view is not a NativeAdContainer. Only the upper bound is checked, so position must
     * not be negative.
     */
    public void bindLeDouNativeView(final View view, int position) {
        if (mNativeAdList == null || position >= mNativeAdList.size()) {
            return;
        }
        FixedNativeAdData fixedData = mNativeAdList
                .get(position);
        if (fixedData != null) {
            if (view instanceof NativeAdContainer) {
                List<View> viewList = new ArrayList<>();
                viewList.add(view);
                // The container itself is the only view passed in the view list.
                fixedData.bindAdToView((NativeAdContainer) view, viewList, null,
                        new MobgiFixedNativeAd.NativeAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdClick() {

                            }

                            @Override
                            public void onAdError(AdError adError) {
                                // Bind errors are only logged; the show and click callbacks do
                                // nothing.
                                LogTool.d("LeDouAdRequestManager",
                                        "bind native ad view error code : " + adError.getErrorCode()
                                                + " error message : " + adError.getErrorMsg());
                            }
                        });
            }

        }
    }

    /**
     * Builds one material holding one feed, which has one image taken from the ad's image URL and
     * one title text taken from its description. type is the slot's show_type, stored as a string
     * on the material for the list renderer.
     */
    private AdvertDetailBean oprationMobgiData(MobgiFeedAd data, int type) {
        AdvertDetailBean detailBean = new AdvertDetailBean();
        detailBean.setProvider("LEDOU");
        List<MaterialsDetailBean> materialList = new ArrayList<MaterialsDetailBean>();
        detailBean.setMaterials(materialList);
        MaterialsDetailBean materialBean = new MaterialsDetailBean();
        materialBean.setShow_type(type + "");
        materialBean.setType(AdvertManager.MATERIALS_FEEDS);
        materialList.add(materialBean);
        List<FeedsDetailBean> feedList = new ArrayList<FeedsDetailBean>();
        materialBean.setFeeds(feedList);
        FeedsDetailBean feedBean = new FeedsDetailBean();
        feedList.add(feedBean);
        List<ImageDetailBean> imageList = new ArrayList<ImageDetailBean>();
        feedBean.setImgs(imageList);
        ImageDetailBean imageBean = new ImageDetailBean();
        imageList.add(imageBean);
        imageBean.setUrl(data.getImageUrl());
        List<TxtDetailBean> txtList = new ArrayList<TxtDetailBean>();
        feedBean.setTxts(txtList);
        TxtDetailBean txtBean = new TxtDetailBean();
        txtList.add(txtBean);
        txtBean.setName("标题");
        txtBean.setContent(data.getDescription());

        return detailBean;
    }

    /**
     * Same tree as oprationMobgiData, but with no show_type, plus an ad tag label on the bean and
     * a name on the image, for the detail page.
     */
    private AdvertDetailBean convertNewsDetailAdvert(FixedNativeAdData data) {
        AdvertDetailBean detailBean = new AdvertDetailBean();
        detailBean.setProvider("LEDOU");
        List<MaterialsDetailBean> materialList = new ArrayList<MaterialsDetailBean>();
        detailBean.setMaterials(materialList);
        detailBean.setTag_desc("广告");
        MaterialsDetailBean materialBean = new MaterialsDetailBean();
        materialBean.setType(AdvertManager.MATERIALS_FEEDS);
        materialList.add(materialBean);
        List<FeedsDetailBean> feedList = new ArrayList<FeedsDetailBean>();
        materialBean.setFeeds(feedList);
        FeedsDetailBean feedBean = new FeedsDetailBean();
        feedList.add(feedBean);
        List<ImageDetailBean> imageList = new ArrayList<ImageDetailBean>();
        feedBean.setImgs(imageList);
        ImageDetailBean imageBean = new ImageDetailBean();
        imageList.add(imageBean);
        imageBean.setUrl(data.getImageUrl());
        imageBean.setName("图片");
        List<TxtDetailBean> txtList = new ArrayList<TxtDetailBean>();
        feedBean.setTxts(txtList);
        TxtDetailBean txtBean = new TxtDetailBean();
        txtList.add(txtBean);
        txtBean.setName("标题");
        txtBean.setContent(data.getDescription());
        return detailBean;
    }
}
