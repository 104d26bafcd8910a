/*
 * Shows one or more ads from an AdvertListBean. A single ad is added directly as a child, while
 * two or more are placed in a BannerViewPager that advances on its own. getAdView builds each ad's
 * view from type and the first material's show_type, and records that view's bind view, cover
 * layout and click views in three parallel lists in build order. Whenever a page becomes current
 * (first display, a page selection, or registering a listener), showBindAdvert hands that ad's
 * data and views to the IBindViewListener. Auto play is a Runnable that reposts itself on a
 * WeakHandler; it pauses on touch down and resumes on touch up or cancel.
 */
package com.evvenix.advert.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.bean.XinxiliuConfigBean;
import com.evvenix.advert.control.IBindViewListener;
import com.evvenix.base.AppEngine;
import com.evvenix.support.component.util.LogTool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 支持多条广告轮播
 */

public class AdvertMultiView extends FrameLayout implements ViewPager.OnPageChangeListener{

    /**
     * Values for setType. getAdView compares type against these to pick the view class, and any
     * other value produces no view.
     */
    public static final String NEWS_LIST = "news_list";
    public static final String NEWS_DETAIL = "news_detail";
    public static final String NEWS_COMMENT = "news_comment";

    private Context mContext;
    /**
     * Must be set before setData, because views are chosen from it while they are built; changing
     * it later does not rebuild existing views.
     */
    private String type;
    private XinxiliuConfigBean.IndexBean indexBean;

    /**
     * Parallel lists filled by getAdView, one entry per created view and in the same order. Each
     * non-empty setData replaces all three with fresh lists.
     */
    private List<ViewGroup> mCoverLayouts;
    private List<AdvertDetailBean> mDataList;
    private List<BaseAdvertView> mBindViews;

    private IBindViewListener mAdvertBindListener;//绑定给媒体变量的监听器

    /**
     * 每条广告的可点击view
     */
    private List<List<View>> mClickViews;

    private BannerViewPager viewPager;

    /**
     * Milliseconds between automatic page advances. It is also the wait before the first advance
     * after startAutoPlay.
     */
    private int delayTime = 3000;
    /**
     * Guards startAutoPlay and stopAutoPlay, so repeated calls neither post duplicate callbacks
     * nor remove callbacks that were never posted.
     */
    private boolean isAutoPlay;

    /**
     * The same handler posts and removes task, so removeCallbacks can find any pending post.
     */
    private WeakHandler handler = new WeakHandler();
    /**
     * Advances one page and schedules itself again. Example with 3 pages: from item 2 the next
     * index is 3 >= 3, so it jumps to 0 without animation; from item 0 it scrolls smoothly to 1.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            LogTool.i("AdvertMultiView", "Runnable task isAutoPlay : " + isAutoPlay + "  viewPager is null : " + (viewPager == null));
            if (isAutoPlay && viewPager != null) {
                // The wrap point is the adapter's page count (the pager keeps only the pages near
                // the current one attached).
                final int pagerCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
                LogTool.i("AdvertMultiView", "Runnable task pagerCount = " + pagerCount);
                // The task reposts itself only inside this branch, so with one page or one ad the
                // loop ends without scheduling another run.
                if (pagerCount > 1 && mDataList != null && mDataList.size() > 1) {
                    int mCurIndex = viewPager.getCurrentItem();
                    LogTool.i("AdvertMultiView", "Runnable task curItem = " + mCurIndex);
                    int mNextIndex = mCurIndex + 1;
                    if (mNextIndex >= pagerCount) {          //跳回到第一个
                        // A jump without animation avoids a smooth scroll back across every page.
                        viewPager.setCurrentItem(0, false);
                    } else {
                        viewPager.setCurrentItem(mNextIndex, true);
                    }
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    /**
     * Installed into the pager by reflection so that page changes animate over 500 ms.
     */
    private BannerScroller mScroller; //ViewPager的加速器

    public AdvertMultiView(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public AdvertMultiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public AdvertMultiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }


    public void setType(String type) {
        this.type = type;
    }


    /**
     * 获取到某条广告视图
     * @param position
     */
    public BaseAdvertView getBindView(int position){
       // Positions count views in the order getAdView created them. A position at or past the end
       // gives null, and the two getters below behave the same way.
       if(mBindViews!=null&&position<mBindViews.size()){
           return mBindViews.get(position);
       }else {
           return null;
       }
    }

