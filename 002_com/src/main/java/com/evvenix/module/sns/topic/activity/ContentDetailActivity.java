package com.evvenix.module.sns.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.TopicHelper;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.guess.ui.widget.BetInputView;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.CommentDialogHelper;
import com.evvenix.module.sns.topic.ImageUploadHelper;
import com.evvenix.module.sns.topic.SendTimeLimitHelper;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.module.sns.topic.adapter.AbstractCommentsAdapter;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.TopicActionBean;
import com.evvenix.module.sns.topic.bean.TopicCommentsBean;
import com.evvenix.module.sns.topic.bean.TopicContentBean;
import com.evvenix.module.sns.topic.listener.IContentDetailListener;
import com.evvenix.module.sns.topic.listener.ITopicDetailItemClickListener;
import com.evvenix.module.sns.topic.widget.CommentEditBar;
import com.evvenix.module.sns.topic.widget.CommentToolBarLayout;
import com.evvenix.module.sns.topic.widget.ContentDetail;
import com.evvenix.module.sns.topic.widget.TopicVideoPlayHelper;
import com.evvenix.plug.base.tools.ImagePagerActivity;
import com.evvenix.plug.base.tools.transition.Fun1;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.support.lib.pullToRefresh.ui.PullToRefreshListHelper;
import com.evvenix.support.transition.ImageTransitionUtil;
import com.evvenix.ui.BaseActivity;
import com.evvenix.ui.JSCallHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the detail pages of a news item and of a topic: the content's header (mContentDetail)
 * over its comment list, and at the bottom the page's tool bar (added by the page), the comment
 * bar (mEditBar) with its emoji and picture panel (mToolBarLayout) and the bet input. The page
 * fetches its content (1002), comments (100) and counts (1003); the base hands the replies to the
 * page's hooks, sends the content's and comments' votes (102, 106) and favourite (105), keeps a
 * vote on the device until the server reports it (cacheUpDownActions), checks a comment before the
 * page sends it (signed in, not empty, not too long, not too soon after the last) and shares the
 * content. A signed-out user who votes, favourites or comments is sent to the login page.
 */
