/*
 * Shows one news item in detail: the web content header, a list of hot comments, recommended
 * reads, up and down vote buttons, favourite and share, and a comment composer that can attach
 * images and VIP faces. onCreate reads the topic id from the intent, builds a NewsContent as the
 * content view, and calls fetchFullContent. That method requests the article and, unless a list
 * fetch is already running, calls fetchDataTask to request recommendations, hot comments and vote
 * states. Each server reply comes back through onSuccess or onError, keyed by the integer tag
 * given with the request, or through the updateHeader, updateList and updateToolBar overrides.
 * Sending a comment uploads attached images one at a time (tag 108), each success starting the
 * next upload, and then posts the comment (tag 107). mCurrComment and mCurrPos are shared state:
 * item clicks and long clicks set them, and the reply hint, the popup menu and the delete dialog
 * read them.
 */
package com.evvenix.module.sns.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.UMengAgent;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.Params;
import com.evvenix.bean.UpLoadPicBean;
import com.evvenix.bean.VideoBean;
import com.evvenix.report.view.DialogOneFragment;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.module.guess.ui.widget.BetInputView;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.helper.UpDownCacheHelper;
import com.evvenix.module.sns.topic.CountDao;
import com.evvenix.module.sns.topic.SendTimeLimitHelper;
import com.evvenix.module.sns.topic.activity.ContentDetailActivity;
import com.evvenix.module.sns.topic.activity.ReporterActivity;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicCommentsBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.bean.TopicListBean;
import com.evvenix.module.sns.topic.bean.VipExperienceBean;
import com.evvenix.module.sns.topic.listener.IToolBarImageClickListener;
import com.evvenix.module.sns.topic.utils.ToolbarLayoutUtils;
import com.evvenix.module.sns.topic.widget.NewsContent;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.chatwidget.SmileyPickerUtility;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.support.transition.ImageTransitionUtil;
import com.evvenix.ui.JSCallHelper;
import com.evvenix.support.component.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity - 热点内容的详情页
 *
 */
public class NewsDetailActivity extends ContentDetailActivity implements ISimpleDialogListener {