    /**
     * 获取到animationtarget
     * @param position
     */
    public ViewGroup getCoverLayout(int position){
        if(mCoverLayouts!=null&&position<mCoverLayouts.size()){
            return mCoverLayouts.get(position);
        }else {
            return null;
        }
    }

    /**
     * 获取到clickViews
     * @param position
     */
    public List<View> getClickViews(int position){
        if(mClickViews!=null&&position<mClickViews.size()){
            return mClickViews.get(position);
        }else {
            return null;
        }
    }

    /**
     * 注册监听器,用于给媒体变量传递数据
     * @param advertBindListener
     */
    public void setAdvertBindListener(IBindViewListener advertBindListener){
        // Binds page 0 at once, so a listener registered after setData still receives the first
        // ad. Before setData this does nothing, because mDataList is still null.
        this.mAdvertBindListener=advertBindListener;
        showBindAdvert(0);
    }


    /**
     * Rebuilds everything on each call: auto play is stopped, children are removed and the three
     * view lists are recreated before any view is made.
     */
    public void setData(AdvertListBean advertListBean) {
        // Null or empty data stops auto play, clears the child views and returns before the
        // lists are rebuilt.
        if (advertListBean == null) {
            stopAutoPlay();
            removeAllViews();
            return;
        }
        // Kept as the live data list, which showBindAdvert and the auto-play task read later.
        mDataList = advertListBean.getData();
        if (mDataList == null || mDataList.isEmpty()) {
            stopAutoPlay();
            removeAllViews();
            return;
        }
        try {
            int size = mDataList.size();
            stopAutoPlay();
            removeAllViews();
            mBindViews = new ArrayList<>();
            mCoverLayouts = new ArrayList<>();
            mClickViews = new ArrayList<>();
            if (size > 1) {  // 多于 1 条，则显示轮播图
                // The pager, its scroller and the page listener are created only once and reused
                // by later calls, so the listener is registered only once.
                if (viewPager == null) {//第一次，进行初始化
                    viewPager = new BannerViewPager(mContext);
                    initViewPagerScroll();
                    viewPager.addOnPageChangeListener(this);
                }
                // Detaches the pager from any old parent before it is added again below, since
                // addView throws if the child already has a parent.
                ViewGroup mParent = (ViewGroup) viewPager.getParent();
                if (mParent != null) {
                    mParent.removeView(viewPager);
                }
                List<View> pagerViews = getBannerViews();
                // If no ad produced a view, the method returns with nothing added and auto play
                // stopped.
                if (pagerViews == null || pagerViews.isEmpty()) {
                    return;
                }
                PagerAdapter adapter = viewPager.getAdapter();
                // On later calls the existing adapter receives the new pages and is refreshed,
                // instead of a new adapter being set.
                if (adapter != null) {
                    ((BannerPagerAdapter) adapter).setPagerViews(pagerViews);
                    adapter.notifyDataSetChanged();
                } else {
                    BannerPagerAdapter mAdapter = new BannerPagerAdapter(pagerViews);
                    viewPager.setAdapter(mAdapter);
                }

                // The pager fills the width and is 200 pixels tall, because LayoutParams sizes are
                // in pixels.
                LayoutParams pagerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                addView(viewPager, pagerLp);
                // Binds whichever page a reused pager is already on, which may not be 0 after
                // earlier data.
                showBindAdvert(viewPager.getCurrentItem());
                LogTool.i("AdvertMultiView", "advertView is null startAutoPlay");
                startAutoPlay();
            } else {
                // The single-ad path has no pager and no auto play. The view, which may be null,
                // is stored back on the list bean.
                View adView = getAdView(advertListBean.getData().get(0));
                advertListBean.setView(adView);
                if (adView != null) {
                    addView(adView);
                    showBindAdvert(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据广告的type获取到广告view
     *
     * @param advertBean 广告对象
     * @return 广告view
     */
    private View getAdView(AdvertDetailBean advertBean) {

        // Example: for news_list, a show_type of "1" gives AdvertNewsListTwo, while any other
        // value gives AdvertNewsListOne, including the default "0" used when there is no first
        // material. news_detail and news_comment ignore show_type.
        BaseAdvertView advertView = null;
        String mShowType = "0";

        List<MaterialsDetailBean> materials = advertBean.getMaterials();
        if (materials != null && !materials.isEmpty()) {
            MaterialsDetailBean material = materials.get(0);
            if (material != null) {
                mShowType = material.getShow_type();
            }
        }

        if (NEWS_LIST.equals(type)) {
            if("1".equals(mShowType)){
                advertView = new AdvertNewsListTwo(mContext);
            }else {
                advertView = new AdvertNewsListOne(mContext);
            }
        } else if (NEWS_DETAIL.equals(type)) {
            advertView = new AdvertNewsDetail(mContext);

        } else if (NEWS_COMMENT.equals(type)){
            advertView = new AdvertNewsComment(mContext);
        }
        // An unset or unknown type has no view: the ad is left out.
        if (advertView == null) {
            return null;
        }
            advertView.setParentView(this);
            advertView.setData(advertBean);

            // Only created views are recorded, so the three lists always grow together.
            mBindViews.add(advertView);
            mCoverLayouts.add(advertView.getCoverLayout());
            mClickViews.add(advertView.getClickViews());
        return advertView;
        }

    /**
     * 获取展示的banner轮播view
     *
     * @return viewPager展示的Views
     */
    private List<View> getBannerViews() {
        // Ads whose view is null are left out, so the page count can be smaller than mDataList's
        // size.
        List<View> pagerViews = new ArrayList<>();
        View adView;
        for (AdvertDetailBean advertBean : mDataList) {
            adView = getAdView(advertBean);
            if (adView != null) {
                pagerViews.add(adView);
            }
        }
        return pagerViews;
    }


    /**
     * 拦截TouchEvent,在拦截方法中添加点击坐标,并在按下时停止、抬起时恢复自动轮播
     *
     * @param ev 事件触发对象
     * @return 返回事件处理结果
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event, not only taps, is passed to addClickPostion. The event then goes on to
        // normal dispatch, so the pager still swipes.
        if (AppEngine.getInstance().getAdvertHelper() != null && ev != null) {
            AppEngine.getInstance().getAdvertHelper().addClickPostion(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 开始按,停止滚动
                if (isAutoPlay) {
                    stopAutoPlay();
                }
                break;
            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_CANCEL:
            // Cancel and outside also resume auto play, so a gesture taken over by a parent does
            // not leave the banner stopped.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // 停止按,开始自动播放
                if (!isAutoPlay) {
                    startAutoPlay();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }



    /**
     * 开始轮播图切换
     */
    public void startAutoPlay() {
        LogTool.i("AdvertMultiView", "startAutoPlay handler is null : " + (handler == null) + "  isAutoPlay : " + isAutoPlay);
        if (handler != null && !isAutoPlay ) {
            isAutoPlay = true;
            // Removing the task before posting it leaves at most one pending run.
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayTime);
        }
    }

    /**
     * 停止轮播图切换
     */
    public void stopAutoPlay() {
        if (handler != null && isAutoPlay) {
            isAutoPlay = false;
            handler.removeCallbacks(task);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Fires for user swipes and also for the task's setCurrentItem calls, so each page change
        // rebinds the listener.
        showBindAdvert(position);
    }

    /**
     * 当选中某页的时候触发绑定
     *
     * @param bindPosition 被挑选的位置
     */
    private void showBindAdvert(int bindPosition) {
        // Out-of-range positions, a position without a view and a missing listener are ignored
        // without binding.
        if(mAdvertBindListener!=null&&mDataList!=null&&bindPosition>=0&&bindPosition<mDataList.size()
                &&getClickViews(bindPosition)!=null){
            AdvertDetailBean advertDetailBean = mDataList.get(bindPosition);
            ViewGroup bindView=null;
            ViewGroup coverLayout=null;
            if(mBindViews!=null&&bindPosition<mBindViews.size()){
                bindView=mBindViews.get(bindPosition);
            }
            if(mCoverLayouts!=null&&bindPosition<mCoverLayouts.size()){
                coverLayout=mCoverLayouts.get(bindPosition);
            }
            // This local list shadows the field. It is a copy of the stored click views, and the
            // same copy is passed as both click-view arguments.
            List<View> mClickViews = new ArrayList<>();
            mClickViews.addAll(getClickViews(bindPosition));
            mAdvertBindListener.bindAdvertView(bindView,coverLayout,mClickViews,mClickViews,advertDetailBean);
        }
    }

    /**
     * 给viewPager设置加速器
     */
    private void initViewPagerScroll() {
        try {
            Field mField;
            // Reflection on the ViewPager field named mScroller. If the lookup or the set fails,
            // the exception is dropped and the pager's own scroller stays in use.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new BannerScroller(mContext);
            mScroller.setDuration(500);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
        }
    }

}
