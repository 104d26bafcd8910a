/*
 * Shows one tab of a paged news and topic feed: a pull-to-refresh list whose header holds an
 * auto-playing image banner and, on the tab at position 0 only, a pager of game-live cards plus a
 * template view switched by remote config. Loading starts lazily, once the view exists and the tab
 * is visible. Each request goes through TopicDao or GameDao with an action code (100 list page,
 * 103 banner adverts, 104 like counts, 105 game live) that routes the reply through onStart,
 * onSuccess and onError. A list page is merged into the adapter only after both the list reply and
 * the in-feed advert reply are in, or after about five seconds of waiting for the adverts, and
 * cached in-feed adverts are spliced in at configured positions. Paging uses the id of the last
 * item as a cursor, with "0" meaning the first page, and boolean fetch flags keep each kind of
 * request from being sent twice at once.
 */
package com.evvenix.module.sns.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.MtaAgent;
import com.evvenix.advert.activity.AdvertCacheUitl;
import com.evvenix.advert.activity.AdvertFileUitl;
import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.XinxiliuConfigBean;
import com.evvenix.advert.control.AdvertControl;
import com.evvenix.advert.control.IBindViewListener;
import com.evvenix.advert.control.ICloseAdvert;
import com.evvenix.base.AppEngine;
import com.evvenix.base.DataObserverListener;
import com.evvenix.base.DataObserverManager;
import com.evvenix.base.EntranceEnum;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.view.LinePageIndicator;
import com.evvenix.bean.AdvertBean;
import com.evvenix.bean.AdvertDataBean;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.adapter.RecommendListAdapter;
import com.evvenix.module.sns.topic.bean.HomeGameLiveBean;
import com.evvenix.module.sns.topic.bean.HomeGameLiveListResponse;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.EmptyViewUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.GameDao;
import com.evvenix.support.lib.autoScrollViewpager.GlideImageLoader;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractListFragment;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.TabRefreshable;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AccordionTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the callback target for its own DAOs, advert loads, data observer updates, retry taps
 * and tab refresh, so most state changes arrive through the interface methods below rather than
 * through direct calls.
 */