    public static final String TAG = "NewsDetailActivity";
    //推荐阅读列表
    private TopicListBean mRecommendlist = null;
    /**
     * Tag passed to fetchNewsRecommends; onSuccess matches it to store and show the recommended
     * reads.
     */
    public static final int REQUEST_CODE_RECOMMENDS = 1101;
    /**
     * Tag for the VIP experience refresh; onSuccess matches it to copy the experience time into
     * the current user.
     */
    public static final int REQUEST_CODE_VIPEXPERENCE = 11011;
    /**
     * Taken from the first hot comment's is_lock in updateList; when true, the edit bar is
     * disabled and resetCommentLayout clears the hint instead of showing the usual prompt.
     */
    private boolean mIsLocked = false;
    /**
     * Becomes true once the NewsContent view has been added to the list header, so later header
     * updates refresh that view instead of adding it a second time.
     */
    private boolean mIsContentAdd;
    /**
     * Last isFromCache flag given to fetchDataTask; updateHeader reuses it, and a successful
     * comment send sets it to false before the delayed list refresh.
     */
    private boolean cache;
    /**
     * "More comments" footer; it stays GONE until updateList receives a non-empty hot comment
     * list.
     */
    private View mFooterView;
    /**
     * Also stored in the inherited mContentDetail, so the base class and this class act on the
     * same content view.
     */
    private NewsContent mNewsContent;
    private TextView toolbarSpeak;
    /**
     * Sends view, share and video play counts for this news id and game alias.
     */
    private CountDao mCountDao = null;
    /**
     * Passed to the toolbar with compressed images; when the user deletes images, it forwards the
     * remaining paths to the upload helper.
     */
    private IToolBarImageClickListener mToolBarListener;
    private AdvertManager mAdvertManager;
    /**
     * Bind-phone dialog shown when sending a comment fails with error code 10001; it is dismissed
     * when request 204 returns RESULT_OK.
     */
    private DialogOneFragment bindDialog;

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.news_detail));
        // Missing extras become empty strings, so the request parameters and the "from_getui"
        // comparison never see null.
        if (getIntent() != null) {
            mContentId = getIntent().getStringExtra("topic_id");
            if (mContentId == null) {
                mContentId = "";
            }

            mFrom = getIntent().getStringExtra("from");
            if (mFrom == null) {
                mFrom = "";
            }

            // List position of this item in the caller; it goes back in the result bundle when
            // votes have changed.
            mTopicPos = getIntent().getIntExtra("pos", 0);
        }

        // The image listener must exist before any image compression finishes, because
        // onCompressingFinished hands it to the toolbar.
        createListener();
        // Pull-to-refresh is turned off; the content is reloaded through the refresh menu item
        // instead.
        mPListMode = PullToRefreshBase.Mode.DISABLED;
        mPullRefreshListView.setMode(mPListMode);
        // NewsContent must be built before fetchFullContent, which calls
        // mNewsContent.getAdvertData() first.
        mNewsContent = new NewsContent(this, this, mShareManager);
        mContentDetail = mNewsContent;
        mAdvertManager = new AdvertManager(this);
        // fetchFullContent does not read its contentId argument; the request is built from
        // mContentId, which has just been read from the intent.
        fetchFullContent(mLastFloor, true);
        // Asks for the VIP experience time only when a user is logged in; the reply enables or
        // disables the composer's "more" button.
        updateVipExperence();
        mCountDao = new CountDao();
        // Records one view of this news item as soon as the page is created.
        mCountDao.newsViewCount(mContentId, mGameAlias);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Hands the returning shared-element image transition to the helper, so the image viewer
        // can animate back into the page.
        ImageTransitionUtil.handleReenter(resultCode, data);
    }

    @Override
    protected void cacheUpDownActions() {
        // Saves the current vote action for this news id, so checkUpDownCache can apply it again
        // when fresh action data arrives.
        UpDownCacheHelper.addNewsDetailActionData(mContentId, mAction);
    }

    @Override
    protected void checkUpDownCache(TopicActionBean.TopicActionDataBean mData) {
        //处理点赞缓存
        if (mData != null) {
            // Applies a locally cached vote that the server data does not yet show. A cache value
            // of 0 means up and 1 means down, the same codes upTopicClick and downTopicClick send.
            // Example: had_good is false, the cache holds 0 and mUpCount is 5, so mUpCount becomes
            // 6 and had_good is set to "1".
            if (!mData.had_good() && UpDownCacheHelper.getNewsDetailCacheAction(mContentId) == 0) {
                LogTool.e("ContentDetailActivity", "cache up");
                ++mUpCount;
                mData.setHad_good("1");
            } else if (!mData.had_bad() && UpDownCacheHelper.getNewsDetailCacheAction(mContentId) == 1) {
                LogTool.e("ContentDetailActivity", "cache down");
                ++mDownCount;
                mData.setHad_bad("1");
            }
        }
    }

    @Override
    protected void upTopicClick() {
        // The up button is not clickable once a down vote was cast here, so only one of the two
        // buttons can ever be used.
        if (toolUpBar.isClickable()) {
            try {
                // A tag of 1 means this button was already used; any other tag starts the vote. A
                // tag that is not a number throws NumberFormatException, which is only logged.
                if (Integer.parseInt(toolUpBar.getTag().toString()) == 1) {
                    ToastUtil.showToast(this, "您已经点过赞了");
                } else {
                    toolUpBar.setSelected(true);
                    toolDownBar.setClickable(false);
                    toolUpBar.setTag(1);
                    // Action 0 is an up vote; downTopicClick sends 1 for a down vote.
                    operateTopicItem(0, "0");
                    ThemeUtil.setTextColor(R.attr.t_7, toolUpBar);
                    // The label shows the new count before the field is incremented. Example:
                    // mUpCount 5 shows "6", then mUpCount becomes 6.
                    toolUpBar.setText(String.valueOf(mUpCount + 1));
                    ++mUpCount;
                    toolUpBar.startAnimation(mUpAnimation);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void downTopicClick() {
        // Mirror of upTopicClick: it disables the up button, marks the tag and sends action 1.
        if (toolDownBar.isClickable()) {
            try {
                if (Integer.parseInt(toolDownBar.getTag().toString()) == 1) {
                    ToastUtil.showToast(this, "您已经踩过了");
                } else {
                    toolDownBar.setSelected(true);
                    toolDownBar.setTag(1);
                    toolUpBar.setClickable(false);
                    operateTopicItem(1, "0");
                    ThemeUtil.setTextColor(R.attr.t_7, toolDownBar);
                    toolDownBar.setText(String.valueOf(mDownCount + 1));
                    ++mDownCount;
                    toolDownBar.startAnimation(mUpAnimation);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void createListener() {
        mToolBarListener = new IToolBarImageClickListener() {
            @Override
            public void onDelImageCountClick(ArrayList<String> list) {
                if (list != null) {
                    // The list holds the images left after a deletion; a null list is ignored.
                    mImageUploadHelper.updateImageList(list);
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        int menuItemId = item.getItemId();
        if (menuItemId == android.R.id.home) {
            // When neither vote status changed, the keyboard is hidden first and leaving is
            // delayed by 100 ms. Otherwise the page returns result 201 with both statuses and the
            // list position, unless it was opened with mIsFromGetui set, in which case it just
            // goes back.
            if (TextUtils.isEmpty(mUpStatus) && TextUtils.isEmpty(mDownStatus)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEditBar.getEditText().getWindowToken(), 0);
                mEditBar.getEditText().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getuiJump(mIsFromGetui);
                        ActivityUtils.goBack(NewsDetailActivity.this);
                    }
                }, 100);
            } else {
                if (mIsFromGetui) {
                    getuiJump(mIsFromGetui);
                    ActivityUtils.goBack(this);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("upStatus", mUpStatus);
                    bundle.putString("downStatus", mDownStatus);
                    bundle.putInt("pos", mTopicPos);
                    ActivityUtils.goBackWithResult(this, 201, bundle);
                }
            }
        } else {
            // Every menu item other than home is counted under one shared event before the
            // specific item is handled.
            UMengAgent.onEvent(this, "a_zx_detail_pages_more");
            if (menuItemId == R.id.menu_refresh) {
                // Refresh shows the loading state and reuses the retry path to request the content
                // again.
                showLoading();
                onRequestRetry();
                UMengAgent.onEvent(this, "a_zx_detail_pages_more_refresh");
            }
            if (menuItemId == R.id.menu_night_modle) {
                // The title and icon are chosen from the mode in effect before the switch, and
                // then the theme is flipped and applied to all views.
                if (ThemeUtil.isNight()) {
                    //当前是夜间模式
                    item.setTitle(R.string.day_modle);
                    item.setIcon(R.drawable.day_modle);
                } else {
                    item.setTitle(R.string.night_modle);
                    item.setIcon(R.drawable.night_modle);
                }
                ThemeUtil.changeTheme(this, !ThemeUtil.isNight());
                notifyThemeChange();
            }
            NetworkUtils.checkNetWork(this);
            // Favourite, share and the base class's handling all wait until the content has
            // loaded; before that, the item is reported as consumed without doing anything.
            if (mTopicContentBean != null) {
                if (menuItemId == R.id.menu_fav) {
                    onMenuFav(item, 1);
                } else if (menuItemId == R.id.menu_share) {
                    UMengAgent.onEvent(this, "a_zx_detail_pages_more_share");
                    // Sharing needs a network connection and the content view; the share data are
                    // set just before the share panel opens.
                    if (NetworkUtils.isConnect(this) && mNewsContent != null) {
                        mNewsContent.setShareUtils();
                        mShareManager.show();
                    }
                }
                consumed = super.onOptionsItemSelected(item);

            }
        }
        return consumed;
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();

        TypedValue typedValue = new TypedValue();
        // Reapplies the theme attributes to each part of the page by hand: the content, the
        // comment adapter, the toolbars, the download tip, the edit bar and the retry view.
        ThemeUtil.setBackGroundColor(R.attr.b_3, typedValue, findViewById(R.id.root_layout));
        if (mNewsContent != null) {
            mNewsContent.onThemeChange();
        }
        if (mCommentsListAdapter != null) {
            mCommentsListAdapter.notifyDataSetChanged();
        }
        // 标题栏
        mToolBarLayout.onThemeChange();

        // 当前下载管理
        ThemeUtil.setBackGroundColor(R.attr.b_9, typedValue, downloadManageLayout);
        ThemeUtil.setTextColor(R.attr.t_4, typedValue, (TextView) downloadManageLayout
                .findViewById(R.id.download_manage_tip));

        // 底部评论栏
        mEditBar.onThemeChange();
        ThemeUtil.setBackGroundColor(R.attr.b_9, typedValue, downloadManageLayout);

        // 工具条
        ThemeUtil.setBackGroundColor(R.attr.b_2, typedValue, mToolBarBottomLayout);
        ThemeUtil.setBackGroundColor(R.attr.l_1, typedValue, mToolBarBottomLayout.findViewById(R.id
                .toolbar_bottom_div_top));
        ThemeUtil.setTextColor(R.attr.t_2, typedValue, (TextView) mToolBarBottomLayout.findViewById(R.id
                .toolbar_speak));
        int greenColor = ThemeUtil.getTextColor(this, R.attr.t_7);
        int grayColor = ThemeUtil.getTextColor(this, R.attr.t_1);
        TextView up = ((TextView) mToolBarBottomLayout.findViewById(R.id.toolbar_topic_up));
        TextView down = ((TextView) mToolBarBottomLayout.findViewById(R.id.toolbar_topic_down));
        // Both vote labels get the t_7 colour, whatever the vote state.
        up.setTextColor(greenColor);
        down.setTextColor(greenColor);

        // 是否是夜间模式
        if (ThemeUtil.isNight()) {
            toolbarSpeak.setBackgroundResource(R.drawable.bg_stroke_l4_c40px_night);
            ((View) mListHelper.getRetryView().findViewById(R.id.try_icon)).setBackgroundResource(R.drawable
                    .failed_to_load_night);
        } else {
            toolbarSpeak.setBackgroundResource(R.drawable.bg_stroke_l4_c40px);
            mListHelper.getRetryView().findViewById(R.id.try_icon).setBackgroundResource(R.drawable
                    .failed_to_load);
        }
        // The share panel is themed only if its share utilities have already been created.
        if (mShareManager != null && mShareManager.getShareUtils() != null) {
            mShareManager.getShareUtils().onThemeChange();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionbar_menu_news_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and inflated again each time it is prepared, so the night mode item
        // always matches the current theme.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.actionbar_menu_news_detail, menu);
        MenuItem item = menu.findItem(R.id.menu_night_modle);
        // A remote config value of "0" removes the night mode item altogether.
        String dayNight = UcmManager.getInstance().getConfig("f_daynight_switch");
        if ("0".equals(dayNight)) {
            menu.removeItem(R.id.menu_night_modle);
        }
        // When the page was opened with from set to "from_getui", the night mode item is hidden
        // instead of updated.
        if ("from_getui".equals(mFrom)) {
            item.setVisible(false);
        } else {
            if (ThemeUtil.isNight()) {
                //当前是夜间模式
                item.setTitle(R.string.day_modle);
                item.setIcon(R.drawable.day_modle);
            } else {
                item.setTitle(R.string.night_modle);
                item.setIcon(R.drawable.night_modle);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected String getTransitionImageUrlForWebView(int imagePosition) {
        // Maps a tapped image position to its URL for the shared-element transition. It returns
        // null when the content has no image URLs, and imagePosition must be a valid index into
        // the list.
        ArrayList<String> imageUrls = mTopicContentBean.getData().getImage_urls();
        String imageUrl;
        if (imageUrls == null || imageUrls.isEmpty()) {
            LogTool.i("Unexpected empty imageBeans list, please fix bug!");
            imageUrl = null;
        } else {
            imageUrl = imageUrls.get(imagePosition);
        }
        return imageUrl;
    }


    @Override
    protected void updateHeader(boolean isFromCache, BaseBean mContentBean) {
        // Null content leaves the page unchanged.
        if (mContentBean != null) {
            mTopicContentBean = (TopicContentBean) mContentBean;
            // The first time content arrives, the view is bound and added to the list header.
            // Recommendations and hot comments that arrived earlier are applied now, because their
            // onSuccess handling may have run before the header existed.
            if (!mIsContentAdd) {
                mNewsContent.bindData(mTopicContentBean);
                mHeaderWraper.addView((mNewsContent.getContentView()));
                mIsContentAdd = true;
                showEnterDownloadManageView();
                if (mRecommendlist != null) {
                    mNewsContent.updateRecommends(mRecommendlist.getData());
                }
                if (mTopicCommentsBean != null && mTopicCommentsBean.getData() != null &&
                        !mTopicCommentsBean.getData().isEmpty()) {
                    mNewsContent.updateHotCommentsTitle();
                }
                // The side lists are requested only after network content, not after cached
                // content.
                if (!isFromCache) {
                    fetchDataTask(cache);
                }
            } else {
                mNewsContent.refreshView(mTopicContentBean);
                if (!isFromCache) {
                    fetchDataTask(cache);
                }
            }
            final AbsListView absListView = mPullRefreshListView.getRefreshableView();
            // The scroll listener is set again on every header update; each scroll event lets the
            // content view update its ad.
            absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {}

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (mNewsContent != null) {
                        mNewsContent.adScrollListener();
                    }

                }
            });
            VideoBean videoBean = mNewsContent.getVideoBean();
            // A video is set up for playback only if the bound content contains one, and it uses
            // the article title.
            if (videoBean != null) {
                //找到视频
                mTopicVideoPlayHelper.onVideoInit(videoBean, mTopicContentBean.getData().getTitle());
            }
        }
    }

    @Override
    public void onShare(ShareEnum.PlatformType id) {
        super.onShare(id);
        // Records one outbound share after the base class has handled the platform choice.
        mCountDao.newsShareoutCount(mContentId, mGameAlias);
    }

    @Override
    public String getPlayUrl() {
        // Returns an empty string, not null, when there is no video helper.
        return mTopicVideoPlayHelper != null ? mTopicVideoPlayHelper.getUrl() : "";
    }

    @Override
    public void onPlayClick(int position) {
        super.onPlayClick(position);
        // Records one video play for this news item after the base class has started playback.
        mCountDao.newsVideoPlayCount(mContentId, mGameAlias);
    }

    private void fetchDataTask(boolean isFromCache) {
        // Saved so updateHeader and the delayed refresh after a sent comment can call this method
        // again with the same flag.
        cache = isFromCache;
        //推荐阅读
        HashMap paramsMap = new HashMap();
        paramsMap.put("params[id]", mContentId);
        paramsMap.put("params[game_alias]", mGameAlias);
        mTopicDao.fetchNewsRecommends(paramsMap, REQUEST_CODE_RECOMMENDS, isFromCache, true);
        //热门评论
        HashMap commentsParamsMap = new HashMap();
        commentsParamsMap.put("params[id]", mContentId);
        commentsParamsMap.put("params[game_alias]", mGameAlias);
        mTopicDao.fetchNewsHotComments(commentsParamsMap, 100, isFromCache, true);
        //列表中楼层顶踩状态
        HashMap paramsMap1 = new HashMap();
        paramsMap1.put("params[id]", mContentId);
        paramsMap1.put("params[game_alias]", mGameAlias);
        mTopicDao.fetchNewsActions(paramsMap1, 1003, isFromCache, true);
    }

    @Override
    protected void initListAdapter() {
        // The footer is added before setAdapter and starts hidden; updateList shows it only when
        // there are hot comments. Tapping it opens the full comment list for this news item.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_news_comments, null);
        mPullRefreshListView.getRefreshableView().addFooterView(view);
        mFooterView = view;
        mFooterView.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengAgent.onEvent(NewsDetailActivity.this, "a_zx_detail_pages_morecomment");
                Intent intent = new Intent(NewsDetailActivity.this, NewsCommentsActivity.class);
                intent.putExtra("NewsId", mContentId);
                intent.putExtra("menu_show", true);
                intent.putExtra("game_alias", mGameAlias);
                ActivityUtils.next(NewsDetailActivity.this, intent);
            }
        });
        //最终数据
        mCommentsListAdapter = new NewsCommentsAdapter(this, this);
        mPullRefreshListView.setAdapter(mCommentsListAdapter);
    }

    @Override
    protected void initBottomLayout() {
        super.initBottomLayout();
        // The news toolbar is put at index 0 of the shared bottom layout, above what the base
        // class added; the bet input view goes in at index 1 further down.
        mToolBarBottomLayout = (LinearLayout) getLayoutInflater().inflate(R.layout
                .bottom_layout_news, mBottomLayout, false);
        mBottomLayout.addView(mToolBarBottomLayout, 0);
        //组件
        toolCommentBar = (TextView) findViewById(R.id.toolbar_topic_comment);
        //写点什么
        toolbarSpeak = (TextView) findViewById(R.id.toolbar_speak);

        toolbarSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengAgent.onEvent(NewsDetailActivity.this, "a_zx_detail_pages_cmt");
                startComment();
            }
        });

        toolCommentBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengAgent.onEvent(NewsDetailActivity.this, "a_zx_detail_pages_jump_cmt");
                Intent intent = new Intent(NewsDetailActivity.this, NewsCommentsActivity.class);
                intent.putExtra("menu_show", true);
                intent.putExtra("NewsId", mContentId);
                intent.putExtra("game_alias", mGameAlias);
                ActivityUtils.next(NewsDetailActivity.this, intent);
            }
        });

        // Sets the comment length limit used by the base composer for news comments.
        mMaxCommentCount = GlobalDefine.MAX_NEWS_COMMENT_COUNT;
        mEditBar.setEditHint(R.string.comments_hint);
        //表情事件
        mEditBar.getFaceBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出emoji布局
                mToolBarLayout.showEmojiLayout();
                // 弹出smileyPicker
                ToolbarLayoutUtils.showSmileyPicker(NewsDetailActivity.this, mToolBarLayout, mMainView, SmileyPickerUtility
                        .isKeyBoardShow(NewsDetailActivity.this));
            }
        });
        //显示VIP体验
        mToolBarLayout.setShowExperence(true);
        //点击事件
        mEditBar.getMoreBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出初选布局
                mToolBarLayout.showInitSelLayout();
                // 弹出smileyPicker
                ToolbarLayoutUtils.showSmileyPicker(NewsDetailActivity.this, mToolBarLayout, mMainView, SmileyPickerUtility
                        .isKeyBoardShow(NewsDetailActivity.this));
            }
        });
        // Decides whether the composer's "more" button is enabled for the current user.
        isShowMenuMore();
        mBetInputView = new BetInputView(new WeakReference<Context>(this));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomLayout.addView(mBetInputView, 1, params);
        mBetInputView.setVisibility(View.GONE);
        // A non-empty bet result is pushed into the content web view. The bottom layout is
        // restored in either case.
        mBetInputView.setGuessBetListener(new BetInputView.GuessBetListener() {
            @Override
            public void betResult(String result) {
                if (!TextUtils.isEmpty(result)) {
                    //webview事件
                    JSCallHelper.onPushInfo(mNewsContent.getWebView(), result);
                }
                //回复初始状态
                resetBottomLayout();
            }
        });
        // Same drawable choice as in onThemeChange, so the box matches the theme that is active at
        // start-up.
        if (ThemeUtil.isNight()) {
            toolbarSpeak.setBackgroundResource(R.drawable.bg_stroke_l4_c40px_night);
        } else {
            toolbarSpeak.setBackgroundResource(R.drawable.bg_stroke_l4_c40px);
        }
    }

    public void isShowMenuMore() {
        // "More" is enabled only for a logged-in user who is either a VIP or has a positive
        // experience time. Example: a non-VIP user with experience_time 0 gets it disabled.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin() &&
                (AppEngine.getInstance().getUserInfoHelper().isVipUser(AppEngine.getInstance().getUserInfoHelper()
                        .getUser().getIs_vip()) || AppEngine.getInstance().getUserInfoHelper().getUser()
                        .getExperience_time() > 0)) {
            mEditBar.setEnableMore(true);
        } else {
            mEditBar.setEnableMore(false);
        }
    }

    @Override
    protected void updateList(BaseBean data) {
        // Clearing this flag lets fetchFullContent and fetchComments request the list again.
        mFetchingList = false;
        mPullRefreshListView.removeFooter();
        mTopicCommentsBean = (TopicCommentsBean) data;
        // Null or empty comment data hides the footer and leaves the adapter and the lock state as
        // they were.
        if (mTopicCommentsBean == null || mTopicCommentsBean.getData() == null || mTopicCommentsBean
                .getData().isEmpty()) {
            mFooterView.setVisibility(View.GONE);
        } else {
            mFooterView.setVisibility(View.VISIBLE);
            if (mNewsContent != null) {
                mNewsContent.updateHotCommentsTitle();
            }
            mCommentsListAdapter.setDataList(mTopicCommentsBean.getData());
            if (!mTopicCommentsBean.getData().isEmpty()) {
                // The lock state is read from the first comment only, and it enables or disables
                // the edit bar.
                mIsLocked = mTopicCommentsBean.getData().get(0).getIs_lock().equals("1") ? true : false;
                mEditBar.setEditEnable(mIsLocked ? false : true);
            }
        }
    }

    @Override
    protected void updateToolBar(TopicActionBean topicActionBean) {
        super.updateToolBar(topicActionBean);
        // The base class is updated first, then the favourite icon, because isFavTopic reads the
        // stored action data.
        mTopicActionBean = topicActionBean;
        // Any failure while updating the icon is swallowed, so the toolbar update itself still
        // counts as done.
        try {
            //更新收藏按钮状态
            mNewsContent.updateSelectIcon(isFavTopic());
        } catch (Exception e) {
            return;
        }
    }

    @Override
    protected void fetchFullContent(String contentId, boolean isFromCache) {
        // Ad data are requested alongside the content, which is why mNewsContent must already
        // exist.
        mNewsContent.getAdvertData();
        HashMap paramsMap = new HashMap();
        paramsMap.put("params[id]", mContentId);
        paramsMap.put("params[webview]", "1");
        paramsMap.put("params[game_alias]", mGameAlias);
        // Tag 1002 asks for the web view form of the content. onStart treats 1002 and 1001 the
        // same way, showing the loading view while no content has loaded.
        mTopicDao.fetchNewsContent(paramsMap, 1002, isFromCache, true);
        //更新列表
        if (!mFetchingList) {
            fetchDataTask(isFromCache);
            mFetchingList = true;
        }
    }

    private void updateVipExperence() {
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            HashMap paramsMap = new HashMap();
            // The request carries no parameters; the reply is handled under
            // REQUEST_CODE_VIPEXPERENCE.
            mTopicDao.updateVipExperience(paramsMap, REQUEST_CODE_VIPEXPERENCE);
        }
    }

    @Override
    protected void fetchComments(String contentId, boolean isFromCache) {
        // Requests hot comments only once: never while a fetch is running, and never after a list
        // has loaded. It uses the same tag 100 as fetchDataTask.
        if (!mFetchingList && mTopicCommentsBean == null) {
            mFetchingList = true;
            //热门评论列表
            HashMap commentsParamsMap = new HashMap();
            commentsParamsMap.put("params[id]", mContentId);
            commentsParamsMap.put("params[game_alias]", mGameAlias);
            mTopicDao.fetchNewsHotComments(commentsParamsMap, 100, isFromCache, true);
        }
    }

    @Override
    protected void updateContentCache(boolean isFromCache) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("params[id]", mContentId);
        paramsMap.put("params[webview]", "1");
        paramsMap.put("params[game_alias]", mGameAlias);
        // Same content request as fetchFullContent but under tag 1001 and with false as the last
        // argument; it does not fetch ads or side lists.
        mTopicDao.fetchNewsContent(paramsMap, 1001, isFromCache, false);
    }

    @Override
    protected void resetCommentLayout() {
        super.resetCommentLayout();
        //假如为空，去掉班定节点
        if (mEditBar.getEditText().getText().toString().isEmpty()) {
            mCurrComment = null;
            // A locked thread gets a blank hint instead of the usual comment prompt.
            if (mIsLocked) {
                mEditBar.getEditText().setHint("");
            } else {
                mEditBar.getEditText().setHint(getString(R.string.comments_hint));
            }
        }
    }

    @Override
    protected void onSendComment() {
        // IDs from any earlier attempt are cleared, then the first valid image from index 0 is
        // looked for. If there is one, the upload chain starts; otherwise the comment is sent at
        // once.
        mImageUploadHelper.clearUploadIds();
        int position = mImageUploadHelper.getNextValidUrl(0);
        if (position >= 0) {
            queueUploadImage(position);
        } else {
            sendComments();
        }
    }

    private void sendComments() {
        String etCommentContent = mEditBar.getEditText().getText().toString().trim();
        // 发送评论
        HashMap paramsMap = new HashMap();
        // A reply carries the target comment id as parentId.
        if (mCurrComment != null) {
            paramsMap.put("params[parentId]", mCurrComment.getId());
            resetCommentLayout();
        }
        // The hasVipFace flag is added only when a VIP user's text contains a VIP face name.
        if (hasVipFace(etCommentContent)) {
            paramsMap.put("params[hasVipFace]", "1");
        }
        paramsMap.put("params[topicId]", mContentId);
        paramsMap.put("params[content]", etCommentContent);
        //发表评论这里从mGameAlias获取
        paramsMap.put("params[game_alias]", mGameAlias);

        // One key per uploaded attachment. Example: two IDs give params[imageIds][0] and
        // params[imageIds][1].
        for (int i = 0; i < mImageUploadHelper.getUploadIdSize(); i++) {
            paramsMap.put("params[imageIds][" +
                    String.valueOf(i) + "]", mImageUploadHelper.getUploadId(i));
        }

        // Tag 107 is matched in onSuccess, which clears the composer, and in onError, which can
        // show the bind-phone dialog.
        mTopicDao.sendNewsComment(paramsMap, 107, "NewsDetailActivity");
    }

    private boolean hasVipFace(String content) {
        // Returns false for empty text, for a non-VIP user, or when there are no VIP face names.
        // Otherwise it returns true as soon as any face name appears as a substring of the text.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (!AppEngine.getInstance().getUserInfoHelper().isVipUser(AppEngine.getInstance().getUserInfoHelper().getUser()
                .getIs_vip())) {
            return false;
        }
        if (mToolBarLayout == null) {
            return false;
        }
        List<String> vipFaceNameList = mToolBarLayout.getVipFaceNameList();
        if (vipFaceNameList == null || vipFaceNameList.size() == 0) {
            return false;
        }
        for (String name : vipFaceNameList) {
            if (content.contains(name)) {
                return true;
            }
        }
        return false;
    }

    private void queueUploadImage(int currPos) {
        try {
            // A missing image file stops the chain and resets the sending state, and the comment
            // is not sent.
            File img = mImageUploadHelper.getImageFile(currPos);
            if (img == null || !img.exists()) {
                resetSendingStatus();
                return;
            }

            HashMap paramsMap = new HashMap();
            paramsMap.put("params[attachment_type]", "12");
            // total is the number of compressed images and sort is this image's index. Example: 3
            // images at position 1 send total "3" and sort "1".
            paramsMap.put("params[total]", String.valueOf(mImageUploadHelper.getCompressedImages().size()));
            paramsMap.put("params[sort]", String.valueOf(currPos));

            //发表评论这里从mGameAlias获取
            paramsMap.put("params[game_alias]", mGameAlias);
            // The reply under tag 108 either starts the next upload or sends the comment.
            mTopicDao.upLoadImageNew(108, img, paramsMap, "NewsDetailActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queueUploadImageFailed() {
        // Collected attachment IDs are dropped, so a later send starts its uploads from scratch.
        if (mImageUploadHelper != null) {
            mImageUploadHelper.clearUploadIds();
        }
    }

    @Override
    public void onSuccess(int code, BaseBean data) {
        // The base class handles every reply first. A null reply to an image upload also clears
        // the collected IDs before returning.
        super.onSuccess(code, data);
        if (data == null) {
            if (code == 108) {
                queueUploadImageFailed();
            }
            return;
        }

        switch (code) {
            case 106:
                try {
                    //更新评论缓存记录
                    UpDownCacheHelper.addNewsCommemtActionData(mCommentsListAdapter.getItem
                            (mUpPos).getId(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 105:
                // 更新收藏状态
                mNewsContent.updateSelectIcon(isFavTopic());
                break;
            case REQUEST_CODE_RECOMMENDS:
                // Stored so updateHeader can apply the recommendations if the content view is
                // added later.
                mRecommendlist = (TopicListBean) data;
                if (mNewsContent != null) {
                    mNewsContent.updateRecommends(mRecommendlist.getData());
                }
                break;
            case 107:
                hideLoading();
                mIsSending = false;
                String code2 = data.getCode();
                // Any code other than "200" fails the send. Code "745" also marks the logged-in
                // user as non-VIP and saves that. The send limit is reset, and the typed text is
                // kept.
                if (!"200".equals(code2)) {
                    if ("745".equals(code2)) {
                        //VIP会员已过期
                        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                            AppEngine.getInstance().getUserInfoHelper().getUser().setIs_vip("0");
                            AppEngine.getInstance().getUserInfoHelper().saveUser(AppEngine.getInstance().getUserInfoHelper
                                    ().getUser());
                        }
                        ToastUtil.showToast(this, "发送失败，会员已过期");
                    }
                    SendTimeLimitHelper.getInstance().resetLimitTime(1);
                    return;
                }
                try {
                    // A user on a VIP experience has the remaining time refreshed after each
                    // successful send.
                    if (AppEngine.getInstance().getUserInfoHelper().getUser().getExperience_time() > 0) {
                        updateVipExperence();
                    }
                } catch (Exception e) {}

                // After 1 second, the side lists are fetched again with false as the cache flag,
                // so the new comment can appear.
                cache = false;
                mDelayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fetchDataTask(cache);
                    }
                }, 1000);
                mCurrComment = null;
                ToastUtil.showToast(getApplicationContext(), getString(R.string.comment_send_success));
                // Clears the text, the images and the toolbar state, then resets the layout; with
                // the text now empty, that also drops the reply target.
                mEditBar.getEditText().setText("");
                //添加图片
                mImageUploadHelper.clearImageList();
                mToolBarLayout.clearData();
                resetCommentLayout();
                break;
            case 108:
                String code1 = data.getCode();
                // A failed upload drops the collected IDs and stops, so the comment is not sent.
                if (!"200".equals(code1)) {
                    queueUploadImageFailed();
                    return;
                } else {
                    if (data != null && ((UpLoadPicBean) data).getData() != null) {
                        mImageUploadHelper.addUploadId(((UpLoadPicBean) data).getData().getAttachment_id());
                    }
                    // A non-negative position starts the next upload; a negative one sends the
                    // comment with all collected IDs. Example: with two images, upload 0 adds ID
                    // A, and if getCurrPos then gives 1, upload 1 adds ID B; a negative value then
                    // sends imageIds[0]=A and imageIds[1]=B.
                    int currPos = mImageUploadHelper.getCurrPos();
                    if (currPos >= 0) {
                        queueUploadImage(currPos);
                    } else {
                        sendComments();
                    }
                }
                break;
            case REQUEST_CODE_VIPEXPERENCE:
                if (data != null) {
                    VipExperienceBean bean;
                    try {
                        // Copies the experience time into the user, then refreshes the toolbar and
                        // the "more" button; any failure is ignored.
                        bean = (VipExperienceBean) data;
                        AppEngine.getInstance().getUserInfoHelper().getUser().setExperience_time(bean.getData()
                                .getExperience_time());
                        mToolBarLayout.showVipExperien();
                        isShowMenuMore();
                    } catch (Exception e) {}
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onError(VolleyError error, int code) {
        // An upload error clears the collected IDs, so the next send uploads every image again.
        if (code == 108) {
            queueUploadImageFailed();
        }
        switch (code) {
            case 107:
                // Error code 10001 on a comment send opens the bind-phone dialog; the base handler
                // still runs afterwards.
                if (error != null && "10001".equals(error.getErrorCode())) {
                    //绑定手机
                    bindDialog = AnzoUiDialogManager.showBindPhoneDialog(this);
                }
                break;
            default:
                break;
        }
        super.onError(error, code);
    }

    @Override
    public void onStart(int requestTag) {
        switch (requestTag) {
            case 1002:
            case 1001:
                // Both content requests show the full loading view only while no content has
                // loaded, so a refresh keeps the current page visible.
                if (mTopicContentBean == null) {
                    mPullRefreshListView.onStart(mListHelper.getLoadingView(), "0");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommentItemClick(int position, CommentBean commentBean, View view) {
        // The tapped comment becomes the reply target; startComment then shows "reply" plus that
        // user's name as the hint.
        NetworkUtils.checkNetWork(this);
        mCurrComment = commentBean;
        mCurrPos = position;
        startComment();
    }

    @Override
    public void onCommentItemLongClick(int position, CommentBean comment, View view) {
        mCurrComment = comment;
        mCurrPos = position;
        // The "1" type marks a top-level comment; second-level long clicks pass "2".
        mPopupWindow = getDialogHelper().buildCommentDialog(this, comment, view, mPopupWindowClickListener, true, "1");
        getDialogHelper().showCommentDialog(this, mPopupWindow, view, getBottomY());
    }

    /**
     * 二级评论长按事件
     */
    @Override
    public void onSecondCommentLongClick(int position, int title, CommentBean comment, View view) {
        // Like onCommentItemLongClick, but it lets the base class run first and builds the popup
        // with type "2".
        super.onSecondCommentLongClick(position, title, comment, view);
        mCurrComment = comment;
        mCurrPos = position;
        mPopupWindow = getDialogHelper().buildCommentDialog(this, comment, view, mPopupWindowClickListener, true, "2");
        getDialogHelper().showCommentDialog(this, mPopupWindow, view, getBottomY());
    }

    /**
     * 显示发表评论界面,评论跟回复
     */
    private void startComment() {
        // Does nothing until the content has loaded. Only content with is_lock "0" opens the edit
        // bar, hiding the toolbar and the bet input; any other value shows the locked toast.
        if (mTopicContentBean != null) {
            if ("0".equals(mTopicContentBean.getData().getIs_lock())) {
                mToolBarBottomLayout.setVisibility(View.GONE);
                mBetInputView.setVisibility(View.GONE);
                mEditBar.setVisibility(View.VISIBLE);
                SmileyPickerUtility.showKeyBoard(mEditBar.getEditText());
                mEditBar.getEditText().setText("");
                if (mCurrComment != null) {
                    mEditBar.getEditText().setHint(getString(R.string.global_reply) + mCurrComment
                            .getUser_name());
                }
            } else {
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.comment_is_lock));
            }
        }
    }

    /**
     * 举报评论
     *
     * @param currComment
     * @param type
     */
    private void reportComment(CommentBean currComment, String type) {
        // Does nothing when offline, without any message.
        if (!NetworkUtils.isConnect(this)) {
            return;
        }

        Intent contentIntent = new Intent();
        contentIntent.setClass(this, ReporterActivity.class);
        String targetId = currComment.getId();
        String reportTitle = currComment.getTitle();
        String reportContent = currComment.getContent();
        String reportName = currComment.getUser_name();
        // The report type comes from the popup item's tag and tells the report screen what kind of
        // item it is.
        contentIntent.putExtra("type", type);
        contentIntent.putExtra("targetId", targetId);
        contentIntent.putExtra("report_title", reportTitle);
        contentIntent.putExtra("report_content", reportContent);
        contentIntent.putExtra("report_name", reportName);
        contentIntent.putExtra("imagesize", currComment.getImage_count());
        ActivityUtils.next(this, contentIntent);

    }

    /**
     * 点击事件,复制、举报删除
     */
    private View.OnClickListener mPopupWindowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is dismissed before any action. Copy and report then clear mCurrComment,
            // but delete keeps it and mCurrPos for the confirm dialog.
            if (mPopupWindow != null) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

                if (mCurrComment != null) {
                    int id = v.getId();
                    if (id == R.id.copy) {
                        // 点击了复制
                        UMengAgent.onEvent(NewsDetailActivity.this, "a_zx_recommend_more_copy");
                        String text = mCurrComment.getContent();
                        Utils.copyString(NewsDetailActivity.this, text);
                        ToastUtil.showToast(NewsDetailActivity.this, getString(R.string.copy_ok));
                        mCurrComment = null;
                    } else if (id == R.id.report) {
                        UMengAgent.onEvent(NewsDetailActivity.this, "a_zx_recommend_more_report");
                        NetworkUtils.checkNetWork(NewsDetailActivity.this);
                        // An empty tag defaults the report type to "1".
                        String type = (String) v.getTag();
                        if (TextUtils.isEmpty(type)) {
                            type = "1";
                        }
                        reportComment(mCurrComment, type);
                        mCurrComment = null;
                    } else if (id == R.id.delete) {
                        NetworkUtils.checkNetWork(NewsDetailActivity.this);
                        popDeleteDialog();
                    }
                }
            }

        }
    };

    @Override
    public void onPositiveButtonClicked(int requestCode, Params params) {
        // Request code 1001 comes from popDeleteDialog; args1 is read as the list position of the
        // comment to delete.
        switch (requestCode) {
            case 1001:
                delCommentItem(params.args1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Params params) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Params params) {

    }

    private void popDeleteDialog() {
        // The current list position is put in the dialog's Params; the positive button leads to
        // delCommentItem.
        SimpleDialogFragment.createBuilder(this,
                getSupportFragmentManager()).setTitle(R.string.dialog_tip_title).setMessage(R.string
                .del_comment).setPositiveButtonText(R.string.positive_del).setNegativeButtonText(R.string
                .negative_button).setParams(new Params(mCurrPos)).setRequestCode(1001)
                .setNeutralButtonText("").show();
    }

    private void delCommentItem(int position) {
        HashMap paramsMap = new HashMap();
        // The position must still be a valid adapter index; the request (tag 101) also carries the
        // position.
        paramsMap.put("params[id]", mCommentsListAdapter.getItem(position).getId());
        mTopicDao.delNewsComment(paramsMap, 101, position);
    }

    @Override
    public void onCompressingFinished(List<String> imagePaths, boolean isSuccess) {
        // The toolbar shows whichever images were compressed; a partial failure only adds a toast.
        mToolBarLayout.updateImages(imagePaths, mToolBarListener);
        if (!isSuccess) {
            ToastUtil.showToast(this, "部分图片压缩失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 806 refreshes the favourite icon. Result 19999 adds picked image paths and
        // reopens the picker panel. Result 808 enables "more" for a logged-in VIP. Result 204 with
        // RESULT_OK closes the bind-phone dialog.
        if (requestCode == 806) {
            mNewsContent.updateSelectIcon(isFavTopic());
        } else if (requestCode == 19999) {
            if (data != null) {
                ArrayList<String> imagesPath = data.getStringArrayListExtra("image_path_array");
                if (imagesPath != null && imagesPath.size() != 0) {
                    mToolBarLayout.hiddenEmojiLayout();
                    ToolbarLayoutUtils.showSmileyPicker(this, mToolBarLayout, mMainView, SmileyPickerUtility
                            .isKeyBoardShow(this));
                    mImageUploadHelper.updateImageList(imagesPath);
                }
            }
        } else if (requestCode == 808) {
            if (AppEngine.getInstance().getUserInfoHelper().isLogin() && AppEngine.getInstance()
                    .getUserInfoHelper().isVipUser(AppEngine.getInstance().getUserInfoHelper().getUser()
                            .getIs_vip())) {
                mEditBar.setEnableMore(true);
            }
        } else if (requestCode == 204 && resultCode == RESULT_OK) {
            //绑定手机
            if (bindDialog != null) {
                bindDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are detached after the base teardown; any exception, for example from a view
        // that was never created, is swallowed.
        try {
            mAdvertManager.onDestroy();
            mPopupWindowClickListener = null;
            mEditBar.getMoreBtn().setOnClickListener(null);
            toolbarSpeak.setOnClickListener(null);
            toolCommentBar.setOnClickListener(null);
            mBetInputView.setGuessBetListener(null);
            mFooterView.setOnClickListener(null);
            mToolBarListener = null;
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("close_advert", true);
        // Page 9 is opened with close_advert set before the normal back handling runs.
        AppEngine.getInstance().getTopicHelper().gotoPage(this, 9, bundle);
        // An open keyboard or edit bar means a draft exists, so its images and toolbar state are
        // discarded.
        if (SmileyPickerUtility.isKeyBoardShow(this) || mEditBar.getVisibility() == View.VISIBLE) {
            mImageUploadHelper.clearImageList();
            mToolBarLayout.clearData();
        }
        super.onBackPressed();
    }

}
