package com.evvenix.advert.control;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.advert.activity.AdvertCacheUitl;
import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.XinxiliuConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fills a screen's ad placements from the sources the ad config gives their slots, in order:
 * AdvertManager.SOURCE_LEDOU (LeDouAdvert), SOURCE_TOUTIAO (TouTiaoAdvert), any other value the
 * server's own ads (OwnAdvert). What comes is cached by slot (AdvertCacheUitl.newsAdData by the
 * slot's pos, newsDetailAdData under "NEWS_DETAIL_MODE") with its place (the slot's row and the
 * 1-based place among the slot's sources); an SDK that brings too few ads has the missing places
 * reported as failed and the slot is left without them. Binding a shown ad goes to its source.
 */
public class AdvertControl {
    private static final String DETAIL_KEY = "NEWS_DETAIL_MODE";

    private Activity mActivity;
    private OwnAdvert mOwnAdvert;
    private LeDouAdvert mLeDouAdvert;
    private TouTiaoAdvert mTouTiaoAdvert;
    private ICloseAdvert mCloseAdvertListener;
    private int mFindBannerSource;

    public void setCloseAdvertListener(ICloseAdvert listener) {
        mCloseAdvertListener = listener;
        if (mTouTiaoAdvert != null) {
            mTouTiaoAdvert.setCloseListener(listener);
        }
    }

    /** The ads of the news-list slots whose row lies after start, up to end. */
    public void getNewsListAdvert(Activity activity, int start, int end, AdvertLoadListener listener) {
        loadSlots(activity, newsListSlots(-1, start, end), false, listener);
    }

    /** The ads of the news-list slot of that row, when the row lies after start, up to end. */
    public void refreshOneNewsListAdvert(Activity activity, int index, int start, int end, AdvertLoadListener listener) {
        loadSlots(activity, newsListSlots(index, start, end), false, listener);
    }

    /** The news page's banner ads (the server's own, FLASH_BOX_MODE). */
    public void getNewsBannerAdvert(Activity activity) {
        attach(activity);
        mOwnAdvert.getNewsBannerAdvert();
    }

    /** The ads of the news detail placement (NEWS_DETAIL_MODE). */
    public void getNewsDetailAdvert(Activity activity, AdvertLoadListener listener) {
        List<XinxiliuConfigBean.IndexBean> slots = new ArrayList<XinxiliuConfigBean.IndexBean>();
        if (AdvertManager.getAdvertEnabled(DETAIL_KEY) && AdvertManager.getMultiPoses(DETAIL_KEY) != null) {
            slots.addAll(AdvertManager.getMultiPoses(DETAIL_KEY));
        }
        loadSlots(activity, slots, true, listener);
    }

    /** The discover page's banner, from the first source of BANNER_FAXIAN_MODE's slot. */
    public void getFindBannerAdvert(Activity activity, AdvertLoadListener listener) {
        attach(activity);
        List<XinxiliuConfigBean.IndexBean> slots = AdvertManager.getMultiPoses("BANNER_FAXIAN_MODE");
        mFindBannerSource = 0;
        if (slots != null && !slots.isEmpty() && slots.get(0).getSource_type() != null
                && slots.get(0).getSource_type().length > 0) {
            mFindBannerSource = slots.get(0).getSource_type()[0];
        }
        if (mFindBannerSource == AdvertManager.SOURCE_LEDOU) {
            mLeDouAdvert.getFindBannerAdvert(listener);
        } else {
            mOwnAdvert.getFindBannerAdvert(listener);
        }
    }

    public boolean bindFindBannerAdvertView(ViewGroup sdkBannerLayout, ImageView bannerImage) {
        if (mFindBannerSource == AdvertManager.SOURCE_LEDOU) {
            return mLeDouAdvert.bindBannerView(sdkBannerLayout);
        }
        mOwnAdvert.bindFindBannerView(bannerImage);
        return true;
    }

