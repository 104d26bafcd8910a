/*
 * Builds and fills the header shown above a news article: title, author, publish time, a colored
 * source line, an optional author card, favorite and share rows, a recommendations list, a
 * hot-comments title and a top advert. The constructor stores the host activity, listener and
 * share manager and then inflates the layout, so the view fields are found before refreshView
 * hands a TopicContentBean to bindData. bindData fills the views and then runs the inherited
 * addAipaiTag and initWebView. The advert arrives separately: getAdvertData asks AdvertControl to
 * load it and, on success, reads the cached list and shows it. onThemeChange recolors the views
 * from theme attributes and reads textColorAuthor, so the author color chosen in bindData survives
 * a theme switch.
 */
package com.evvenix.module.sns.topic.widget;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.UMengAgent;
import com.evvenix.advert.activity.AdvertCacheUitl;
import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.bean.AdvertListBean;
import com.evvenix.advert.control.AdvertControl;
import com.evvenix.advert.control.IBindViewListener;
import com.evvenix.advert.view.AdvertMultiView;
import com.evvenix.advert.view.BaseAdvertView;
import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.helper.DateHelper;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.activity.ContentDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.activity.UserCenterActivity;
import com.evvenix.module.sns.topic.bean.AuthorDetail;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.listener.IContentDetailListener;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻header+webview作为内容
 * 
 */
public class NewsContent extends ContentDetail{

    private View mTitleLl;
    private TextView title;
    private TextView author;
    private TextView publishTime;
    private View lineTop;

    private AdvertMultiView advertMultiView;
    /**
     * Advert list read from AdvertCacheUitl under the key NEWS_DETAIL_MODE; it stays null until a
     * lookup finds an entry.
     */
    private AdvertListBean mNewsDetailAd;

    // 分享模块
    private View lineShare;
    private View lineAuthorShare;
    private View share_ll;
    private TextView weiboShare;
    private TextView wechatShare;
    private View rlAuthorDetail;

    private RelativeLayout rlFav;
    private TextView tvFav;

    private View mRecommends;
    private LinearLayout mRecommendsContent;
    private View mRecommendsDivider, mRecommendsDivider2;
    /**
     * Created once per header; it loads the news-detail advert and binds the advert's views.
     */
    private AdvertControl mAdvertControl;
    int screenHeight;
    /* 分享内容 */
    private String mGameAlias;
    private int headerY;
    private RelativeLayout mHotCommentsTitle;
    /**
     * Theme attribute used for the author line. It starts as t_2, and bindData switches it to t_5
     * when an author profile is present, so later theme changes keep the linked color.
     */
    private int textColorAuthor = R.attr.t_2;

    public NewsContent(BaseActivity activity, IContentDetailListener topicContentListener, ShareManager shareManager) {
        this.mActivity = activity;
        this.mTopicContentListener = topicContentListener;
        mShareManager = shareManager;
        mAdvertControl = new AdvertControl();
        // Must run after mActivity is set because inflation uses it. mShareListener is a field
        // initializer, so it already exists when initView attaches it.
        initView();
    }

    /**
     * The base class handles the bean first, then this header fills its own views from the same
     * bean.
     */
    @Override
    public void refreshView(TopicContentBean topicContentBean) {
        super.refreshView(topicContentBean);
        bindData(topicContentBean);
    }

    private void initView() {
        // Inflated with a null parent, so layout_ attributes on the XML root are not applied until
        // a caller adds mRootView to a container.
        mRootView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.news_detail_header, null);
        mTitleLl = mRootView.findViewById(R.id.title_ll);
        title = (TextView) mRootView.findViewById(R.id.title);
        author = (TextView) mRootView.findViewById(R.id.author);
        publishTime = (TextView) mRootView.findViewById(R.id.publish_time);
        lineTop = mRootView.findViewById(R.id.line_top);

        advertMultiView = (AdvertMultiView) mRootView.findViewById(R.id.news_detail_rl_advert);