public abstract class ContentDetailActivity extends BaseActivity implements IRequestStatusListener,
        ITopicDetailItemClickListener, IContentDetailListener, ShareContentListener, PlatformCallBack,
        ImageUploadHelper.OnCompressListener {
    /** The reply code of the content's vote. */
    private static final int CODE_OPERATE = 102;
    private static final int CODE_FAV = 105;
    private static final int CODE_COMMENT_UP = 106;
    private static final int CODE_DELETE_TOPIC = 103;
    private static final int CODE_LOGIN = 800;

    protected String mContentId = "";
    protected String mFrom = "";
    protected String mLastFloor = "0";
    protected String mGameAlias;
    protected String mUpStatus;
    protected String mDownStatus;
    protected String mReportType;
    protected int mTopicPos;
    protected int mUpCount;
    protected int mDownCount;
    protected int mCurrPos;
    protected int mCurr2ndPos;
    protected int mUpPos;
    protected int mMaxCommentCount = GlobalDefine.MAX_FEED_CONTENT_COUNT;
    /** The content's vote of this visit: 0 up, 1 down. */
    protected int mAction = -1;
    protected boolean mIsOperateUp;
    protected boolean mIsFromGetui;
    protected boolean mFetchingList;
    protected boolean mIsSending;
    protected PullToRefreshBase.Mode mPListMode = PullToRefreshBase.Mode.PULL_FROM_START;
    protected PullToRefreshListView mPullRefreshListView;
    protected PullToRefreshListHelper mListHelper;
    protected ShareManager mShareManager;
    protected ContentDetail mContentDetail;
    protected TextView toolUpBar;
    protected TextView toolDownBar;
    protected TextView toolCommentBar;
    protected Animation mUpAnimation;
    protected ImageUploadHelper mImageUploadHelper;
    protected CommentEditBar mEditBar;
    protected CommentToolBarLayout mToolBarLayout;
    protected TopicContentBean mTopicContentBean;
    protected TopicCommentsBean mTopicCommentsBean;
    protected TopicActionBean mTopicActionBean;
    protected AbstractCommentsAdapter mCommentsListAdapter;
    protected View downloadManageLayout;
    protected LinearLayout mToolBarBottomLayout;
    protected ViewGroup mHeaderWraper;
    protected ViewGroup mBottomLayout;
    protected View mMainView;
    protected TopicDao mTopicDao;
    protected BetInputView mBetInputView;
    protected CommentBean mCurrComment;
    protected PopupWindow mPopupWindow;
    protected Handler mDelayHandler = new Handler();
    protected TopicVideoPlayHelper mTopicVideoPlayHelper = new TopicVideoPlayHelper();
    private boolean mIsFav;
    private boolean mTransitionInWebView;
    private LoadingProgressUtil mLoading;
    private CommentDialogHelper mDialogHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_detail);
        setActionBar();
        mGameAlias = getIntent().getStringExtra("game_alias");
        if (TextUtils.isEmpty(mGameAlias)) {
            mGameAlias = GlobalDefine.APP_NAME;
        }
        mIsFromGetui = getIntent().getBooleanExtra("GetuiReceiver", false);
        mTopicDao = new TopicDao();
        mTopicDao.setListener(this);
        mShareManager = new ShareManager(this);
        mUpAnimation = AnimationUtils.loadAnimation(this, R.anim.up_animate);
        mMainView = findViewById(R.id.root_layout);
        downloadManageLayout = findViewById(R.id.download_manage_layout);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mHeaderWraper = new LinearLayout(this);
        ((LinearLayout) mHeaderWraper).setOrientation(LinearLayout.VERTICAL);
        mPullRefreshListView.getRefreshableView().addHeaderView(mHeaderWraper);
        mListHelper = new PullToRefreshListHelper(this, mPullRefreshListView) {
            @Override
            public ListBean getList() {
                return null;
            }

            @Override
            public void onLoadTop() {
                mLastFloor = "0";
                fetchFullContent(mLastFloor, false);
            }

            @Override
            public void onLoadBottom() {
                onLoadMoreComments();
            }

            @Override
            public void listViewItemClick(AdapterView parent, View view, int position, long id) {
            }
        };
        mPullRefreshListView.removeFooter();
        mBottomLayout = (ViewGroup) findViewById(R.id.bottom_layout);
        mEditBar = (CommentEditBar) findViewById(R.id.comment_edit_bar);
        mToolBarLayout = (CommentToolBarLayout) findViewById(R.id.comment_tool_bar);
        mToolBarLayout.bind(this, mEditBar.getEditText());
        mImageUploadHelper = new ImageUploadHelper(this, this);
        initListAdapter();
        initBottomLayout();
        toolUpBar = (TextView) findViewById(R.id.toolbar_topic_up);
        toolDownBar = (TextView) findViewById(R.id.toolbar_topic_down);
        initVoteBar(toolUpBar, true);
        initVoteBar(toolDownBar, false);
    }

    private void initVoteBar(TextView bar, final boolean up) {
        if (bar == null) {
            return;
        }
        bar.setTag(0);
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    if (up) {
                        upTopicClick();
                    } else {
                        downTopicClick();
                    }
                }
            }
        });
    }

    /** True when signed in; otherwise the login page opens. */
    protected boolean checkLogin() {
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            return true;
        }
        AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(this, TopicHelper.EXTERNAL_PAGE_LOGIN,
                null, CODE_LOGIN);
        return false;
    }

    /** The comment bar: its send button sends after the checks (onSendComment). */
    protected void initBottomLayout() {
        mEditBar.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIfAllowed();
            }
        });
    }

    private void sendIfAllowed() {
        if (mIsSending || !checkLogin()) {
            return;
        }
        String text = mEditBar.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(text) && mImageUploadHelper.getCompressedImages().isEmpty()) {
            ToastUtil.showToast(this, getString(R.string.comment_empty));
        } else if (text.length() > mMaxCommentCount) {
            ToastUtil.showToast(this, getString(R.string.comment_too_long, mMaxCommentCount));
        } else if (!SendTimeLimitHelper.getInstance().trySend(1)) {
            ToastUtil.showToast(this, getString(R.string.comment_too_fast));
        } else {
            mIsSending = true;
            showLoading();
            hideSoftInput();
            onSendComment();
        }
    }

    /** The next page of comments, after the last floor shown. */
    protected void onLoadMoreComments() {
        if (mCommentsListAdapter != null && mCommentsListAdapter.getCount() > 0) {
            CommentBean last = mCommentsListAdapter.getItem(mCommentsListAdapter.getCount() - 1);
            if (last != null && !TextUtils.isEmpty(last.getSort())) {
                mLastFloor = last.getSort();
                fetchComments(mLastFloor, false);
            }
        }
    }

    protected abstract void initListAdapter();

    protected abstract void fetchFullContent(String contentId, boolean isFromCache);

    protected abstract void fetchComments(String contentId, boolean isFromCache);

    protected abstract void updateContentCache(boolean isFromCache);

    protected abstract void updateHeader(boolean isFromCache, BaseBean bean);

    protected abstract void updateList(BaseBean bean);

    protected abstract void onSendComment();

    protected abstract void upTopicClick();

    protected abstract void downTopicClick();

    /** Keeps the content's vote (mAction) on the device. */
    protected abstract void cacheUpDownActions();

    /** Applies a vote kept on the device that the server does not report yet. */
    protected abstract void checkUpDownCache(TopicActionBean.TopicActionDataBean data);

    /** The url of the web content's picture at a position (for the viewer's way back to it). */
    protected String getTransitionImageUrlForWebView(int imagePosition) {
        return null;
    }

    /** A short text of the content, for a share. */
    protected String getBriefContent() {
        return mTopicContentBean == null || mTopicContentBean.getData() == null ? ""
                : mTopicContentBean.getData().getTitle();
    }

    public String getShareText() {
        return getBriefContent();
    }

    /** The counts and votes the server reports: the tool bar shows them. */
    protected void updateToolBar(TopicActionBean topicActionBean) {
        TopicActionBean.TopicActionDataBean data = topicActionBean.getData();
        if (toolUpBar != null) {
            toolUpBar.setText(String.valueOf(mUpCount));
            toolUpBar.setSelected(data.had_good());
            toolUpBar.setTag(data.had_good() ? 1 : 0);
        }
        if (toolDownBar != null) {
            toolDownBar.setText(String.valueOf(mDownCount));
            toolDownBar.setSelected(data.had_bad());
            toolDownBar.setTag(data.had_bad() ? 1 : 0);
        }
        if (toolCommentBar != null && !TextUtils.isEmpty(data.getComment_count())) {
            toolCommentBar.setText(data.getComment_count());
        }
    }

    @Override
    public void onStart(int requestType) {
    }

    @Override
    public void onSuccess(int code, BaseBean data) {
        if (data == null) {
            if (code == 100) {
                mFetchingList = false;
            }
            return;
        }
        switch (code) {
            case 1002:
                mPullRefreshListView.onRefreshComplete();
                mPullRefreshListView.clearEmptyView();
                TopicContentBean content = (TopicContentBean) data;
                if (content.getData() != null) {
                    mIsFav = "1".equals(content.getData().getIs_fav());
                    updateHeader(false, content);
                }
                break;
            case 100:
                mPullRefreshListView.onRefreshComplete();
                updateList(data);
                break;
            case 1003:
                TopicActionBean actions = (TopicActionBean) data;
                if (actions.getData() != null) {
                    mUpCount = parse(actions.getData().getGood_count());
                    mDownCount = parse(actions.getData().getDown_count());
                    mIsFav = "1".equals(actions.getData().getIs_fav());
                    checkUpDownCache(actions.getData());
                    updateToolBar(actions);
                }
                break;
            case CODE_OPERATE:
                if ("200".equals(data.getCode())) {
                    if (mAction == 0) {
                        mUpStatus = "1";
                    } else if (mAction == 1) {
                        mDownStatus = "1";
                    }
                }
                break;
            case CODE_FAV:
                if ("200".equals(data.getCode())) {
                    mIsFav = "1".equals(data.getParams());
                    ToastUtil.showToast(this, getString(mIsFav ? R.string.fav_added : R.string.fav_removed));
                }
                break;
            case CODE_DELETE_TOPIC:
                break;
            default:
                break;
        }
    }

    private static int parse(String count) {
        try {
            return Integer.parseInt(count);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onError(VolleyError error, int code) {
        if (code == 1002 && mTopicContentBean == null) {
            mPullRefreshListView.onFailure(mListHelper.getRetryView(), null, "0");
            mListHelper.getRetryView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRequestRetry();
                }
            });
        } else if (code == 1002) {
            mFetchingList = false;
            mPullRefreshListView.onRefreshComplete();
        } else if (code == 100) {
            mFetchingList = false;
            mPullRefreshListView.onRefreshComplete();
        } else if (code == 107 || code == 108) {
            resetSendingStatus();
        }
    }

    /** Loads the page again from the first floor. */
    protected void onRequestRetry() {
        mLastFloor = "0";
        mFetchingList = false;
        fetchFullContent(mLastFloor, false);
    }

    /** Votes the content up (0) or down (1); cancel "1" takes the vote back. */
    protected void operateTopicItem(int action, String cancel) {
        mAction = action;
        cacheUpDownActions();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", mContentId);
        params.put("params[action]", String.valueOf(action));
        params.put("params[cancel]", cancel);
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.upTopic(params, CODE_OPERATE, -1);
    }

    public boolean isFavTopic() {
        return mIsFav;
    }

    /** The favourite of the menu: type 1 a news item, 2 a topic. */
    protected void onMenuFav(MenuItem item, int type) {
        performToggleFav(type);
    }

    public void performToggleFav(int type) {
        if (!checkLogin()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", mContentId);
        params.put("params[type]", String.valueOf(type));
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.favTopic(params, CODE_FAV, mIsFav ? "0" : "1");
    }

    @Override
    public void onCommentUpClick(int position) {
        CommentBean comment = mCommentsListAdapter.getItem(position);
        if (comment == null || !checkLogin()) {
            return;
        }
        mUpPos = position;
        comment.setIs_up("1");
        comment.setGood_count(String.valueOf(parse(comment.getGood_count()) + 1));
        mCommentsListAdapter.notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", comment.getId());
        params.put("params[action]", "0");
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.upComment(params, CODE_COMMENT_UP, position, "0");
    }

    @Override
    public void onUserAvatarClick(CommentBean comment) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", comment.getUser_id());
        AppEngine.getInstance().getTopicHelper().gotoExternalPage(this, TopicHelper.EXTERNAL_PAGE_USERHOME, bundle);
    }

    @Override
    public void onCommentItemClick(int position) {
    }

    @Override
    public void onSecondCommentItemClick(int position, int secondPosition) {
    }

    @Override
    public void onSecondCommentLongClick(int position, int secondPosition, CommentBean comment, View view) {
        mCurrPos = position;
        mCurr2ndPos = secondPosition;
    }

    @Override
    public void onChangeListOrder() {
    }

    @Override
    public String getPlayUrl() {
        return mTopicVideoPlayHelper.getUrl();
    }

    @Override
    public void onPlayClick(int position) {
    }

    /** The comment bar opens on a comment (a reply) or on the content. */
    protected CommentDialogHelper getDialogHelper() {
        if (mDialogHelper == null) {
            mDialogHelper = new CommentDialogHelper();
        }
        return mDialogHelper;
    }

    /** The top of the bottom bar on the screen. */
    protected int getBottomY() {
        int[] location = new int[2];
        mBottomLayout.getLocationOnScreen(location);
        return location[1];
    }

    /** Reports the content (type 0) through the report page. */
    protected void onReport() {
        TopicContentBean content = mTopicContentBean;
        if (content == null || content.getData() == null) {
            return;
        }
        startReport("0", mContentId, content.getData().getTitle(), htmlToText(content.getData().getContent()),
                content.getData().getUser_name(), 0);
    }

    /** Reports a comment (type mReportType: 1 a comment, 2 a reply). */
    protected void report(CommentBean comment) {
        startReport(TextUtils.isEmpty(mReportType) ? "1" : mReportType, comment.getId(), comment.getTitle(),
                comment.getContent(), comment.getUser_name(), comment.getImage_count());
    }

    private void startReport(String type, String targetId, String title, String content, String name, int images) {
        Intent intent = new Intent(this, ReporterActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("targetId", targetId);
        intent.putExtra("report_title", title);
        intent.putExtra("report_content", content);
        intent.putExtra("report_name", name);
        intent.putExtra("imagesize", images);
        startActivity(intent);
    }

    /** Deletes the topic (the page hears 103). */
    protected void onDeleteTopic() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[id]", mContentId);
        params.put("params[game_alias]", mGameAlias);
        mTopicDao.delFeeds(params, CODE_DELETE_TOPIC, mTopicPos);
    }

    protected String htmlToText(String html) {
        return TextUtils.isEmpty(html) ? "" : Html.fromHtml(html).toString().trim();
    }

    public void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingProgressUtil(this);
        }
        mLoading.show();
    }

    public void hideLoading() {
        if (mLoading != null) {
            mLoading.hide();
        }
    }

    /** A send ended without the comment: the bar can send again. */
    protected void resetSendingStatus() {
        mIsSending = false;
        hideLoading();
        SendTimeLimitHelper.getInstance().resetLimitTime(1);
    }

    /** Back to the page's tool bar: the comment bar, its panel and the bet input close. */
    protected void resetBottomLayout() {
        hideSoftInput();
        mEditBar.setVisibility(View.GONE);
        mToolBarLayout.setVisibility(View.GONE);
        if (mBetInputView != null) {
            mBetInputView.setVisibility(View.GONE);
        }
        if (mToolBarBottomLayout != null) {
            mToolBarBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /** The comment bar closes (the text stays for the next time). */
    protected void resetCommentLayout() {
        resetBottomLayout();
    }

    /** The notice of running video downloads shows while there are any (none are kept here). */
    protected void showEnterDownloadManageView() {
        downloadManageLayout.setVisibility(View.GONE);
    }

    public void setTransitionInWebView(boolean inWebView) {
        mTransitionInWebView = inWebView;
    }

    public void setTransitionViewFinder(Fun1<Integer, View> finder) {
        ImageTransitionUtil.setTransitionViewFinder(finder);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (mTransitionInWebView && data != null && mContentDetail != null && mContentDetail.getWebView() != null) {
            String url = getTransitionImageUrlForWebView(
                    data.getIntExtra(ImagePagerActivity.EXTRA_CURRENT_ALBUM_POSITION, 0));
            if (url != null) {
                JSCallHelper.queryImageInfoByUrl(mContentDetail.getWebView(), url);
            }
        }
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        return mContentDetail == null ? null : mContentDetail.getShareContent();
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
        new ShareHelper().onPlatformAction(this, actionType, platformType);
        if (actionType == ShareEnum.ActionType.COMPLETE) {
            onShare(platformType);
        }
    }

    /** A share of the content went through. */
    public void onShare(ShareEnum.PlatformType platformType) {
        if (mContentDetail != null) {
            mContentDetail.onShared();
        }
    }

    @Override
    public void onCompressingFinished(List<String> imagePaths, boolean isSuccess) {
    }
}
