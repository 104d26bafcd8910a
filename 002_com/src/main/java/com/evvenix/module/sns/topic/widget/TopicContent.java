/*
 * Builds the header view of a topic detail page from a TopicContentBean. The constructor stores
 * the activity, bean, listener and share manager in inherited fields and then calls init, which
 * inflates the layout, fills in the author, time, server and role text, the counters and the
 * comment order icon, and wires up click handling. The host later calls the update methods to
 * refresh the counters, the order icon, the empty-comments state and the download tip. It also
 * calls onThemeChange to recolour the views that init looked up. Taps on the name, avatar, order
 * icon and vip icon go to onClick, while image taps inside the web content arrive through
 * onJsImageClick.
 */
package com.evvenix.module.sns.topic.widget;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.GlobalDefine;
import com.evvenix.UMengAgent;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.UrlsBean;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.listener.IContentDetailListener;
import com.evvenix.module.sns.topic.utils.TopicStringUtil;
import com.evvenix.report.AvatarMaskManager;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.share.ShareManager;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AppCheckUtils;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.AnimateFirstDisplayListener;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 话题内容
 */
public class TopicContent extends ContentDetail implements View.OnClickListener {
    /**
     * Holds the support label followed by the like count; init, updateToolBar, updateToolBar2 and
     * upCountPlus all rewrite its whole text.
     */
    private TextView mUp;
    private TextView mComments;
    /**
     * Swapped with mCommentEmptyLayout by showCommentEmptyView and hideCommentEmptyView, so only
     * one of the two is visible at a time.
     */
    private RelativeLayout mCommentsBar;
    private ImageView mListOrder;
    /**
     * Thresholds for upCountPlus: counts above maxCountThree are shown in "w" units, divided by
     * maxCountOne, rounded, and then divided by maxCountTwo to keep one decimal.
     */
    private static final int maxCountOne = 1000;
    private static final int maxCountThree = 10000;
    private static final double maxCountTwo = 10.0;
    /**
     * These view fields are looked up at the end of init and are used only by onThemeChange for
     * recolouring.
     */
    View mHeadFeedsRl;
    View mDownLoadZYBLayout;
    TextView mNoCommentTip;
    // 可点赞view
    View mTopLayout;
    View div1;
    View divComment;
    TextView mCommentLabel;
    TextView username;
    TextView time;
    TextView serverName;
    TextView mRolName;

    /**
     * The inherited fields must be assigned before init runs, because init reads mActivity and
     * mTopicContentBean straight away.
     */
    public TopicContent(BaseActivity activity, TopicContentBean topicContentBean,
            IContentDetailListener topicContentListener, ShareManager shareManager, String currentOrder) {
        mActivity = activity;
        mTopicContentBean = topicContentBean;
        mTopicContentListener = topicContentListener;
        mShareManager = shareManager;

        init(currentOrder);
    }