    public boolean bindNewsListAdvertView(ViewGroup container, ViewGroup clickView, List<View> clickViews,
                                          List<View> imageViews, AdvertDetailBean bean) {
        if (bean == null || !attach(container)) {
            return false;
        }
        if ("LEDOU".equals(bean.getProvider())) {
            return mLeDouAdvert.bindNewsFeedAdvertView(container, clickView, clickViews, imageViews,
                    bean.getSdk_advert_index(), bean.getSdkAdPosition(), bean.getAdSubPosition());
        } else if ("TOUTIAO".equals(bean.getProvider())) {
            return mTouTiaoAdvert.bindNewsFeedAdvertView(container, clickView, clickViews, imageViews,
                    bean.getSdk_advert_index(), bean.getSdkAdPosition(), bean.getAdSubPosition());
        }
        return mOwnAdvert.bindNewsListAdvertView(container, clickViews, bean);
    }

    public boolean bindNewsDetailAdvertView(ViewGroup container, ViewGroup coverLayout, List<View> views,
                                            List<View> clickViews, int sdkIndex, int position, AdvertDetailBean bean) {
        if (bean == null || !attach(container)) {
            return false;
        }
        if ("LEDOU".equals(bean.getProvider())) {
            return mLeDouAdvert.bindNewsDetailAdvertView(container, coverLayout, views, clickViews, sdkIndex,
                    bean.getSdkAdPosition(), position);
        } else if ("TOUTIAO".equals(bean.getProvider())) {
            return mTouTiaoAdvert.bindNewsDetailAdvertView(container, coverLayout, views, clickViews, sdkIndex,
                    bean.getSdkAdPosition(), position);
        }
        return mOwnAdvert.bindNewsDetailAdvertView(container, clickViews, bean);
    }