        lineShare = mRootView.findViewById(R.id.line_share);
        lineAuthorShare = mRootView.findViewById(R.id.divider_author_share);
        share_ll = mRootView.findViewById(R.id.share_ll);
        weiboShare = (TextView) mRootView.findViewById(R.id.weibo_share);
        wechatShare = (TextView) mRootView.findViewById(R.id.wechat_share);
        rlFav = (RelativeLayout) UiUtils.findViewById(mRootView, R.id.news_rl_collection);
        mVideoSrc = (TextView) mRootView.findViewById(R.id.video_src);
        tvFav = (TextView) UiUtils.findViewById(mRootView, R.id.news_tv_collection);
        rlAuthorDetail = UiUtils.findViewById(mRootView, R.id.news_rl_author_detail);

        mRecommends = mRootView.findViewById(R.id.recommends);
        mRecommendsContent = (LinearLayout) mRootView.findViewById(R.id.recommends_content);
        mRecommendsDivider = mRootView.findViewById(R.id.recommendsDivider);
        mRecommendsDivider2 = mRootView.findViewById(R.id.recommends_div);
        mHotCommentsTitle = (RelativeLayout) UiUtils.findViewById(mRootView, R.id.hot_comment_title);

        // Both share rows use one listener, which picks the platform from the clicked view's id.
        UiUtils.findViewById(mRootView, R.id.news_rl_wechat_timeline).setOnClickListener(mShareListener);
        UiUtils.findViewById(mRootView, R.id.news_rl_sina).setOnClickListener(mShareListener);
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // One TypedValue is reused for every attribute lookup below.
        TypedValue typedValue = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, mTitleLl);
        ThemeUtil.setTextColor(R.attr.t_3, typedValue, title);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, title);
        ThemeUtil.setTextColor(R.attr.t_2, typedValue, mVideoSrc);
        // Uses the field rather than a fixed attribute, so an author line colored t_5 by bindData
        // keeps that color after a theme switch.
        ThemeUtil.setTextColor(textColorAuthor, typedValue, author);
        ThemeUtil.setTextColor(R.attr.t_2, typedValue, publishTime);
        ThemeUtil.setTextColor(R.attr.t_1, typedValue, weiboShare);
        ThemeUtil.setTextColor(R.attr.t_1, typedValue, wechatShare);
        ThemeUtil.setTextColor(R.attr.t_1, typedValue, tvFav);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, rlAuthorDetail);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue,advertMultiView);
        CircleImageView circleAvatar = (CircleImageView) UiUtils.findViewById(rlAuthorDetail, R.id.news_civ_avatar);
        ThemeUtil.setBackGroundResource(R.attr.default_face, circleAvatar);
        TextView userNameTv = (TextView) UiUtils.findViewById(rlAuthorDetail, R.id.news_tv_author_name);
        TextView signatureTv = (TextView) UiUtils.findViewById(rlAuthorDetail, R.id.news_tv_author_description);
        ThemeUtil.setTextColor(R.attr.t_3, userNameTv);
        ThemeUtil.setTextColor(R.attr.t_2, signatureTv);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, share_ll);
        ThemeUtil.setBackGroundColor(R.attr.l_1, typedValue, lineShare);
        ThemeUtil.setBackGroundColor(R.attr.l_1, typedValue, lineAuthorShare);
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, mRecommends);
        // Every child is cast to TextView; a child of another type would throw ClassCastException,
        // and the catch lets the remaining divider and hot-comment colors still be applied.
        try {
            int count = mRecommendsContent.getChildCount();
            for (int i = 0; i < count; i++) {
                ThemeUtil.setTextColor(R.attr.t_6, typedValue, (TextView) mRecommendsContent.getChildAt(i));
            }
            ThemeUtil.setTextColor(R.attr.t_6, typedValue, (TextView) mRecommends.findViewById(R.id.recommends_tip));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ThemeUtil.setBackGroundColor(R.attr.l_2, mRecommendsDivider2);
        ThemeUtil.setBackGroundColor(R.attr.bg_list_item, mHotCommentsTitle);

    }

    public void bindData(TopicContentBean bean) {
        if (bean == null) {
            return;
        }
        // Kept in the shared field so doShareReport can later read the game alias from it.
        mTopicContentBean = bean;
        if (mTopicContentBean == null) {
            return;
        }
        final TopicBean topicBean = mTopicContentBean.getData();
        if(topicBean == null){
            return;
        }
        // Prefers the long title; for example, if title_long is empty and title is "Patch notes",
        // the header shows "Patch notes".
        String text = topicBean.getTitle_long();
        if (TextUtils.isEmpty(text)) {
            text = topicBean.getTitle();
        }
        title.setText(text);
        author.setText(mActivity.getString(R.string.news_author, topicBean.getAuthor()));
        publishTime.setText(DateHelper.getInstance().dateWithNewsDetail(topicBean.getPublish_time()));
        // 获取隐藏的来源是
        String formatSource = mActivity.getString(R.string.video_src);
        String textSource = mActivity.getString(R.string.aipai);
        int color = ThemeUtil.getTextColor(mActivity, R.attr.t_5);
        // Only the source name is colored: if formatSource is 5 characters and textSource is 2,
        // the span covers indices 5 to 7. INCLUSIVE_EXCLUSIVE means text inserted at the start of
        // the span takes the color and text appended at its end does not.
        SpannableString spannableString = new SpannableString(formatSource + textSource);
        spannableString.setSpan(new ForegroundColorSpan(color), formatSource.length(), spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mVideoSrc.setText(spannableString);
        final AuthorDetail detail = topicBean.getAuthor_detail();
        // The author card appears only when author details exist with a non-empty user id, because
        // the click target below needs that id.
        if (detail != null && !TextUtils.isEmpty(detail.getUser_id())) {
            rlAuthorDetail.setVisibility(View.VISIBLE);
            CircleImageView circleAvatar = (CircleImageView) UiUtils.findViewById(rlAuthorDetail, R.id.news_civ_avatar);
            TextView userNameTv = (TextView) UiUtils.findViewById(rlAuthorDetail, R.id.news_tv_author_name);

            ImageLoader.getInstance().displayImage(detail.getAvatar_url(), circleAvatar, GlobalDefine.avatarImageOption);
            // An empty user name leaves whatever text the view already had.
            if (!TextUtils.isEmpty(detail.getUser_name())) {
                userNameTv.setText(detail.getUser_name());
            }
            TextView signatureTv = (TextView) UiUtils.findViewById(rlAuthorDetail, R.id.news_tv_author_description);
            // A certification_title of 1 with a non-empty description shows the description;
            // otherwise the signature is shown. When both are empty, the text is left unchanged.
            if (detail.getCertification_title() == 1 && !TextUtils.isEmpty(detail.getCertification_describes())) {
                signatureTv.setText(detail.getCertification_describes());
            } else if (!TextUtils.isEmpty(detail.getSignature())) {
                signatureTv.setText(detail.getSignature());
            }
            // Records the new color for onThemeChange and applies it now, because no theme change
            // may follow.
            textColorAuthor = R.attr.t_5;
            TypedValue typedValue = new TypedValue();
            ThemeUtil.setTextColor(textColorAuthor, typedValue, author);

            // One listener serves both the author line and the card, and opens that user's center
            // page.
            View.OnClickListener clickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityUtils.next(mActivity, UserCenterActivity.createIntent(mActivity, detail.getUser_id()));
                }
            };
            author.setOnClickListener(clickListener);
            rlAuthorDetail.setOnClickListener(clickListener);
        } else {
            rlAuthorDetail.setVisibility(View.GONE);
        }

        // The favorite row is wired only when the host is a ContentDetailActivity. Its initial
        // selected state and label come from that activity's isFavTopic.
        if (rlFav != null && mActivity instanceof ContentDetailActivity) {
            updateSelectIcon(((ContentDetailActivity)mActivity).isFavTopic());
            rlFav.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mActivity instanceof ContentDetailActivity) {
                        ((ContentDetailActivity)mActivity).performToggleFav(1);
                    }
                }
            });
        }

        // Runs only after the header fields are filled; the early returns above skip both calls
        // when the bean or its data is null.
        addAipaiTag();
        initWebView();
    }

    private void refresh() {
        if(mTopicContentBean == null){
            return;
        }
        TopicBean topicBean = mTopicContentBean.getData();
        if(topicBean == null){
            return;
        }
        String text = topicBean.getTitle_long();
        if (TextUtils.isEmpty(text)) {
            text = topicBean.getTitle();
        }
        title.setText(text);
        author.setText(mActivity.getString(R.string.news_author, mTopicContentBean.getData().getAuthor()));
        publishTime.setText(DateHelper.getInstance().dateWithNewsDetail(topicBean.getPublish_time()));
        // 获取隐藏的来源是
        String formatSource = mActivity.getString(R.string.video_src);
        String textSource = mActivity.getString(R.string.aipai);
        int color = ThemeUtil.getTextColor(mActivity, R.attr.t_5);
        SpannableString spannableString = new SpannableString(formatSource + textSource);
        spannableString.setSpan(new ForegroundColorSpan(color), formatSource.length(), spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mVideoSrc.setText(spannableString);
        addAipaiTag();
        initWebView();
    }

    /**
     * 获取顶部Ad
     */
    public void getAdvertData() {
        // Asynchronous: nothing is shown until AdvertControl reports success, and a failed load
        // leaves the advert view as it was.
        mAdvertControl.getNewsDetailAdvert(mActivity, new AdvertLoadListener() {

            @Override
            public void onAdSuccess() {
                // The view is passed to addLockView only if the cache actually held an advert
                // list.
                if (showAdvertView()) {
                    mActivity.addLockView(advertMultiView);
                }
            }

            @Override
            public void onAdError() {

            }
        });
    }


    /**
     * 显示广告view
     */
    private boolean showAdvertView() {
        boolean result = false;
        // Reads the cache on every call, so it picks up whatever the latest load stored under this
        // key.
        mNewsDetailAd = AdvertCacheUitl.newsDetailAdData.get("NEWS_DETAIL_MODE");
        // With no cached entry, the method returns false and leaves the advert view's visibility
        // untouched.
        if (mNewsDetailAd == null) {
            result = false;
        } else {
            advertMultiView.setVisibility(View.VISIBLE);
            advertMultiView.setType("news_detail");
            advertMultiView.setData(mNewsDetailAd);
            // AdvertMultiView calls this back to bind each advert. It forwards to AdvertControl
            // with the detail bean's own SDK advert index.
            advertMultiView.setAdvertBindListener(new IBindViewListener() {
                @Override
                public void bindAdvertView(ViewGroup container, ViewGroup viewGroup, List<View> originViews, List<View> newArrayList, AdvertDetailBean advertDetailBean) {
                    mAdvertControl.bindNewsDetailAdvertView(container, viewGroup, originViews, newArrayList, advertDetailBean.getSdk_advert_index(), 1, advertDetailBean);
                }
            });

            result = true;
        }


        return result;
    }

    private void initAdvertView() {
        mNewsDetailAd = AdvertCacheUitl.newsDetailAdData.get("NEWS_DETAIL_MODE");
        if(mNewsDetailAd == null){
            return;
        }

        if ("6".equals(mNewsDetailAd.getAdvert_form())) {

        } else {
            advertMultiView.setType("news_detail");
            advertMultiView.setData(mNewsDetailAd);
        }
        advertMultiView.setVisibility(View.VISIBLE);
    }

    private void bindLeDouView() {

        if (mNewsDetailAd != null) {
            List<AdvertDetailBean> list = mNewsDetailAd.getData();
            if (list != null && !list.isEmpty()) {
                for (int i = 0; i < list.size(); i++) {
                    AdvertDetailBean advertData = list.get(i);
                    if (advertData != null) {

                        BaseAdvertView bindData = advertMultiView.getBindView(i);
                        ViewGroup parent = advertMultiView.getCoverLayout(i);
                        List<View> views = new ArrayList<>();
                        views.add(bindData);
                        mAdvertControl.bindNewsDetailAdvertView(advertMultiView, parent, views, views, advertData.getSdk_advert_index(), i, advertData);
                    }
                }
            }
        }
    }

    private View getLeDouExceptionView(List<View> views) {
        for (View view : views) {
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Both methods pass straight to the advert view's auto-play, guarded against a missing view.
     */
    public void stopAdPlay() {
        if (advertMultiView != null) {
            advertMultiView.stopAutoPlay();
        }
    }

    public void startAdPlay() {
        if (advertMultiView != null) {
            advertMultiView.startAutoPlay();
        }
    }

    private int getScrennHeight() {
        if (screenHeight <= 0) {
            screenHeight = UiUtils.getScreenHeight(mActivity) - UiUtils.dp2px(53.0f, mActivity);
        }
        return screenHeight;
    }

    public void adScrollListener() {

    }

    private int getHeaderY() {
        if (this.headerY > 0) {
            return headerY;
        }
        int[] l = new int[2];
        mRootView.getLocationOnScreen(l);
        headerY = l[1];
        return headerY;
    }

    /**
     * Shared by the Weibo and WeChat Moments rows; the id of the clicked view selects the
     * analytics event and the target platform.
     */
    private View.OnClickListener mShareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NetworkUtils.checkNetWork(mActivity);
            // Returns before any sharing when there is no share manager or no connection.
            if (mShareManager == null || !NetworkUtils.isConnect(mActivity)) {
                return;
            }
            int id = v.getId();
            // Runs before the id check, so even an unmatched id still prepares the share content.
            setShareUtils();
            if (id == R.id.news_rl_sina) {
                UMengAgent.onEvent(mActivity, "a_zx_detail_pages_one_click_sharing_weibo");
                mShareManager.share(ShareEnum.PlatformType.SINA_WEIBO);
            } else if (id == R.id.news_rl_wechat_timeline) {
                UMengAgent.onEvent(mActivity, "a_zx_detail_pages_one_click_sharing_wechat_moments");
                mShareManager.share(ShareEnum.PlatformType.WX_MOMENTS);
            }
        }
    };

    @Override
    protected void doShareReport() {
        if (mTopicDao == null) {
            mTopicDao = new TopicDao();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Always reports type info. The game alias is added only when the bean and its data exist,
        // so without them the map carries just the type.
        map.put("params[type]", "info");
        if(mTopicContentBean != null && mTopicContentBean.getData() != null){
            map.put("params[game_alias]", mTopicContentBean.getData().getGame_alias());
        }
        mTopicDao.shareReport(map, 0);
    }

    /**
     * Sets both the selected state and the label. Each half is null-guarded separately, so one can
     * run without the other.
     */
    public void updateSelectIcon(boolean isState) {
        if (rlFav != null) {
            rlFav.setSelected(isState);
        }
        if (tvFav != null && mActivity != null) {
            if (isState) {
                tvFav.setText(mActivity.getResources().getString(R.string.news_alreaddy_collection));
            } else {
                tvFav.setText(mActivity.getResources().getString(R.string.news_collection));
            }
        }
    }

    /**
     * Unlike updateSelectIcon, this changes only the selected state and leaves the label text as
     * it was.
     */
    public void updateFavIcon(boolean isAlreadyFav) {
        if (rlFav != null) {
            rlFav.setSelected(isAlreadyFav);
        }
    }

    /**
     * A null or empty list, or a missing section, leaves the section exactly as it was; it does
     * not hide it.
     */
    public void updateRecommends(List<TopicBean> list) {
        if ((list != null) && (mRecommends != null) && (!list.isEmpty())) {
            mRecommends.setVisibility(View.VISIBLE);
            mRecommendsDivider.setVisibility(View.VISIBLE);
            // Old items are cleared before rebuilding, so repeated calls replace the list instead
            // of appending duplicates.
            mRecommendsContent.removeAllViews();
            for (TopicBean item : list) {
                buildRecommendItem(item);
            }
        }
    }

    /**
     * Has no null guard; it relies on initView having found the view.
     */
    public void updateHotCommentsTitle() {
        mHotCommentsTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Null beans are skipped, so the number of rows can be smaller than the list size.
     */
    private void buildRecommendItem(final TopicBean bean) {
        if (bean == null) {
            return;
        }
        // Inflated against the container with attachToRoot false, so the row gets the container's
        // layout params and is added explicitly below.
        TextView tv = (TextView) mActivity.getLayoutInflater().inflate(R.layout.news_recommend_item, mRecommendsContent, false);
        tv.setText(bean.getTitle());
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A type of "2" opens NewsDetailActivity, and any other value, including null,
                // opens TopicDetailActivity. Both get the same topic_id and game_alias extras.
                if ("2".equals(bean.getType())) {
                    Intent intent = new Intent(mActivity, NewsDetailActivity.class);
                    intent.putExtra("topic_id", bean.getId());
                    intent.putExtra("game_alias", bean.getGame_alias());
                    ActivityUtils.next(mActivity, intent);
                } else {
                    Intent intent = new Intent(mActivity, TopicDetailActivity.class);
                    intent.putExtra("topic_id", bean.getId());
                    intent.putExtra("game_alias", bean.getGame_alias());
                    ActivityUtils.next(mActivity, intent);
                }
            }
        });
        mRecommendsContent.addView(tv);
    }
}