    protected void init(String currentOrder) {
        // When the bean or its data is null, nothing is inflated and every view field of this
        // class stays unset.
        if (mTopicContentBean == null || mTopicContentBean.getData() == null) {
            return;
        }
        mRootView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.topic_detail_header, null);
        mCommentEmptyLayout = (LinearLayout) mRootView.findViewById(R.id.comments_empty_layout);
        mVideoSrc = (TextView) mRootView.findViewById(R.id.topic_video_src);
        CircleImageView circleImageView = (CircleImageView) mRootView.findViewById(R.id.user_avatar);
        ImageView frameImg = (ImageView) mRootView.findViewById(R.id.avatar_frame);
        username = (TextView) mRootView.findViewById(R.id.user_name);
        time = (TextView) mRootView.findViewById(R.id.time);
        serverName = (TextView) mRootView.findViewById(R.id.server_name);
        mRolName = (TextView) mRootView.findViewById(R.id.role_name);
        mUp = (TextView) mRootView.findViewById(R.id.topic_up);
        mComments = (TextView) mRootView.findViewById(R.id.topic_comment);
        mCommentsBar = (RelativeLayout) mRootView.findViewById(R.id.commentsBar);
        mListOrder = (ImageView) mRootView.findViewById(R.id.comments_order);
        mDownLoadZYBLayout = mRootView.findViewById(R.id.topic_tips);
        // The tip starts hidden and becomes visible only through showDownloadAppView.
        mDownLoadZYBLayout.setVisibility(View.GONE);
        mDownLoadZYBLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When checkNewAppZYB returns false, WebViewActivity opens with
                // GlobalDefine.URL_ZYB_DOWNLOAD and its menu flag set to true; otherwise
                // toNewAppZYB is called.
                if (!AppCheckUtils.checkNewAppZYB(mActivity)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("VIEWTEMPLET_PARAM_WEBURL", GlobalDefine.URL_ZYB_DOWNLOAD);
                    bundle.putBoolean("IS_SHOW_MENU", true);
                    ActivityUtils.next(mActivity, WebViewActivity.class, bundle);
                } else {
                    AppCheckUtils.toNewAppZYB(mActivity);
                }
            }
        });
        View topIcon = (View) mRootView.findViewById(R.id.top_icon);
        topIcon.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(mTopicContentBean.getData().getAvatar_url(), circleImageView,
                GlobalDefine.avatarImageOption, new AnimateFirstDisplayListener());
        AvatarMaskManager.getInstance().loadMaskIcon(mActivity, mTopicContentBean.getData().getUserLogoFrameId(),
                frameImg);
        ImageView uservipFlag = (ImageView) UiUtils.findViewById(mRootView, R.id.img_user_vip_flag);
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so neighbouring views
        // don't shift when the badge is absent.
        uservipFlag.setVisibility(mTopicContentBean.getData().getCertification_title() == 1 ? View.VISIBLE
                : View.INVISIBLE);
        username.setText(mTopicContentBean.getData().getUser_name());
        serverName.setText(mTopicContentBean.getData().getService_area_name());
        boolean isVipUser = AppEngine.getInstance().getUserInfoHelper()
                .isVipUser(mTopicContentBean.getData().getIs_vip());
        boolean isVipEffect = UcmManager.getInstance().getBoolConfig("f_config_vip_effect");
        // The name colour defaults to the theme's t_1 colour. It is replaced by the vip colour
        // only when the user is vip and the config flag is on, and getVipNameColor receives the
        // default colour as its fallback.
        int nickNameColor = ThemeUtil.getTextColor(mActivity, R.attr.t_1);
        if (isVipUser && isVipEffect) {
            nickNameColor = AppEngine.getInstance().getUserInfoHelper().getVipNameColor(mActivity, nickNameColor);
            ImageView userVipIcon = (ImageView) mRootView.findViewById(R.id.user_vip_icon);
            userVipIcon.setVisibility(View.VISIBLE);
            userVipIcon.setOnClickListener(this);
            mRootView.findViewById(R.id.vip_comment_decoration).setVisibility(View.VISIBLE);
        }
        username.setTextColor(nickNameColor);
        // The server line is set in steps, and the order matters. The service area name is written
        // first; under this app name it is then replaced by the bound role name, or blanked when
        // there is none. The block below can still restore it.
        if ("swxf".equals(GlobalDefine.APP_NAME)) {
            if (mTopicContentBean.getData().getGameBindInfo() != null
                    && !TextUtils.isEmpty(mTopicContentBean.getData().getGameBindInfo().getRolename())) {
                serverName.setText(mTopicContentBean.getData().getGameBindInfo().getRolename());
            } else {
                serverName.setText("");
            }
        }
        String serviceName = mTopicContentBean.getData().getService_area_name();
        String roleName = "";
        if (mTopicContentBean.getData().getGameBindInfo() != null) {
            roleName = mTopicContentBean.getData().getGameBindInfo().getCareer();
        }
        // Example: service "S1" with career "Mage" gives serverName "S1" and mRolName "-Mage". If
        // either value is empty, mRolName keeps its layout text and serverName keeps whatever the
        // steps above set.
        if (!TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(roleName)) {
            serverName.setText(serviceName);
            mRolName.setText(String.format("-%s", roleName));
        }

        time.setText(DateUtils.newFriendlyTime(mTopicContentBean.getData().getPublish_time()));
        // Both counters pass the bean's raw values through TopicStringUtil.formatNum before they
        // are prefixed with their labels.
        mUp.setText(mActivity.getString(R.string.support) + " "
                + TopicStringUtil.formatNum(mTopicContentBean.getData().getGood_count()));
        mComments.setText(mActivity.getString(R.string.comments) + " "
                + TopicStringUtil.formatNum(mTopicContentBean.getData().getComment_count()));
        updateListOrderBtn(currentOrder);

        // The tip is shown only when this config flag is on and has_video is exactly "1". When the
        // flag is off, showDownloadAppView is not called here and the tip stays GONE.
        if (UcmManager.getInstance().getBoolConfig("g_video_jump_platform")) {
            showDownloadAppView(!TextUtils.isEmpty(mTopicContentBean.getData().getHas_video())
                    && TextUtils.equals("1", mTopicContentBean.getData().getHas_video()));
        }
        circleImageView.setOnClickListener(this);
        username.setOnClickListener(this);
        mListOrder.setOnClickListener(this);
        // Both calls are inherited. They run after the header views are bound, on the same
        // inflated root.
        addAipaiTag();
        initWebView();
        mHeadFeedsRl = mRootView.findViewById(R.id.header_feeds_rl);
        mTopLayout = mRootView.findViewById(R.id.topic_up_ll);

        mNoCommentTip = (TextView) mRootView.findViewById(R.id.no_comments_tv);
        div1 = mRootView.findViewById(R.id.div_1);
        divComment = mRootView.findViewById(R.id.div_comments);
        mCommentLabel = (TextView) mRootView.findViewById(R.id.commentsLabel);

    }

    /**
     * 无评论提示
     */
    public void showCommentEmptyView(boolean noCommentDisplay) {
        try {
            // A null or non-numeric count makes parseInt throw; the exception is caught and
            // visibility stays unchanged. Example: with noCommentDisplay true, a count of "3"
            // returns early and a count of "0" shows the empty view. With noCommentDisplay false,
            // the empty view is shown whatever the count.
            int commentsCount = Integer.parseInt(mTopicContentBean.getData().getComment_count());
            if (noCommentDisplay && commentsCount > 0) {
                return;
            }
            mCommentsBar.setVisibility(View.GONE);
            mCommentEmptyLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses showCommentEmptyView: the comments bar comes back and the empty layout hides.
     */
    public void hideCommentEmptyView() {
        mCommentsBar.setVisibility(View.VISIBLE);
        mCommentEmptyLayout.setVisibility(View.GONE);
    }

    // flag:true,显示下载应用,false,不显示
    public void showDownloadAppView(boolean flag) {
        // The null check allows this to be called even when init returned early and the tip view
        // was never found.
        if (mDownLoadZYBLayout != null) {
            mDownLoadZYBLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    public void updateListOrderBtn(String currentOrder) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = mListOrder.getContext().getTheme();
        if (theme != null) {
            // Only "asc" selects the oldest-first icon; null or any other value gets the
            // newest-first icon. Resolving the attribute with resolveRefs true yields a drawable
            // resource id for setImageResource. When the theme is null, the icon is left
            // unchanged.
            if ("asc".equals(currentOrder)) {
                theme.resolveAttribute(R.attr.feed_comments_oldest, typedValue, true);
                mListOrder.setImageResource(typedValue.resourceId);
            } else {
                theme.resolveAttribute(R.attr.feed_comments_newest, typedValue, true);
                mListOrder.setImageResource(typedValue.resourceId);
            }
        }
    }

    /**
     * Refreshes both counters from an action result, using the same label-plus-formatNum text that
     * init builds.
     */
    public void updateToolBar(TopicActionBean actionBean) {
        // 点赞数
        mUp.setText(mActivity.getString(R.string.support) + " "
                + TopicStringUtil.formatNum(actionBean.getData().getGood_count()));
        // 回复数
        mComments.setText(mActivity.getString(R.string.comments) + " "
                + TopicStringUtil.formatNum(actionBean.getData().getComment_count()));
    }

    /**
     * Same refresh as updateToolBar, but the counts are read from a whole content bean.
     */
    public void updateToolBar2(TopicContentBean topicContentBean) {
        mUp.setText(mActivity.getString(R.string.support) + " "
                + TopicStringUtil.formatNum(topicContentBean.getData().getGood_count()));
        // 回复数
        mComments.setText(mActivity.getString(R.string.comments) + " "
                + TopicStringUtil.formatNum(topicContentBean.getData().getComment_count()));
    }

    /**
     * Unlike the other counter paths, this one skips formatNum and builds its own text.
     * Concatenating a double keeps the decimal, so 20000 becomes 20000/1000 = 20, rounded to 20,
     * divided by 10.0 = "2.0w".
     */
    public void upCountPlus(int upCount) {
        try {
            // Exactly 10000 still shows as a plain number. Above it the count is rounded to one
            // decimal of 10000: 12345 shows "1.2w" and 12999 "1.3w".
            if (upCount > maxCountThree) {
                double result = Math.round(upCount / (double) maxCountOne) / maxCountTwo;
                mUp.setText(mActivity.getString(R.string.support) + " " + result + "w");
            } else {
                mUp.setText(mActivity.getString(R.string.support) + " " + upCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The name and the avatar share one branch that passes the author's user_id to page 1. The
        // vip icon opens page 19 with no data. The order icon logs an event and leaves the actual
        // reordering to the listener, if one is set.
        int id = v.getId();
        if (id == R.id.user_name || id == R.id.user_avatar) {
            Bundle data = new Bundle();
            data.putString("user_id", mTopicContentBean.getData().getUser_id());
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 1, data);
        } else if (id == R.id.comments_order) {
            UMengAgent.onEvent(mActivity, "b_qz_detail_page_sort_old");
            if (mTopicContentListener != null) {
                mTopicContentListener.onChangeListOrder();
            }
        } else if (id == R.id.user_vip_icon) {
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(mActivity, 19, null);
        }
    }

    @Override
    protected void doShareReport() {
        // The TopicDao is created lazily on the first report and reused afterwards.
        if (mTopicDao == null) {
            mTopicDao = new TopicDao();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[type]", "topic");
        // The game alias is added only when data is present, so the report may carry just the type
        // parameter.
        if (mTopicContentBean != null && mTopicContentBean.getData() != null) {
            params.put("params[game_alias]", mTopicContentBean.getData().getGame_alias());
        }
        mTopicDao.shareReport(params, 0);
    }

    @Override
    protected void onJsImageClick(String imageUrl, JSONObject jsonObject) {
        ArrayList<FeedsBean.FeedsImageBean> imgList = mTopicContentBean.getData().getImages();
        // Returns without opening the pager when the tapped URL is null or the topic has no
        // images.
        if (imageUrl == null || imgList == null || imgList.isEmpty()) {
            return;
        }
        ArrayList<UrlsBean> list = new ArrayList<UrlsBean>();
        int position = -1;
        // Every image URL goes into the pager list in bean order, whether or not it matches the
        // tapped one.
        for (int i = 0; i < imgList.size(); i++) {
            UrlsBean urlsBean = new UrlsBean();
            urlsBean.setUrl(imgList.get(i).getUrl());
            list.add(urlsBean);

            // There is no break, so when URLs are duplicated the last match sets the position;
            // when nothing matches, position stays -1.
            if (imageUrl.equals(imgList.get(i).getUrl())) {
                position = i;
            }
        }
        postStartImagePagerActivity(list, position, jsonObject);
    }

    @Override
    public void onThemeChange() {
        // The superclass recolours first; this method then recolours the header views that init
        // found.
        super.onThemeChange();
        // 背景
        ThemeUtil.setBackGroundColor(R.attr.b_2, mVideoSrc);
        ThemeUtil.setBackGroundColor(R.attr.b_2, mHeadFeedsRl);
        ThemeUtil.setBackGroundColor(R.attr.b_2, mTopLayout);
        ThemeUtil.setBackGroundColor(R.attr.b_2, mCommentsBar);
        // Secondary text (video source, counters, empty tip, time, server) uses t_2, while the
        // role name and the default name colour use t_1.
        int time_text = ThemeUtil.getTextColor(mRootView.getContext(), R.attr.t_2);
        int roleText = ThemeUtil.getTextColor(mRootView.getContext(), R.attr.t_1);
        mVideoSrc.setTextColor(time_text);
        mUp.setTextColor(time_text);
        mComments.setTextColor(time_text);
        mNoCommentTip.setTextColor(time_text);
        time.setTextColor(time_text);
        serverName.setTextColor(time_text);
        mRolName.setTextColor(roleText);
        // vip用户昵称使用vip颜色
        if (mTopicContentBean != null) {
            boolean isVipUser = AppEngine.getInstance().getUserInfoHelper()
                    .isVipUser(mTopicContentBean.getData().getIs_vip());
            boolean isVipEffect = UcmManager.getInstance().getBoolConfig("f_config_vip_effect");
            if (isVipUser && isVipEffect) {
                username.setTextColor(AppEngine.getInstance().getUserInfoHelper()
                        .getVipNameColor(mActivity, roleText));
            } else {
                username.setTextColor(roleText);
            }
        } else {
            username.setTextColor(roleText);
        }
        ThemeUtil.setBackGroundColor(R.attr.l_2, div1);
        ThemeUtil.setBackGroundColor(R.attr.l_1, divComment);
        ThemeUtil.setTextColor(R.attr.t_7, mCommentLabel);
        // The empty-comments icon is looked up again on each call, because no field holds it.
        ImageView img = (ImageView) mRootView.findViewById(R.id.comments_empty_icon);
        ThemeUtil.setBackGroundResource(R.attr.square_no_attention, img);
    }

}