    private void attach(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
            mOwnAdvert = new OwnAdvert(activity);
            mLeDouAdvert = new LeDouAdvert(activity);
            mTouTiaoAdvert = new TouTiaoAdvert(activity);
            mTouTiaoAdvert.setCloseListener(mCloseAdvertListener);
        }
    }

    /** Binding an ad cached before this control loaded any: the sources start on its screen. */
    private boolean attach(View container) {
        if (mActivity == null && container != null && container.getContext() instanceof Activity) {
            attach((Activity) container.getContext());
        }
        return mActivity != null;
    }

    private static List<XinxiliuConfigBean.IndexBean> newsListSlots(int index, int start, int end) {
        List<XinxiliuConfigBean.IndexBean> slots = new ArrayList<XinxiliuConfigBean.IndexBean>();
        List<XinxiliuConfigBean.IndexBean> config = AdvertManager.getMultiPoses("NEWS_MODE");
        if (!AdvertManager.getAdvertEnabled("NEWS_MODE") || config == null) {
            return slots;
        }
        for (XinxiliuConfigBean.IndexBean slot : config) {
            if (slot != null && slot.getIndex() > start && slot.getIndex() <= end
                    && (index < 0 || slot.getIndex() == index)) {
                slots.add(slot);
            }
        }
        return slots;
    }

    /**
     * Asks each source for the slots' ads: the server one request a slot (its alias lists the
     * slot's own ads; the detail placement has one), each SDK one request for all its places (in
     * the show form of its first slot). The listener hears once all have answered: onAdSuccess
     * when any ad came, else onAdError (at once when nothing is asked).
     */
    private void loadSlots(Activity activity, final List<XinxiliuConfigBean.IndexBean> slots, final boolean detail,
                           final AdvertLoadListener listener) {
        attach(activity);
        final int[] counts = new int[2];
        final int[] showTypes = new int[2];
        List<Integer> ownSlots = new ArrayList<Integer>();
        for (XinxiliuConfigBean.IndexBean slot : slots) {
            int[] sources = slot.getSource_type() == null ? new int[0] : slot.getSource_type();
            for (int source : sources) {
                int sdk = source == AdvertManager.SOURCE_LEDOU ? 0 : source == AdvertManager.SOURCE_TOUTIAO ? 1 : -1;
                if (sdk < 0) {
                    if (!ownSlots.contains(slot.getPos()) && (!detail || ownSlots.isEmpty())) {
                        ownSlots.add(slot.getPos());
                    }
                } else if (counts[sdk]++ == 0) {
                    showTypes[sdk] = slot.getShow_type();
                }
            }
        }
        final int[] pending = {ownSlots.size() + (counts[0] > 0 ? 1 : 0) + (counts[1] > 0 ? 1 : 0)};
        final boolean[] anyAd = {false};
        if (pending[0] == 0) {
            if (listener != null) {
                listener.onAdError();
            }
            return;
        }
        final SDKAdvert[] sdks = {mLeDouAdvert, mTouTiaoAdvert};
        for (int i = 0; i < ownSlots.size() + 2; i++) {
            final int sdk = i - ownSlots.size();
            if (sdk >= 0 && counts[sdk] == 0) {
                continue;
            }
            AdvertLoadListener part = new AdvertLoadListener() {
                @Override
                public void onAdSuccess() {
                    if (sdk >= 0) {
                        anyAd[0] |= placeSdkAds(sdks[sdk], sdk == 0 ? AdvertManager.SOURCE_LEDOU
                                : AdvertManager.SOURCE_TOUTIAO, slots, detail);
                    } else {
                        anyAd[0] = true;
                    }
                    answered();
                }

                @Override
                public void onAdError() {
                    if (sdk >= 0) {
                        sdks[sdk].newsListFailedReport(mActivity, slots, sdk == 0 ? AdvertManager.SOURCE_LEDOU
                                : AdvertManager.SOURCE_TOUTIAO);
                    }
                    answered();
                }

                private void answered() {
                    if (--pending[0] == 0 && listener != null) {
                        if (anyAd[0]) {
                            listener.onAdSuccess();
                        } else {
                            listener.onAdError();
                        }
                    }
                }
            };
            if (sdk < 0 && detail) {
                mOwnAdvert.getNewsDetailAdvert(1, 0, part);
            } else if (sdk < 0) {
                mOwnAdvert.getNewsListAdvert(ownSlots.get(i), 0, part);
            } else if (detail) {
                sdks[sdk].getNewsDetailAdvert(counts[sdk], showTypes[sdk], part);
            } else {
                sdks[sdk].getNewsListAdvert(counts[sdk], showTypes[sdk], part);
            }
        }
    }

    /** Hands an SDK's ads to its places in the slots, in order; places left over are reported failed. */
    private boolean placeSdkAds(SDKAdvert sdk, int source, List<XinxiliuConfigBean.IndexBean> slots, boolean detail) {
        List<AdvertDetailBean> ads = sdk.getAdvertResultData();
        int next = 0;
        for (XinxiliuConfigBean.IndexBean slot : slots) {
            int[] sources = slot.getSource_type() == null ? new int[0] : slot.getSource_type();
            for (int place = 0; place < sources.length; place++) {
                if (sources[place] != source) {
                    continue;
                }
                if (ads == null || next >= ads.size()) {
                    sdk.newsListFailedReport(mActivity, slot.getIndex(), place + 1);
                    continue;
                }
                AdvertDetailBean ad = ads.get(next++);
                ad.setSdkAdPosition(slot.getIndex());
                ad.setAdSubPosition(place + 1);
                Map<String, AdvertListBean> cache = detail ? AdvertCacheUitl.newsDetailAdData : AdvertCacheUitl.newsAdData;
                String key = detail ? DETAIL_KEY : String.valueOf(slot.getPos());
                AdvertListBean list = cache.get(key);
                if (list == null) {
                    list = new AdvertListBean();
                    list.setData(new ArrayList<AdvertDetailBean>());
                    cache.put(key, list);
                }
                list.getData().add(ad);
                sdk.newsListSuccessReport(mActivity, slot.getIndex(), place + 1);
            }
        }
        return next > 0;
    }
}
