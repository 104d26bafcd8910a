/*
 * Fetches first-party ads from the advert server by placement tag and wires the results into
 * views, reporting load, show, click and download events through AdvertManager. Each getter first
 * calls the APIAdvert version, then takes one of three request paths: requestAdvertData fans out
 * one request per configured position and merges the answers into one listener call; requestAd is
 * called directly for list and comment slots; requestNewsDetailAdvert requests position 1 only.
 * loadAdvertData builds the request alias for a tag and position, and requestAd sends it with a
 * fresh AdvertDao. The bind methods work on an AdvertDetailBean the caller already holds.
 * bindFindBannerView instead reads the first cached find-banner ad from AdvertManager.
 */
package com.evvenix.advert.control;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.dao.AdvertDao;
import com.evvenix.base.DownloadReportListenner;
import com.evvenix.base.URLHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnAdvert extends APIAdvert {
    /**
     * Used as the context for config lookups, DAOs, Glide and reports, and to post merged listener
     * calls to the UI thread; when it is null those posted calls are dropped.
     */
    private Activity mActivity;
    private int mPlacementPos = 0;
    /**
     * Counts answers from the current requestAdvertData batch; every requestAdvertData call resets
     * it, so only one batch should be counting at a time.
     */
    private int mLoadCount;

    public OwnAdvert(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void getSplashAdvert(AdvertLoadListener loadListener) {
        super.getSplashAdvert(loadListener);
        // The splash listener gets a single merged callback on the UI thread once every configured
        // position has answered.
        requestAdvertData("SPLASH_MODE", loadListener);
    }

    @Override
    public void getNewsListAdvert(int location, int index, AdvertLoadListener loadListener) {
        super.getNewsListAdvert(location, index, loadListener);
        String newsParams = "";
        // The alias is the configured value for the tag with the location appended, so a
        // configured value of "feed" and location 3 give "feed3". Unlike the batched paths,
        // requestAd calls the listener directly from the DAO callback, not through runOnUiThread.
        newsParams = AdvertManager.getConfigValue(mActivity, "NEWS_MODE") + String.valueOf(location);
        requestAd("NEWS_MODE", newsParams, loadListener);
    }

    @Override
    public void getNewsDetailAdvert(int location, int index, AdvertLoadListener loadListener) {
        super.getNewsDetailAdvert(location, index, loadListener);
        // Detail ads always ask for position 1, and the tag has no case in loadAdvertData's
        // switch, so the bare configured alias is used.
        requestNewsDetailAdvert(loadListener);
    }

    @Override
    public void getNewsBannerAdvert() {
        super.getNewsBannerAdvert();
        // With a null listener the disabled path returns silently, and each batch answer returns
        // before counting.
        requestAdvertData("FLASH_BOX_MODE", null);
    }

    @Override
    public void getFindBannerAdvert(AdvertLoadListener loadListener) {
        super.getFindBannerAdvert(loadListener);
        requestAdvertData("BANNER_FAXIAN_MODE", loadListener);
    }

    @Override
    public void getCommentListAdvert(int location, int index, AdvertLoadListener loadListener) {
        super.getCommentListAdvert(location, index, loadListener);
        String commentParams = "";
        // Same alias rule as the news list, for example configured value "cm" plus location 2
        // gives "cm2".
        commentParams = AdvertManager.getConfigValue(mActivity, "COMMENT_MODE") + String.valueOf(location);
        requestAd("COMMENT_MODE", commentParams, loadListener);
    }

    @Override
    public boolean bindNewsListAdvertView(ViewGroup container, List<View> clickViews, AdvertDetailBean adb) {
        super.bindNewsListAdvertView(container, clickViews, adb);
        // True only when a non-empty click list was given; the show event has already been
        // reported even when this returns false.
        return bindFeedAdvertView(adb, clickViews);
    }

    @Override
    public boolean bindNewsDetailAdvertView(ViewGroup container, List<View> clickViews, AdvertDetailBean adb) {
        super.bindNewsDetailAdvertView(container, clickViews, adb);
        return bindFeedAdvertView(adb, clickViews);
    }

    @Override
    public void bindCommentListAdvertView(ViewGroup container, List<View> clickViews, AdvertDetailBean adb) {
        super.bindCommentListAdvertView(container, clickViews, adb);
        // The boolean result is discarded because this override returns void.
        bindFeedAdvertView(adb, clickViews);
    }

    /**
     * Reports the show event first and unconditionally, then attaches one shared click listener to
     * every non-null view. Null entries are skipped, but a non-empty list made only of nulls still
     * returns true.
     */
    private boolean bindFeedAdvertView(final AdvertDetailBean adb, List<View> clickViews) {

        AdvertManager.reportShowEvent(mActivity, adb);
        boolean result = false;
        if (clickViews != null && !clickViews.isEmpty()) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvertManager.reportClickEvent(mActivity, adb);
                    // The download callback forwards the code it receives into a download report
                    // for the same ad.
                    AdvertManager.goToAdvertDetail(mActivity, adb.getTarget_content(), adb.getTarget_type(), adb.getDeepLink(), adb.getDownload(),
                            new DownloadReportListenner() {
                                @Override
                                public void reportDownload(int what) {
                                    AdvertManager.reportDownLoadEvent(mActivity, adb, what);
                                }
                            });
                }
            };
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(clickListener);
                }
            }

            result = true;
        }
        return result;
    }

    /**
     * Binds only the first cached find-banner ad (index 0), which must already have been loaded
     * through getFindBannerAdvert. The view is made visible, loaded with Glide, reported as shown
     * and made clickable only when the first material yields a non-empty URL; otherwise the view's
     * visibility and listener are left as they were.
     */
    public void bindFindBannerView(ImageView view) {
        if (mActivity == null || view == null) {
            return;
        }
        int bannerIndex = 0;
        String url = null;
        final AdvertDetailBean adb = AdvertManager.getAdvertData(mActivity, "BANNER_FAXIAN_MODE", bannerIndex);
        if (adb != null && adb.getMaterials() != null && adb.getMaterials().size() > 0) {
            url = wrapMaterialToBannerAdvert(adb.getMaterials().get(0));
            if (!TextUtils.isEmpty(url)) {
                view.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(url).into(view);
                AdvertManager.reportShowEvent(mActivity, adb);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdvertManager.reportClickEvent(mActivity, adb);
                        AdvertManager.goToAdvertDetail(mActivity, adb.getTarget_content(), adb.getTarget_type(), adb.getDeepLink(), adb.getDownload(),
                                new DownloadReportListenner() {

                                    @Override
                                    public void reportDownload(int what) {
                                        AdvertManager.reportDownLoadEvent(mActivity, adb, what);
                                    }
                                });
                    }
                });
            }

        }
    }

    /**
     * Returns the URL of the first image, and only for image-type materials; any other type, or a
     * null material, gives null.
     */
    private String wrapMaterialToBannerAdvert(MaterialsDetailBean material) {
        String url = null;
        if (material == null) {
            return url;
        }

        try {
            String type = material.getType();
            if (AdvertManager.MATERIALS_IMAGE.equals(type)) {
                // An empty or null image list throws here and the catch below turns that into a
                // null URL.
                ImageDetailBean imgDetail = material.getImg().get(0);
                if (imgDetail != null) {
                    url = imgDetail.getUrl();
                }
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    private void requestNewsDetailAdvert(final AdvertLoadListener loadListener) {
        // When the tag is disabled, the error is delivered synchronously on the caller's thread,
        // not posted to the UI thread.
        if (!AdvertManager.getAdvertEnabled("NEWS_DETAIL_MODE")) {
            if (loadListener != null) {
                loadListener.onAdError();
            }
            return;
        }

        // Both outcomes are reposted to the UI thread; they are dropped when the listener or the
        // activity is null.
        loadAdvertData("NEWS_DETAIL_MODE", 1, new AdvertLoadListener() {
            @Override
            public void onAdSuccess() {
                if (loadListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadListener.onAdSuccess();
                        }
                    });
                }
            }

            @Override
            public void onAdError() {
                if (loadListener != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadListener.onAdError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Resets the shared counters, then issues one loadAdvertData call per non-empty configured
     * position and reports to the listener once, after the last answer.
     */
    private void requestAdvertData(final String advertTag, final AdvertLoadListener loadListener) {
        mPlacementPos = 0;
        mLoadCount = 0;
        // The counters are reset even on this early return.
        if (!AdvertManager.getAdvertEnabled(advertTag)) {
            if (loadListener != null) {
                loadListener.onAdError();
            }
            return;
        }

        String[] defaultIndex = { "0" };
        // A null position list is treated as one entry, which leads to a single request at
        // position 1.
        String[] arrayValues = AdvertManager.getAdvertPosition(advertTag);
        if (arrayValues == null) {
            arrayValues = defaultIndex;
        }
        // An empty array reports an error here, and the length check below then skips all
        // requests.
        if (arrayValues.length == 0 && loadListener != null) {
            loadListener.onAdError();
        }
        if (arrayValues != null && arrayValues.length > 0) {
            // Expected number of answers. With 3 non-empty positions, the listener fires on the third
            // answer, and whichever kind arrives last decides success or error.
            int nonEmpty = 0;
            for (String value : arrayValues) {
                if (!TextUtils.isEmpty(value)) {
                    nonEmpty++;
                }
            }
            final int adsLenth = nonEmpty;
            // Every entry was empty, so no requests go out and the error is the only callback.
            if (adsLenth == 0 && loadListener != null) {
                loadListener.onAdError();
            }
            for (int i = 0; i < arrayValues.length; i++) {
                if (!TextUtils.isEmpty(arrayValues[i])) {
                    // The position is the 1-based array index, not the entry's value, and empty
                    // entries still take up their index: {"a", "", "b"} requests positions 1 and 3
                    // and waits for 2 answers.
                    final int temp = i + 1;

                    // the listener is notified once every position has answered
                    loadAdvertData(advertTag, temp, new AdvertLoadListener() {
                        @Override
                        public void onAdSuccess() {
                            // With no listener, answers are not counted at all.
                            if (loadListener == null) {
                                return;
                            }
                            mLoadCount++;
                            // The equality test makes the listener fire at most once per batch;
                            // any answers beyond adsLenth do not trigger it again.
                            if (adsLenth == mLoadCount) {
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadListener.onAdSuccess();
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onAdError() {
                            if (loadListener == null) {
                                return;
                            }
                            mLoadCount++;
                            if (adsLenth == mLoadCount) {
                                if (mActivity != null) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadListener.onAdError();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        }

    }

    /**
     * Builds the alias from the configured value for the tag and then delegates to requestAd. Tags
     * without a case below, such as SPLASH_MODE, BANNER_FAXIAN_MODE and NEWS_DETAIL_MODE, use the
     * bare alias for every position, so for them the position has no effect.
     */
    public void loadAdvertData(String advertType, int position, AdvertLoadListener loadListener) {
        String newsParams = "";
        newsParams = AdvertManager.getConfigValue(mActivity, advertType);
        switch (advertType) {
            case "NEWS_MODE":
                newsParams = newsParams + String.valueOf(position);
                break;
            case "FLASH_BOX_MODE":
                // the first banner position uses the bare alias
                if (position != 1) {
                    newsParams = newsParams + String.valueOf(position);
                }
                break;
            case "FEEDS_MODE":
                newsParams = newsParams + String.valueOf(position);
                break;
            case "COMMENT_MODE":
                newsParams = newsParams + String.valueOf(position);
                break;
        }
        // For FLASH_BOX_MODE, positions 1, 2 and 3 become alias, alias2 and alias3.
        requestAd(advertType, newsParams, loadListener);
    }

    /**
     * Sends one content request for the alias and maps its outcome onto the listener: success
     * needs a non-empty AdvertListBean, while a parse failure or a network error both become
     * onAdError.
     */
    private void requestAd(final String advertTag, final String alias, final AdvertLoadListener loadListener) {
        Map<String, String> params = AdvertManager.getParams(mActivity, advertTag, alias);

        // Each request has its own DAO: a DAO holds one status listener, and a shared one would
        // hand every reply of overlapping requests to the listener set last.
        final AdvertDao advertDao = new AdvertDao(mActivity);

        advertDao.setListener(new IRequestStatusListener() {

            @Override
            public void onSuccess(int what, BaseBean bean) {
                // Only the code passed at the bottom of this method is handled; replies with any
                // other code are ignored.
                if (10001 == what) {
                    try {
                        // A bean of another type, null data or an empty list all throw here and
                        // are handled as a load failure.
                        AdvertDetailBean adb = ((AdvertListBean) bean).getData().get(0);
                        if (loadListener != null) {
                            // The listener hears of success before the load event is reported for
                            // the first item.
                            loadListener.onAdSuccess();
                        }
                        AdvertManager.reportLoadEvent(mActivity, adb);
                    } catch (Exception e) {
                        // The failure report records type "load" with the alias as its position,
                        // and the listener is told of the error after the report is sent.
                        Map<String, String> adsReportparams = new HashMap<String, String>();
                        adsReportparams.put("api", "report.fail");
                        adsReportparams.put("params[type]", "load");
                        adsReportparams.put("params[position]", alias);
                        adsReportparams.put("params[business]", "自有");
                        advertDao.sendPostAdvertReport(adsReportparams, null, URLHelper.ADVERT_API_URL, 10002);
                        if (loadListener != null) {
                            loadListener.onAdError();
                        }
                    }

                }
            }

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onError(VolleyError error, int what) {
                // Any network error is passed straight to the listener, with no failure report.
                if (loadListener != null) {
                    loadListener.onAdError();
                }
            }
        });
        // The code 10001 ties this request to the check in onSuccess above.
        advertDao.requestAdvertContent(params, "OwnAdvert", 10001, alias);
    }

}