public class NewsListFragment extends AbstractListFragment<TopicListBean> implements AdvertLoadListener, DataObserverListener, IRequestStatusListener,
        IPullToRefreshRetryListener, TabRefreshable {

    public static final String     TAG              = "NewsListFragment";
    /**
     * Item type for news; updateUpDownStatus uses it to choose the news action request instead of
     * the topic one.
     */
    public static final String     TYPE_NEWS        = "2";
    public static final String     TYPE_TOPIC       = "1";
    public static final String     TYPE_NOTICE      = "3";
    public static final String     TYPE_MATCH       = "6";
    public static final String     TYPE_MATCH_DETAILS      = "8";

    public static final String     REDRECT_TYPE_ADVERT = "advert";
    /**
     * Serves both as the default tag and as the first-page cursor: when mLastId equals it,
     * newsLoadOpration replaces the list rather than appending to it.
     */
    private static final String    TYPE_ALL         = "0";

    /**
     * Page width for in-feed advert requests: a refresh asks for slots 0 to 20, and a load-more
     * asks for the 20 slots after the current list size.
     */
    private static final int       LIST_SIZE        = 20;

    private Activity               mActivity        = null;
    private TopicListBean          mTopicListBean   = null;
    private TopicDao               mTopicDao        = null;
    private GameDao                mGameDao        = null;

    private RecommendListAdapter   mRecommendListAdapter = null;

    /**
     * Tag id sent with every list request; it keeps TYPE_ALL only when no arguments are given,
     * since a bundle without "id" overwrites it.
     */
    private String                 mTag             = TYPE_ALL;
    public static final String     TAG_ALL          = TYPE_ALL;

    private Banner viewPager;
    private View                   mHeaderView, temlateView;
    // 标记当前列表位置
    private int                    mCurrPos         = 0;

    /**
     * Guards for the list, in-feed advert and banner requests. Each is set when its request is
     * sent and cleared in the matching success, null-result or error callback, so a second call
     * while one is pending does nothing.
     */
    private boolean                mFetchingList    = false, mFetchingOwnAd = false, mFetchingBanner = false;
    private RelativeLayout newsTemplateLayout;

    private boolean isVisible = false;    //当前fragment是否可见
    private boolean isPrepared = false;  //标志位，View已经初始化完成
    //gamelive
    private ViewPager gameLiveBanner;
    private LinePageIndicator game_live_circleIndicator;
    /**
     * Same guard for the game-live request under action 105.
     */
    private boolean isFetchingGameLive = false;

    private RelativeLayout gameLiveBannerLayout;
    private View game_live_diliver;
    private View mRootView;
    private ICloseAdvert mCloseAdvertListener;
    /**
     * Timer that ends the wait for in-feed adverts; newsLoadOpration creates it, and onAdSuccess
     * or onAdError tears it down.
     */
    private Timer mTimer;

    private TimerTask timerTask;
    /**
     * Holds the latest page from the list reply until newsLoadOpration merges it; it is emptied
     * after each merge.
     */
    private List<TopicBean> tmpList;
    /**
     * First visible row from the previous scroll callback, which fetchAd uses to tell the scroll
     * direction; lastTime limits advert refreshes there to one per four seconds.
     */
    int lastVisible;
    long lastTime;
    /**
     * Banner entries in display order: the server banner items plus the flash-box adverts that
     * setAdvertAdapter inserts. Banner page positions index into this list.
     */
    private ArrayList<AdvertBean> mAdvertBeans = new ArrayList<>();
    /**
     * Image URLs handed to the banner, rebuilt from mAdvertBeans in the same order.
     */
    private List<String> urlLists = new ArrayList<>();
    private LinearLayout mOvalLayout;
    /**
     * Value of the f_switch_news_template config that turns the header template view on.
     */
    private static final String NEWS_PEMPLATE_ON = "1";

    private AdvertDataBean mAdvertListDataBean;

    /**
     * Flash-box advert details keyed by their configured banner position; the page listener and
     * the click handler read them back.
     */
    private SparseArray<AdvertDetailBean> advertMapBanner = new SparseArray<>();

    private AdvertManager advertManager;
    private AdvertControl mAdvertControl;

    /**
     * Tab position from the arguments; the tab at position 0 is the only one with game live and
     * the template view.
     */
    private int mPos;
    private String mGameAlias;
    /**
     * Each game-live entry is paired with its page fragment, and DiscoveryPagerAdapter serves
     * pages straight from this list.
     */
    private List<Pair<HomeGameLiveBean, Fragment>> pagerTabs = new ArrayList<>();//存放轮播图数据

    /**
     * Reads the tab arguments and sets up the DAOs and advert helpers. createListener must run
     * before setCloseAdvertListener, or the control would get a null close listener. The observer
     * registered here is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        createListener();
        setHasOptionsMenu(true);
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
        mGameDao = new GameDao(mActivity);
        mGameDao.setListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTag = bundle.getString("id");
            mPos = bundle.getInt("pos");
            mGameAlias = bundle.getString("game_alias");
        }
        // Without a game_alias argument, every request falls back to the app-wide name.
        if (TextUtils.isEmpty(mGameAlias)) {
            mGameAlias = GlobalDefine.APP_NAME;
        }

        advertManager = new AdvertManager(mActivity);
        mAdvertControl = new AdvertControl();
        mAdvertControl.setCloseAdvertListener(mCloseAdvertListener);

        DataObserverManager.getInstance().add(this);
    }

    /**
     * The header is added before buildListAdapter sets the adapter, because older ListView
     * versions reject headers added after an adapter is set. Setting isPrepared and calling
     * onLazyLoad here starts loading if the tab is already visible.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mRootView = view;
        getListView().addHeaderView(mHeaderView);
        getListView().setDividerHeight(0);
        mPullRefreshListView.setOnPullRefreshRetryListener(this);

        buildListAdapter();
        isPrepared = true;
        onLazyLoad();
    }

    /**
     * Inflates the header and binds its views before the base class builds the list; mPos is
     * already set because onCreate runs first. The delete button hides the whole header, including
     * the banner and the game-live area.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mHeaderView = inflater.inflate(R.layout.topic_advert_header_layout, null);
        viewPager = (Banner)mHeaderView.findViewById(R.id.viewpager);
        game_live_circleIndicator =(LinePageIndicator) mHeaderView.findViewById(R.id.game_live_circleIndicator);
        gameLiveBanner = (ViewPager) mHeaderView.findViewById(R.id.game_live_banner);
        gameLiveBannerLayout = (RelativeLayout) mHeaderView.findViewById(R.id.game_live_banner_layout);
        game_live_diliver = mHeaderView.findViewById(R.id.game_live_diliver);
        newsTemplateLayout = (RelativeLayout) mHeaderView.findViewById(R.id.news_template_layout);
        mOvalLayout = (LinearLayout) mHeaderView.findViewById(R.id.vb);
        ImageView delete = (ImageView) mHeaderView.findViewById(R.id.del_adv);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeaderView.setVisibility(View.GONE);
            }
        });
        // Only the first tab shows game live and the template view, and it asks for the game-live
        // list right away.
        if(mPos == 0) {
            gameLiveBannerLayout.setVisibility(View.VISIBLE);
            requestGameLiveList(false);
            String switchStr = UcmManager.getInstance().getConfig("f_switch_news_template");
            if (NEWS_PEMPLATE_ON.equals(switchStr)) {
                temlateView = AppEngine.getInstance().getTemplateHelper().getTemplateView(EntranceEnum.NEWS);
                if (newsTemplateLayout != null) {
                    newsTemplateLayout.addView(temlateView);
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Called by DataObserverManager. On the first tab, with the template switch on, it swaps in a
     * fresh template view and clears the old one first so views don't stack.
     */
    @Override
    public void observerUpData(String upDataStr) {
        if (mPos != 0 || newsTemplateLayout == null
                || !NEWS_PEMPLATE_ON.equals(UcmManager.getInstance().getConfig("f_switch_news_template"))) {
            return;
        }
        temlateView = AppEngine.getInstance().getTemplateHelper().getTemplateView(EntranceEnum.NEWS);
        newsTemplateLayout.removeAllViews();
        newsTemplateLayout.addView(temlateView);
    }

    /**
     * May run before the view exists. Because onLazyLoad also waits for isPrepared, loading starts
     * from whichever of this method and onViewCreated runs last.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        onLazyLoad();
    }

    /**
     * Each part loads once here: the banner while no banner reply has been kept, and the first
     * list page plus in-feed adverts while nothing has been merged yet. Later reloads go through
     * loadNewMsg.
     */
    private void onLazyLoad(){
        if(isVisible && isPrepared){
            if(mAdvertListDataBean == null) {
                initAdvertList(true);
            }
            if (mTopicListBean == null) {
                requestAdvert(true);
                initRecommendList(mLastId, mTag, true);
            }

        }
    }

    /**
     * Requests in-feed adverts for a range of slots. A refresh asks for slots 0 to LIST_SIZE and,
     * once a list has been merged, also for the news banner advert. A load-more asks for the
     * LIST_SIZE slots after the current size, e.g. 40 to 60 when 40 items are listed. That branch
     * reads mTopicListBean, and it is reached only from loadOldMsg, which checks that field first.
     */
    private void requestAdvert(boolean isRefresh) {
        if (!mFetchingOwnAd) {
            mFetchingOwnAd = true;
            if (mAdvertControl != null) {
                if (isRefresh) {
                    if (mTopicListBean != null) {
                        mAdvertControl.getNewsBannerAdvert(mActivity);
                    }
                    mAdvertControl.getNewsListAdvert(mActivity, 0, LIST_SIZE, this);
                } else {
                    mAdvertControl.getNewsListAdvert(mActivity, mTopicListBean.getSize(), mTopicListBean.getSize() + LIST_SIZE, this);
                }
            }
        }
    }

    /**
     * Ends the wait for in-feed adverts: it clears the flag, stops the timeout timer and runs
     * newsLoadOpration, which merges the held page if the list reply is already in. The timeout
     * task lands here too, and after a timeout the cleared flag makes a late real reply do
     * nothing.
     */
    @Override
    public void onAdSuccess() {
        if (mFetchingOwnAd) {
            mFetchingOwnAd = false;
            if (mTimer != null) {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            newsLoadOpration(true);
        }
    }

    /**
     * Handled like a success: a failed advert load still releases the held page, which is merged
     * with whatever adverts are already cached.
     */
    @Override
    public void onAdError() {
        if (mFetchingOwnAd) {
            mFetchingOwnAd = false;
            if (mTimer != null) {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                mTimer.cancel();
                mTimer.purge();
                mTimer = null;
            }
            newsLoadOpration(true);
        }
    }

    /**
     * Requests the banner list for the topic_top position under action 103; the reply fills the
     * banner through setAdvertAdapter.
     */
    private void initAdvertList(boolean isRequestTopic) {
        if (!mFetchingBanner) {
            mFetchingBanner = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("params[position]", "topic_top");
            params.put("params[game_alias]", mGameAlias);
            mGameDao.getHeroAdvertList(params, 103, isRequestTopic, "NewsListFragment");
        }

    }

    /**
     * Requests one list page under action 100, with lastId as the cursor ("0" for the first page).
     * force is passed to the DAO; the first lazy load sets it, while pull-to-refresh and retries
     * don't.
     */
    private void initRecommendList(String lastId, String tag, boolean force) {
        if (!mFetchingList) {
            mFetchingList = true;
            HashMap<String, String> params = new HashMap<>();
            params.put("params[tagId]", tag);
            params.put("params[last_id]", lastId);
            params.put("params[game_alias]", mGameAlias);
            mTopicDao.getRecommendList(params, 100, force);
        }
    }

    /**
     * Requests the game-live list under action 105, with no parameters.
     */
    private void requestGameLiveList(boolean isRequestTopic) {
        if (!isFetchingGameLive) {
            isFetchingGameLive = true;
            HashMap<String, String> params = new HashMap<>();
            mTopicDao.getHomeGameLiveList(params, "GameLivePageFragment", 105, isRequestTopic);
        }
    }

    /**
     * Item clicks are debounced: a click less than 700 ms after the last accepted one is dropped,
     * so a double tap opens one detail page. In-feed advert rows are bound through AdvertControl,
     * and the scroll listener installed last drives fetchAd.
     */
    @Override
    protected void buildListAdapter() {
        mRecommendListAdapter = new RecommendListAdapter(mActivity);
        mRecommendListAdapter.setItemClickLitener(new RecommendListAdapter.ListItemClickListener() {
            @Override
            public void itemClick(int position) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - itemclickTime >= 700) {
                    itemclickTime = nowTime;
                    gotoDetailPage(position);
                }
            }
        });
        mRecommendListAdapter.setAdvertBindListener(new IBindViewListener() {
            @Override
            public void bindAdvertView(ViewGroup containerView, ViewGroup clickView, List<View> clickList, List<View> imageViewList, AdvertDetailBean advertDetailBean) {
                if (mAdvertControl != null) {
                    mAdvertControl.bindNewsListAdvertView(containerView, clickView, clickList, imageViewList, advertDetailBean);
                }
            }
        });

        mPullRefreshListView.setAdapter(mRecommendListAdapter);
        initScrollAdvertListener();
    }

    @Override
    protected void initTitle(View currentView) {
    }

    /**
     * Pull-to-refresh: resets the cursor to the first page and reloads the banner, the list, the
     * in-feed adverts and, on the first tab, game live. The list is merged only when both the list
     * and advert replies are in.
     */
    @Override
    protected void loadNewMsg() {
        mLastId = TYPE_ALL;
        initAdvertList(false);
        initRecommendList(mLastId, mTag, false);
        requestAdvert(true);
        if(mPos == 0) {
            requestGameLiveList(false);
        }
    }

    /**
     * Load-more runs only when a list exists and its last item is non-null; it asks for the page
     * after mLastId together with the matching advert slots.
     */
    @Override
    protected void loadOldMsg() {
        if (mTopicListBean != null && mTopicListBean.getSize() > 0) {
            mPullRefreshListView.showFooterView();
            if (mTopicListBean.getItem(mTopicListBean.getSize() - 1) != null) {
                initRecommendList(mLastId, mTag, false);
                requestAdvert(false);
            }
        }
    }

    @Override
    protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
    }

    @Override
    public TopicListBean getList() {
        return mTopicListBean;
    }

    /**
     * Replies that arrive while the fragment is not added are ignored completely, flag resets
     * included. A null reply clears the matching flag; for the list it also ends the refresh
     * spinner, and for game live it hides the pager and drops its pages.
     */
    @Override
    public void onSuccess(int actionType, BaseBean data) {
        if (this.isAdded()) {
            if (data == null) {
                if (actionType == 100) {
                    mFetchingList = false;
                    mPullRefreshListView.onRefreshComplete();
                }else if (actionType == 103) {
                    mFetchingBanner = false;
                } else if (actionType == 105) {
                    isFetchingGameLive = false;
                    gameLiveBannerLayout.setVisibility(View.GONE);
                    pagerTabs.clear();
                }
            } else {
                switch (actionType) {
                    case 100:
                        try {
                            mFetchingList = false;
                            // The page is held in tmpList rather than shown; newsLoadOpration
                            // shows it now, or once the in-feed adverts arrive or time out.
                            tmpList = ((TopicListBean) data).getData();
                            newsLoadOpration(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 103:
                        try {
                            mFetchingBanner = false;
                            // Keeping the reply also stops onLazyLoad from asking for the banner
                            // again.
                            mAdvertListDataBean = (AdvertDataBean) data;
                            setAdvertAdapter();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Like-count reply for the item chosen in updateUpDownStatus; a non-numeric
                    // good_count throws, the exception is only logged, and the row stays
                    // unchanged.
                    case 104:
                        try {
                            TopicActionBean info = ((TopicActionBean) data);
                            try {
                                int good = Integer.parseInt(info.getData().getGood_count());
                                updateActionsToItem(mCurrPos, info.getData().had_good(), good);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 105:
                        try {
                            isFetchingGameLive = false;
                            HomeGameLiveListResponse response = (HomeGameLiveListResponse) data;
                            // A missing or empty list hides the game-live area and drops the old
                            // pages.
                            if(response != null && response.getData() != null && response.getData().size() > 0){
                                gameLiveBannerLayout.setVisibility(View.VISIBLE);
                                pagerTabs.clear();
                                for (HomeGameLiveBean bean : response.getData()) {
                                    // Each entry gets its own page fragment, built anew on every
                                    // reply.
                                    pagerTabs.add(new Pair<HomeGameLiveBean, Fragment>(bean, GameLivePageFragment
                                            .newInstance
                                                    (bean)));
                                }
                                if (pagerTabs != null && pagerTabs.size() > 0) {
                                    // A new adapter is set on each reply. The offscreen limit
                                    // equals the page count, so every page stays alive, and the
                                    // indicator shows only when there are at least two pages.
                                    gameLiveBanner.setAdapter(new DiscoveryPagerAdapter(getChildFragmentManager
                                            ()));
                                    gameLiveBanner.setOffscreenPageLimit(pagerTabs.size());
                                    game_live_circleIndicator.setViewPager(gameLiveBanner);
                                    gameLiveBanner.setCurrentItem(0);
                                    game_live_circleIndicator.setCurrentItem(0);
                                    game_live_circleIndicator.setVisibility(pagerTabs.size() > 1 ? View.VISIBLE : View.GONE);
                                }else{
                                    gameLiveBannerLayout.setVisibility(View.GONE);
                                    pagerTabs.clear();
                                }
                            }else{
                                gameLiveBannerLayout.setVisibility(View.GONE);
                                pagerTabs.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Merges tmpList into the adapter once nothing is pending. While in-feed adverts are still
     * pending, it instead restarts a timer whose task first fires after 5 s and then every second,
     * posting onAdSuccess while the flag is set; the first post clears the flag, so the wait ends
     * about five seconds after the last list reply.
     */
    private void newsLoadOpration(boolean isRequestTopic){
        if(mFetchingOwnAd){
            // 广告未返回时，5秒后不再等待广告
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the timer thread and may fire after a real reply or once
                    // the fragment is gone, so it re-checks both conditions and posts the UI work
                    // to the main thread.
                    if(mFetchingOwnAd && NewsListFragment.this.isAdded()){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onAdSuccess();
                            }
                        });

                    }
                }
            };
            mTimer.schedule(timerTask, 5000, 1000);
        }else {
            // While the list reply is still outstanding nothing is merged; the list reply's own
            // call does the merge later.
            if (!mFetchingList) {
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // An empty first page is merged too, so that it shows the empty view.
                if (tmpList != null && (!tmpList.isEmpty() || "0".equals(mLastId))) {
                    // First page: replaces the adapter data. An empty first page only installs the
                    // empty view, with the night-mode picture when that theme is on.
                    if ("0".equals(mLastId)) {
                        if (tmpList == null || tmpList.size() == 0) {
                            if(this.isAdded()) {
                                if (ThemeUtil.isNight()) {
                                    mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(mActivity, R.drawable.no_data_night, mActivity.getString(R.string.topic_empty)));
                                } else {
                                    mPullRefreshListView.setEmptyView(EmptyViewUtils.getEmptyView(mActivity, R.drawable.no_data, mActivity.getString(R.string.topic_empty)));
                                }
                            }
                        } else {
                            // The last item's id becomes the cursor for the next load-more.
                            TopicBean bean = tmpList.get(tmpList.size() - 1);
                            if (bean != null) {
                                mLastId = bean.getId();
                            }
                            // Offset 0, because this page starts the list; adverts are spliced in
                            // before the data goes to the adapter.
                            insertAdvertDataIntoList(tmpList, 0);
                            mRecommendListAdapter.setDataList(tmpList);
                        }

                    } else {
                        // Later page: an empty reply means the feed has ended. Otherwise adverts
                        // are spliced in with the current adapter size as the offset, and the page
                        // is appended.
                        if (tmpList == null  || tmpList.isEmpty()) {
                            mPullRefreshListView.showNoMoreFooterView();
                        } else {
                            TopicBean bean = tmpList.get(tmpList.size() - 1);
                            if (bean != null) {
                                mLastId = bean.getId();
                            }
                            mPullRefreshListView.showLoadMoreFooterView();
                            int count = mRecommendListAdapter.getList().size();
                            insertAdvertDataIntoList(tmpList, count);
                            mRecommendListAdapter.addDataList(tmpList);
                        }
                    }
                    // tmpList is emptied so the same page can't be merged twice, and
                    // mTopicListBean becomes a copy of the adapter's full list, adverts included,
                    // which getList, paging and like updates read.
                    if(tmpList != null){
                        tmpList.clear();

                        if (mTopicListBean == null) {
                            mTopicListBean = new TopicListBean();
                        }
                        mTopicListBean.getData().clear();
                        mTopicListBean.getData().addAll(mRecommendListAdapter.getList());
                    }
                } else if(!"0".equals(mLastId)){
                    mPullRefreshListView.showNoMoreFooterView();
                }
            }

        }
    }

    /**
     * Splices cached in-feed adverts into a page whose first item sits at overall position count.
     * Each configured index counts from 1 across the whole feed: index 3 on the first page becomes
     * the third item, and a negative index goes to the top of the page. Indexes outside the page
     * are skipped and keep their cache entry; every other index uses up its entry, whether or not
     * it is inserted. The page grows with each insert, so later indexes are checked against the
     * grown page.
     */
    private void insertAdvertDataIntoList(List<TopicBean> list, int count) {
        boolean isOpenAdvert = AdvertManager.getAdvertEnabled("NEWS_MODE");
        if (isOpenAdvert) {

            List<XinxiliuConfigBean.IndexBean> indexs = AdvertManager.getMultiPoses("NEWS_MODE");
            if (indexs == null) {
                return;
            }
            if (indexs.isEmpty()) {
                return;
            }
            for (int i = 0; i < indexs.size(); i++) {
                XinxiliuConfigBean.IndexBean indexBean = indexs.get(i);
                if (indexBean != null) {
                    int oldPos = indexBean.getIndex();
                    if (oldPos >= 0 && (oldPos < count || oldPos > list.size() + count)) {
                        continue;
                    }
                    AdvertListBean data = AdvertCacheUitl.newsAdData.get(String.valueOf(indexBean.getPos()));
                    if (data != null && data.getData() != null && data.getData().size() != 0) {
                        TopicBean bean = new TopicBean();
                        bean.setType("4");
                        bean.setAdvertListBean(data);
                        // Example: with count 20, index 25 gives 25 - 20 - 1 = 4, so the advert
                        // becomes the 25th item overall. An index equal to count gives -1, and
                        // neither insert branch below accepts that.
                        int position = oldPos - count - 1;
                        if (oldPos < 0) {
                            position = 0;
                        }
                        // The advert row takes the id of the item it follows, when there is one.
                        if (position >= 1 && list.size() > position - 1) {
                            bean.setId(list.get(position - 1).getId());
                        }
                        if (position >= 0 && position < list.size()) {
                            list.add(position, bean);
                        } else if (position >= 0 && position == list.size()) {
                            list.add(bean);
                        }
                    }
                    AdvertCacheUitl.newsAdData.remove(String.valueOf(indexBean.getPos()));
                }
            }
        }
    }

    /**
     * Shows the full loading view only for a list request made before any page has been merged.
     */
    @Override
    public void onStart(int actionType) {
        switch (actionType) {
            case 100:
                if (mTopicListBean == null) {
                    mPullRefreshListView.onStart(mLoadingView, "" + mLastId);
                }
                break;
        }
    }

    /**
     * A list failure clears its flag and shows both the retry view and the failed footer; a banner
     * failure only clears its flag; a game-live failure hides the pager. Other action codes, such
     * as 104, are not handled.
     */
    @Override
    public void onError(VolleyError error, int actionType) {
        switch (actionType) {
            case 100:
                mFetchingList = false;
                mPullRefreshListView.onFailure(mRetryView, this, mLastId);
                mPullRefreshListView.showFailedFooterView();
                break;
            case 103:
                mFetchingBanner = false;
                break;
            case 105:
                isFetchingGameLive = false;
                gameLiveBannerLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Positions here are data positions, so the header count is subtracted from the ListView's
     * visible range before comparing. Only a row on screen is updated, and that includes the
     * stored count; an off-screen row stays as it is. A count of zero hides the label.
     */
    private void updateActionsToItem(int position, boolean isUp, int upCount) {
        if (position < getList().getData().size()) {
            TopicBean bean = getList().getData().get(position);

            if (bean != null) {
                int firstInx = getListView().getFirstVisiblePosition() - getListView().getHeaderViewsCount();
                int lastInx = getListView().getLastVisiblePosition() - getListView().getHeaderViewsCount();

                if (position >= firstInx && position <= lastInx) {
                    View v = getListView().getChildAt(position - firstInx);
                    TextView tv = (TextView) v.findViewById(R.id.up_count);

                    bean.setGood_count(String.valueOf(upCount));
                    if (upCount > 0) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("赞 " + String.valueOf(upCount));
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the banner on each reply: first the server banner items, then each flash-box
     * advert, placed at its configured position or appended when that position is past the end.
     * Negative positions are clamped to 0, and entries without a usable image are skipped. An
     * empty result hides the banner.
     */
    private void setAdvertAdapter() {
        if (mAdvertBeans != null) {
            mAdvertBeans.clear();
        }
        if (mAdvertListDataBean.getData() != null && mAdvertListDataBean.getData().getList() != null) {

                mAdvertBeans.addAll(mAdvertListDataBean.getData().getList());

        }


        if (advertManager != null) {
            boolean flashBoxEnable = AdvertManager.getAdvertEnabled("FLASH_BOX_MODE");
            if (flashBoxEnable) {
                int[] positions = advertManager.getAdvertPositionInt("FLASH_BOX_MODE");
                if (positions != null && positions.length > 0) {
                    AdvertDetailBean data;
                    AdvertBean mAdvertBean;
                    int position;
                    int i;
                    advertMapBanner.clear();
                    for (i = 0; i < positions.length; i++) {
                        position = positions[i];

                        // Advert slots count from 1, so the i-th configured position takes slot i
                        // + 1.
                        data = advertManager.getAdvertData(mActivity, "FLASH_BOX_MODE", i + 1);
                        if (data == null) {
                            continue;
                        }
                        if (data.getMaterials() != null && data.getMaterials().size() > 0) {
                            mAdvertBean = wrapMaterialToBannerAdvert(data.getMaterials().get(0));
                            if (position < 0) {
                                position = 0;
                            }
                            if (mAdvertBean == null || position < 0) {
                                LogTool.e(String.format("Advert data ignored! " +
                                        "position=%s, data=%s", position, mAdvertBean));
                                continue;
                            }
                            // Stored under the configured position, where pageChangeListener and
                            // the click handler look for the advert details.
                            advertMapBanner.put(position, data);

                            if (position < mAdvertBeans.size()) {
                                mAdvertBeans.add(position, mAdvertBean);
                            } else {
                                mAdvertBeans.add(mAdvertBean);
                            }
                        }
                    }
                }
            }

        }

        // The banner auto-plays with a 3000 ms delay and reports page changes and clicks through
        // the listeners defined below.
        if (mAdvertBeans != null && !mAdvertBeans.isEmpty()) {

            viewPager.setVisibility(View.VISIBLE);
            mOvalLayout.setVisibility(View.GONE);
            if (urlLists != null) {
                urlLists.clear();
            }

            for (AdvertBean advertBean : mAdvertBeans) {
                urlLists.add(advertBean.getImage_url());
            }


            viewPager.setOnPageChangeListener(pageChangeListener);
            viewPager.setImages(urlLists)
                    .setImageLoader(new GlideImageLoader())
                    .setBannerStyle(1)
                    .setIndicatorGravity(7)
                    .setBannerAnimation(AccordionTransformer.class)
                    .isAutoPlay(true)
                    .setDelayTime(3000)
                    .setOnBannerListener(onBannerListener)
                    .start();
        } else {
            viewPager.setVisibility(View.GONE);
            mOvalLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Only image materials give a banner entry: the first image's URL goes through
     * AdvertFileUitl.getLocalAdvertUri, and the entry is marked REDRECT_TYPE_ADVERT so a click
     * opens the advert detail. Any other material type, an empty URL or an exception, such as one
     * from an empty image list, returns null.
     */
    private AdvertBean wrapMaterialToBannerAdvert(MaterialsDetailBean materialData) {
        AdvertBean bean = null;
        try {
            if (materialData != null) {
                String type = materialData.getType();
                ImageDetailBean imageBean;
                String url = null;
                if (AdvertManager.MATERIALS_IMAGE.equals(type)) {
                    imageBean = materialData.getImg().get(0);
                    if (imageBean != null) {
                        url = imageBean.getUrl();
                        url = AdvertFileUitl.getLocalAdvertUri(url);
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    bean = new AdvertBean();
                    bean.setImage_url(url);
                    bean.setRedirect_type(REDRECT_TYPE_ADVERT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public void refreshing() {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.setRefreshing(true);
        }
    }

    /**
     * Refreshes one item's like count. The position is kept in mCurrPos, which the 104 reply
     * reads, so if two requests overlap only the latest position is updated. News items (type "2")
     * fetch news actions by id; every other type fetches topic actions by topicId.
     */
    public void updateUpDownStatus(int position) {
        if (getList() != null && getList().getData() != null && getList().getData().size() > position) {
            mCurrPos = position;

            TopicBean bean = getList().getData().get(position);
            if (bean != null) {
                String id = bean.getId();
                String type = bean.getType();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("params[game_alias]", bean.getGame_alias());
                if (TYPE_NEWS.equals(type)) {
                    params.put("params[id]", id);
                    mTopicDao.fetchNewsActions(params, 104, false, true);
                } else {
                    params.put("params[topicId]", id);
                    mTopicDao.fetchTopicActions(params, 104, false, true);
                }
            }
        }
    }

    /**
     * Redirect types 7, 8 and 9 open pages through the guess helper, with 8 passing the match id.
     * Otherwise, type "2" opens NewsDetailActivity and any other type opens TopicDetailActivity,
     * both with request code 201 and the item's id, position and game alias. The item is then
     * marked as visited, with adverts (type "4" or "gdt") tracked apart from topics, and the list
     * is redrawn after 500 ms.
     */
    private void gotoDetailPage(final int position) {
        if (mRecommendListAdapter != null) {
            List<TopicBean> list = mRecommendListAdapter.getList();
            if (list != null && !list.isEmpty() && list.size() > position) {
                TopicBean bean = list.get(position);
                if (bean != null) {
                    String redirectType = bean.getRedirect_type();
                    if ("7".equals(redirectType)) {
                        AppEngine.getInstance().getGuessHelper().gotoExternalPage(mActivity,1,null);
                    }else if("8".equals(redirectType)){
                        Bundle bundle = new Bundle();
                        bundle.putString("match_id", bean.getRedirect_data());
                        AppEngine.getInstance().getGuessHelper().gotoExternalPage(mActivity,2,bundle);
                    } else if ("9".equals(redirectType)) {
                        AppEngine.getInstance().getGuessHelper().gotoExternalPage(mActivity,6,null);
                    } else if (bean.getType().equals("2")) {
                        Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                        intent.putExtra("topic_id", bean.getId());
                        intent.putExtra("pos", position);
                        intent.putExtra("game_alias", bean.getGame_alias());
                        ActivityUtils.next(mActivity, intent, 201);
                    } else {
                        Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                        intent.putExtra("topic_id", bean.getId());
                        intent.putExtra("pos", position);
                        intent.putExtra("game_alias", bean.getGame_alias());
                        ActivityUtils.next(mActivity, intent, 201);
                    }
                    if("4".equals(bean.getType()) || "gdt".equals(bean.getType())){
                        mRecommendListAdapter.addAdvertStatus(bean.getId());
                    }else{
                        mRecommendListAdapter.addTopicStatus(bean.getId());
                    }
                    mPullRefreshListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRecommendListAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
            }
        }
    }

    /**
     * Retry after a failed first load: starts again from the first page. Unlike loadNewMsg, it
     * doesn't ask for the banner or the in-feed adverts again.
     */
    @Override
    public void onRequestRetry() {
        mLastId = TYPE_ALL;
        mPullRefreshListView.showFooterView();
        initRecommendList(mLastId, mTag, false);
        if(mPos == 0) {
            requestGameLiveList(false);
        }
    }

    /**
     * Retry after a failed load-more: repeats the list request for the same cursor, and only the
     * list.
     */
    @Override
    public void onRequestLoadMoreRetry() {
        mPullRefreshListView.showFooterView();
        initRecommendList(mLastId, mTag, false);
    }

    /**
     * Auto-play is stopped here and restarted in onResume only when the banner has entries, which
     * is also the only case in which setAdvertAdapter started it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(viewPager != null && mAdvertBeans != null && mAdvertBeans.size()>0){
            viewPager.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(viewPager != null && mAdvertBeans != null && mAdvertBeans.size()>0){
            viewPager.startAutoPlay();
        }
    }

    /**
     * Recolors the root view and rebinds the list rows. Once the game-live pager has an adapter,
     * it also rebuilds those pages, since getItemPosition returns POSITION_NONE, and recolors the
     * divider.
     */
    @Override
    public void onThemeChange() {
        TypedValue value = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_3, value, mRootView);
        if (mRecommendListAdapter != null) {
            mRecommendListAdapter.notifyDataSetChanged();
        }
        if (gameLiveBanner.getAdapter() != null) {
            gameLiveBanner.getAdapter().notifyDataSetChanged();
            ThemeUtil.setBackGroundColor(R.attr.l_1, value, game_live_diliver);
        }
        super.onThemeChange();
    }

    /**
     * Undoes the observer registration made in onCreate and releases the advert manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DataObserverManager.getInstance().remove(this);
        if (advertManager != null) {
            advertManager.onDestroy();
        }

    }

    /**
     * Tab re-tap: enters the refresh state and scrolls smoothly to the top when the list has rows.
     */
    @Override
    public void refreshCurrentTab() {
        refreshing();
        if (mPullRefreshListView != null) {
            ListView lv = mPullRefreshListView.getRefreshableView();

            if (lv.getAdapter().getCount() > 0) {
                lv.smoothScrollToPosition(0);
            }
            mPullRefreshListView.setRefreshing(true);
        }
    }


    /**
     * Every scroll callback passes the first visible position and the visible count to fetchAd.
     */
    private void initScrollAdvertListener() {
        mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                fetchAd(firstVisibleItem, visibleItemCount);
            }
        });
    }

    /**
     * Loads and shows in-feed adverts while scrolling. For the first configured slot whose index
     * is three rows above the first visible row, or two rows above the last visible row, the
     * scroll direction decides: a slot about to come into view is shown, and one moving away is
     * fetched. Example: first 10 and count 6 check indexes 7 and 14; scrolling down shows 14 and
     * fetches 7. At most one slot is handled per call.
     */
    private void fetchAd(int firstVisibleItem, int visibleItemCount) {
        boolean fecth = false;
        boolean show = false;
        int adPos = 0;
        int index = 0;
        List<XinxiliuConfigBean.IndexBean> indexList = AdvertManager.getMultiPoses("NEWS_MODE");
        if (indexList == null) {
            return;
        }
        if (indexList.isEmpty()) {
            return;
        }
        for (int i = 0; i < indexList.size(); i++) {
            XinxiliuConfigBean.IndexBean adPosInfo = indexList.get(i);
            if (adPosInfo != null) {
                index = adPosInfo.getIndex();
                if (index == firstVisibleItem - 3) {
                    adPos = adPosInfo.getPos();
                    if (this.lastVisible > firstVisibleItem) {
                        show = true;
                    } else if (this.lastVisible < firstVisibleItem) {
                        fecth = true;
                    }
                    break;
                } else if (index == firstVisibleItem + visibleItemCount - 2) {
                    adPos = adPosInfo.getPos();
                    if (this.lastVisible > firstVisibleItem) {
                        fecth = true;
                    } else if (this.lastVisible < firstVisibleItem) {
                        show = true;
                    }
                    break;
                }
            }
        }
        // A fetch happens only when the slot has nothing in AdvertCacheUitl.newsAdData, at least
        // 4000 ms after the last fetch, and while the list has data.
        if (fecth) {
            if (AdvertCacheUitl.newsAdData.get(String.valueOf(adPos)) == null) {
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastTime > 4000 && mRecommendListAdapter != null && !mRecommendListAdapter.getTopicListBean().isEmpty()) {
                    LogTool.d(TAG, "firstVisibleItem = " + firstVisibleItem + " " +
                            "visibleItemCount = " + visibleItemCount + " adPos = " + adPos + "  fecth");
                    lastTime = nowTime;
                    mAdvertControl.refreshOneNewsListAdvert(mActivity, index, 0,
                            mRecommendListAdapter.getTopicListBean().size(), null);
                }
            }
        }
        // Showing hands the cached advert to the adapter for the row before index. The cache entry
        // is dropped only if the adapter accepts it, so a refused advert can be tried again on a
        // later scroll.
        if (show) {
            AdvertListBean advertListBean = AdvertCacheUitl.newsAdData.get(String.valueOf(adPos));
            if (advertListBean != null) {
                LogTool.d(TAG, "firstVisibleItem = " + firstVisibleItem + " " +
                        "visibleItemCount = " + visibleItemCount + " adPos = " + adPos + "  show");
                if (mRecommendListAdapter.notifyAdvertPos(advertListBean, index - 1)) {
                    AdvertCacheUitl.newsAdData.remove(String.valueOf(adPos));
                }
            }
        }
        // Stored after every call, so the direction is always judged against the previous
        // callback.
        lastVisible = firstVisibleItem;
    }


    /**
     * Banner page positions are reduced modulo the entry count to stay in range. A show event is
     * reported only for advert pages, found in advertMapBanner under the raw position.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            AdvertBean advertBean = mAdvertBeans.get(position % mAdvertBeans.size());
            if (REDRECT_TYPE_ADVERT.equals(advertBean.getRedirect_type())) {
                reportItem("FLASH_BOX_MODE", position);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    };

    /**
     * Reports an impression for the flash-box advert stored at the given position. A position
     * without an advert, or any other mode, reports nothing, and any exception is only logged.
     */
    public void reportItem(String flashBoxMode, int position ) {
        try {
            if (advertMapBanner != null) {
                AdvertDetailBean data = advertMapBanner.get(position);
                if (data != null) {
                    if ("FLASH_BOX_MODE".equals(flashBoxMode)) {
                        AdvertManager.reportShowEvent(mActivity, data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Time of the last accepted item click, for the 700 ms debounce in buildListAdapter.
     */
    private long itemclickTime = 0;

    /**
     * Builds the close handler that onCreate passes to AdvertControl. On close, it removes the
     * first advert row (type "4") holding an advert with the same provider and SDK index, then
     * redraws the list; an empty provider or a missing or empty list does nothing.
     */
    private void createListener() {
        mCloseAdvertListener = new ICloseAdvert() {

            @Override
            public void closeNewsListAdvert(String provider, int index) {
                if (!TextUtils.isEmpty(provider) && mRecommendListAdapter != null) {
                    List<TopicBean> list = mRecommendListAdapter.getList();
                    if (list == null) {
                        return;
                    }
                    if (list.isEmpty()) {
                        return;
                    }
                    boolean flag = false;
                    for (int i = 0; i < list.size(); i++) {
                        TopicBean topicBean = list.get(i);
                        if (topicBean != null) {
                            if ("4".equals(topicBean.getType())) {
                                AdvertListBean listBean = topicBean.getAdvertListBean();
                                if (listBean != null) {
                                    List<AdvertDetailBean> data = listBean.getData();
                                    if (data != null && !data.isEmpty()) {
                                        // 查找与关闭的广告相同来源和序号的条目
                                        flag = false;
                                        for (AdvertDetailBean detailBean : data) {
                                            if (detailBean != null && provider.equals(detailBean
                                                    .getProvider()) && index == detailBean
                                                    .getSdk_advert_index()) {
                                                flag = true;
                                                break;
                                            }
                                        }

                                        // The method returns right after a removal, so at most one
                                        // row goes per close and the loop never continues over the
                                        // shifted list.
                                        if (flag) {
                                            list.remove(i);
                                            mRecommendListAdapter.notifyDataSetChanged();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        };
    }

    /**
     * Serves game-live pages straight from pagerTabs, so it reflects that list as it is now.
     * POSITION_NONE makes each notifyDataSetChanged rebuild every page, and the id taken from the
     * pair's hash lets FragmentPagerAdapter tell a new pair's fragment apart from an old one at
     * the same position.
     */
    private class DiscoveryPagerAdapter extends FragmentPagerAdapter {

        DiscoveryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pagerTabs.get(position).second;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pagerTabs == null ? 0 : pagerTabs.size();
        }

        @Override
        public long getItemId(int position) {
            return pagerTabs.get(position).hashCode();
        }
    }

    /**
     * Routes a banner click by the entry's redirect type: "0" does nothing; the topic, URL, live,
     * subject and custom-page types pass redirect_data through the topic helper; types 7 to 9 use
     * the guess helper; "advert" opens the flash-box advert stored in advertMapBanner under the
     * clicked position. Each click is first logged as an event named with its position, and
     * unknown types do nothing else.
     */
    private OnBannerListener onBannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            MtaAgent.onItemEvent(mActivity, "a_zybtj_recommend_banner", "banner"+position);

            Bundle bundle = new Bundle();
            AdvertBean advertBean = mAdvertBeans.get(position);
            String type = advertBean.getRedirect_type();

            if ("0".equals(type)) {
                //无跳转

            } else if ("1".equals(type)) {
                //跳转话题详情
                bundle.putString("topic_id", advertBean.getRedirect_data());
                // extra_data is always the empty string here, so "game" is always put as an empty
                // value.
                String extra_data = "";
                if (extra_data != null) {
                    bundle.putString("game", extra_data);
                }
                AppEngine.getInstance().getTopicHelper().gotoPage(mActivity, 0, bundle);
            } else if ("2".equals(type)) {
                //跳转URL
                bundle.putString("url", advertBean.getRedirect_data());
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 2, bundle);
            } else if ("3".equals(type)) {
                bundle.putString("topic_id", advertBean.getRedirect_data());
                bundle.putString("game_alias", advertBean.getGame_alias());
                String extra_data = "";
                if (extra_data != null) {
                    bundle.putString("game", extra_data);
                }
                AppEngine.getInstance().getTopicHelper().gotoPage(mActivity, 3, bundle);
            } else if ("4".equals(type)) {
                //直播：有房间ID时跳转直播间，否则跳转直播列表
                if (TextUtils.isEmpty(advertBean.getRedirect_data()) || "0".equals(advertBean.getRedirect_data())) {
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 9, new Bundle());
                } else {
                    Bundle tmpBundle = new Bundle();
                    tmpBundle.putString("room_id", advertBean.getRedirect_data());

                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 8, tmpBundle);
                }
            } else if ("5".equals(type)) {
                //跳转专题页面
                bundle.putString("subject_id", advertBean.getRedirect_data());
                bundle.putString("game_alias", advertBean.getGame_alias());
                AppEngine.getInstance().getTopicHelper().gotoPage(mActivity, 6, bundle);
            } else if ("advert".equals(type)) {
                // Flash-box entries carry this redirect type, which wrapMaterialToBannerAdvert
                // sets.
                advertManager.goToAdvertDetail(mActivity, (BaseBean) advertMapBanner.get(position));

            } else if ("6".equals(type)) {
                //自定义地址：有ID时跳转自定义页面，否则跳转自定义地址列表页面
                if (TextUtils.isEmpty(advertBean.getRedirect_data()) || "0".equals(advertBean.getRedirect_data())) {
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 13, new Bundle());
                } else {
                    bundle = new Bundle();
                    bundle.putString("define_id", advertBean.getRedirect_data());
                    AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 12, bundle);
                }
            } else if ("7".equals(type)) {
                // Types 7 to 9 open the same guess-helper pages as gotoDetailPage.
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(mActivity, 1, null);
            } else if ("8".equals(type)) {
                bundle = new Bundle();
                bundle.putString("match_id", advertBean.getRedirect_data());
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(mActivity, 2, bundle);
            } else if ("9".equals(type)) {
                AppEngine.getInstance().getGuessHelper().gotoExternalPage(mActivity, 6, null);
            } else if ("10".equals(type)) {
                bundle = new Bundle();
                bundle.putString("url", advertBean.getRedirect_data());
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 2, bundle);
            } else if ("11".equals(type)) {
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 18, null);
            } else if ("12".equals(type)) {
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 19, null);
            }
        }
    };
}
