/*
 * Builds a screen of reward tasks from four server requests started together: the task list, the
 * advert task list, the free coin list and one video advert. Each reply, whether data, empty or
 * error, is recorded in loadingMap under its request code. Once all four are recorded,
 * refreshLoadingUi picks which ViewAnimator child to show and clears the map for the next round.
 * The same listener also handles claiming coins, the task reminder switch and the reward granted
 * after a video advert returns through onActivityResult. The screen reloads on every resume after
 * the first.
 */
package com.evvenix.task.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.UMengAgent;
import com.evvenix.advert.activity.VideoAdvertActivity;
import com.evvenix.advert.bean.VideoAdvertBean;
import com.evvenix.advert.bean.VideoRewardBean;
import com.evvenix.advert.bean.VideoRewardInfoBean;
import com.evvenix.advert.dao.AdvertDao;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.preference.OnceTimePreference;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.sy_yys.ui.widget.NoScrollStrategyListview;
import com.evvenix.task.R;
import com.evvenix.task.bean.BooleanBean;
import com.evvenix.task.bean.FreeCoinDetailBean;
import com.evvenix.task.bean.FreeCoinListBean;
import com.evvenix.task.bean.TaskAdvertListBean;
import com.evvenix.task.bean.TaskListBean;
import com.evvenix.task.bean.TaskPalmBean;
import com.evvenix.task.bean.TaskSubscribe;
import com.evvenix.task.dao.TaskDao;
import com.evvenix.task.ui.adapter.TaskAdapter;
import com.evvenix.task.ui.adapter.TaskAdvertAdapter;
import com.evvenix.ui.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the request listener for both TaskDao and AdvertDao, so every reply arrives in
 * onSuccess, onStart or onError keyed by request code; codes 100 and 101 are plain numbers, the
 * rest are the constants below.
 */
public class UserTaskActivity extends BaseActivity implements View.OnClickListener, IRequestStatusListener {
    private String TAG = "UserTaskActivity_001";
    private AdvertDao mAdvertDao;
    private TextView videoTaskHint;
    private TextView videoTaskDesc;
    private TextView videoTaskName;
    private TextView remainCount;
    /**
     * Outcome values stored in loadingMap; refreshLoadingUi counts them to choose between content,
     * empty and error views.
     */
    private static final int SUCCESS = 1;
    private static final int NO_DATA = 2;
    private static final int ERROR = 3;
    /**
     * Request codes that are passed to the DAOs and come back in the listener callbacks;
     * GET_FREE_LIST and GET_VIDEO_AD are also loadingMap keys.
     */
    private static final int GET_FREE_LIST = 1001;
    private static final int GET_REWARD_COINS = 1002;
    private static final int GET_VIDEO_AD = 1003;
    private static final int GET_TASK_SUB = 1301;
    private static final int SET_TASK_SUB = 1302;

    /**
     * Task types that splitData places in the new-task section; any other type, and any null
     * entry, goes to the daily section.
     */
    private static final String NEW_TASK_TYPE = "1";
    private static final String GAME_NEW_TASK_TYPE = "4";

    private TextView mTaskNoticeTV;
    private ImageView vidoeCover;
    private View mRewardView;
    private ConstraintLayout videoAd;
    private NoScrollStrategyListview mNewListView;
    private NoScrollStrategyListview mDailyListView;
    private TaskDao mTaskDao;
    private TaskAdapter mNewTaskAdapter;
    /**
     * True while the first load of a round is shown with the in-page loading child instead of the
     * loading dialog; refreshLoadingUi sets it back to true when every request failed, so a retry
     * shows the loading child again.
     */
    private boolean isFirstLoad;
    private ViewAnimator mViewAnimator;
    private ArrayList<TaskListBean.TaskMasterBean> newList;
    private ArrayList<TaskListBean.TaskMasterBean> dailyList;
    private TaskAdapter mDailyTaskAdapter;
    private List<FreeCoinDetailBean> mFreeListData;
    private NoScrollStrategyListview advertListView;
    private TaskAdvertAdapter taskAdvertAdapter;
    private  LinearLayout welfareLayout;
    private TaskAdvertAdapter videoAdvertAdapter;
    private NoScrollStrategyListview videoAdvertListView;
    private View shopMall, line1, indiana, topLine, topLayout;
    private LoadingProgressUtil mLoadingDialog;
    /**
     * Index into mFreeListData of the last clicked free coin entry, read when the GET_REWARD_COINS
     * reply arrives to mark that entry.
     */
    private int rewardPostion = 0;
    /**
     * Holds the outcome of each of the four page requests for one round; refreshLoadingUi acts
     * only when it holds exactly four keys, then clears it.
     */
    private Map<Integer, Integer> loadingMap = new HashMap<>();
    /**
     * sub is the reminder switch state, 1 on and anything else off; t1 and t7 are the theme
     * colours used for the two parts of the block notice.
     */
    private int sub = 0, t1, t7;
    private ImageView task_off;
    /**
     * Set from the advert list reply; while true, the welfare section stays visible to show the
     * block notice even if every list is empty or failed.
     */
    private boolean is_block = false;
    /**
     * Mirrors the stored red dot preference; when true, leaving the screen sets RESULT_OK for the
     * caller.
     */
    private boolean mIsRedDoteClosed;
    private View mRedDoteView;
    private boolean mIsFromGetui;
    /**
     * Lets onResume skip its reload on the first resume, because onCreate has already started the
     * same requests.
     */
    private boolean firstCome;

    /**
     * Sets up views and DAOs before any request, since the callbacks touch views and the adapters
     * created in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        if (getIntent() != null) {
            mIsFromGetui = getIntent().getBooleanExtra("GetuiReceiver", false);
        }
        // If the second-to-last entry in sAllActivitys is another UserTaskActivity, it is finished
        // so that only one copy of this screen stays open; any failure here is ignored.
        try {
            if (sAllActivitys.size() > 1) {
                Activity activity = sAllActivitys.get(sAllActivitys.size() - 2);
                if (activity instanceof UserTaskActivity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.activity_user_task);
        getSupportActionBar().setTitle("做任务赚福利");
        isFirstLoad = true;
        firstCome = true;
        // Read before initView, which shows the red dot only while this flag is false.
        mIsRedDoteClosed = OnceTimePreference.isTaskRedDoteClose(this);
        newList = new ArrayList<>();
        dailyList = new ArrayList<>();
        initView();
        mTaskDao = new TaskDao(UserTaskActivity.this);
        mTaskDao.setListener(this);
        mAdvertDao = new AdvertDao(UserTaskActivity.this);
        mAdvertDao.setListener(this);
        // Resolves the two block notice colours from the current theme, falling back to the night
        // or day resource colours when the attribute is missing.
        TypedArray typedArray = obtainStyledAttributes(null, R.styleable.EvvenixTheme);
        if (ThemeUtil.isNight()) {
            t1 = typedArray.getColor(R.styleable.EvvenixTheme_t_1, this.getResources().getColor(R.color.t_1_night));
            t7 = typedArray.getColor(R.styleable.EvvenixTheme_t_7, this.getResources().getColor(R.color.t_7_night));
        } else {
            t1 = typedArray.getColor(R.styleable.EvvenixTheme_t_1, this.getResources().getColor(R.color.t_1));
            t7 = typedArray.getColor(R.styleable.EvvenixTheme_t_7, this.getResources().getColor(R.color.t_7));
        }
        // Starts the reminder state request first; it goes out only when the reward count
        // threshold is met and the user is signed in.
        getTaskSubListData();
        initDataList();
    }

    /**
     * The toolbar home button follows the same steps as the system back key: getuiJump, then
     * RESULT_OK if the red dot was closed, then going back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getuiJump(mIsFromGetui);
            // The result is set before leaving so the caller can see that the red dot was
            // dismissed on this screen.
            if (mIsRedDoteClosed) {
                setResult(RESULT_OK);
            }
            ActivityUtils.goBack(UserTaskActivity.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        getuiJump(mIsFromGetui);
        if (mIsRedDoteClosed) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Reloads everything after returning from other screens, such as a task detail page or
     * sign-in, so counts and statuses stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!firstCome) {
            getTaskSubListData();
            initDataList();
        }
        firstCome = false;
    }

    /**
     * Hides the loading dialog so it does not outlive the activity when a request is still
     * running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
        }
    }

    /**
     * The switch starts disabled and is enabled only by an advert list reply that is not blocked
     * when isShow is true.
     */
    private void initView() {
        welfareLayout = findViewById(R.id.welfare_layout);
        mLoadingDialog = new LoadingProgressUtil(this);
        mViewAnimator = findViewById(R.id.animator_container);
        mNewListView = findViewById(R.id.new_listview);
        mNewTaskAdapter = new TaskAdapter(this);
        mNewListView.setAdapter(mNewTaskAdapter);
        mDailyListView = findViewById(R.id.daliy_listview);
        mDailyTaskAdapter = new TaskAdapter(this);
        mDailyListView.setAdapter(mDailyTaskAdapter);
        videoAd = findViewById(R.id.video_ad);
        vidoeCover = findViewById(R.id.video_cover);
        videoTaskName = findViewById(R.id.video_task_name);
        videoTaskDesc = findViewById(R.id.video_task_desc);
        videoTaskHint = findViewById(R.id.video_task_hint);
        remainCount = findViewById(R.id.remain_count);
        mTaskNoticeTV = findViewById(R.id.task_notice);
        mRedDoteView = findViewById(R.id.task_red_dote);
        advertListView = findViewById(R.id.welfare_listview);
        taskAdvertAdapter = new TaskAdvertAdapter(this);
        advertListView.setAdapter(taskAdvertAdapter);
        shopMall = findViewById(R.id.wallet_shopping_mall_layout);
        indiana = findViewById(R.id.wallet_indiana_layout);
        topLine = findViewById(R.id.top_line);
        topLayout = findViewById(R.id.top_layout);
        line1 = findViewById(R.id.line_1);
        task_off = findViewById(R.id.task_off);
        // Clicks arrive in onClick through the activity listener; until the switch is enabled, it
        // cannot be toggled.
        task_off.setEnabled(false);
        task_off.setOnClickListener(this);
        int resource = ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data;
        if (!mIsRedDoteClosed) {
            mRedDoteView.setVisibility(View.VISIBLE);
        }
        // Passes a resolved text colour in the textAttrId slot of getEmptyView.
        View emptyView = getEmptyView(this, resource, "亲，任务都做光啦，关注掌游宝，后续还会不定期新增其他任务~", ThemeUtil.getTextColor(this, R.attr.t_2));
        // These three views are appended after the layout's own children; the order fixes the
        // indices used elsewhere: initDataList shows 3 for loading, and refreshLoadingUi shows 1
        // for empty and 2 for error.
        mViewAnimator.addView(emptyView);
        View errorView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
        mViewAnimator.addView(errorView);
        View loadingView = LayoutInflater.from(this).inflate(R.layout.task_loading_layout, null);
        mViewAnimator.addView(loadingView);
        // Tapping the error view starts a full reload of all four requests.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDataList();
            }
        });

        // The welfare list holds free coin entries first and advert tasks after them, so the
        // clicked position must be mapped into one of the two lists.
        advertListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position inside the free coin list claims coins; signed-out users are sent to
                // the page opened with code 0 instead.
                if (mFreeListData != null && mFreeListData.size() > position) {
                    if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                        AppEngine.getInstance().getTopicHelper().gotoExternalPage(UserTaskActivity.this, 0, null);
                    } else {
                        // Remembered so the GET_REWARD_COINS reply can update the right entry.
                        rewardPostion = position;
                        getRewardCoins(mFreeListData.get(position).getId());
                    }
                } else {
                    // Shifts the position past the free coin entries; for example, with 3 free
                    // coin entries, position 4 becomes advert index 1.
                    UMengAgent.onEvent(UserTaskActivity.this, "m_w_my_tasks_receive");
                    if (mFreeListData != null) {
                        position = position - mFreeListData.size();
                    }
                    List<TaskAdvertListBean.TaskAdvertDetailBean> list = taskAdvertAdapter.getmList();
                    if (list != null && list.size() > position) {
                        TaskAdvertListBean.TaskAdvertDetailBean bean = list.get(position);
                        if (bean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("game_id", bean.getMobileGameId() + "");
                            ActivityUtils.next(UserTaskActivity.this, TaskDetailActivity.class, bundle);
                        }
                    }

                }


            }

        });

    }

    /**
     * Shows a full-screen guide image over the page once; the preference is stored right after the
     * view is added, so it never appears again even if it is not tapped.
     */
    private void initGuidView() {
        if (!OnceTimePreference.isTaskGuideClose(this)) {
            View guideView = new View(this);
            guideView.setBackgroundResource(R.drawable.task_guide);
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView.setVisibility(View.GONE);
                }
            });
            addContentView(guideView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
            OnceTimePreference.setTaskGuideClose(this);
        }
    }

    /**
     * Builds the empty-state view: a resource of -1 hides the image, and a textAttrId of 0 leaves
     * the default text colour.
     */
    public static View getEmptyView(Context context, int resource, String message, int textAttrId) {
        View view = LayoutInflater.from(context).inflate(R.layout.task_empty_layout, null);
        TextView text = view.findViewById(com.evvenix.baseTools.R.id.empty_text);
        text.setText(message);
        if (resource != -1) {
            view.findViewById(com.evvenix.baseTools.R.id.empty_image).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(com.evvenix.baseTools.R.id.empty_image)).setImageResource(resource);
        } else {
            view.findViewById(com.evvenix.baseTools.R.id.empty_image).setVisibility(View.GONE);
        }
        if (textAttrId != 0) {
            ThemeUtil.setTextColor(textAttrId, (TextView) view.findViewById(com.evvenix.baseTools.R.id.empty_text));
        }
        return view;
    }

    /**
     * Fills the video advert card and records GET_VIDEO_AD in loadingMap; it returns false only
     * when the payload has no data bean, and the caller then closes the red dot.
     */
    private boolean bindVideoData(BaseBean data) {
        try {
            final VideoAdvertBean.DataBean bean = ((VideoAdvertBean) data).getData();
            // No data bean hides the card and counts as empty for refreshLoadingUi.
            if (bean == null) {
                videoAd.setVisibility(View.GONE);
                loadingMap.put(GET_VIDEO_AD, NO_DATA);
                return false;
            }
            videoAd.setVisibility(View.VISIBLE);
            Glide.with(this).load(bean.getIcon_url()).into(vidoeCover);
            videoTaskName.setText(bean.getTitle());
            videoTaskDesc.setText(bean.getSub_title());
            videoTaskHint.setText(bean.getDesc());
            String notice = bean.getNotice();
            if (!TextUtils.isEmpty(notice)) {
                mTaskNoticeTV.setVisibility(View.VISIBLE);
                mTaskNoticeTV.setText(notice);
            }
            // A daily limit of 0 hides the counter but keeps its space; otherwise it shows
            // progress such as 1/3 for one gain out of three, or the done text with the notice
            // hidden once gains reach the limit.
            if (bean.getUser_limit_perday() == 0) {
                remainCount.setVisibility(View.INVISIBLE);
            } else {
                remainCount.setVisibility(View.VISIBLE);
                if (bean.getUser_limit_perday() <= bean.getGain_times_today()) {
                    remainCount.setText("已完成");
                    mTaskNoticeTV.setVisibility(View.GONE);
                } else {
                    remainCount.setText(bean.getGain_times_today() + "/" + bean.getUser_limit_perday());
                }
            }
            // Tapping the card first closes the red dot for good, then opens the video with
            // request code 105 so onActivityResult can ask for the reward.
            videoAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!OnceTimePreference.isTaskRedDoteClose(UserTaskActivity.this)) {
                        OnceTimePreference.setTaskRedDoteClose(UserTaskActivity.this, true);
                        mRedDoteView.setVisibility(View.GONE);
                        mIsRedDoteClosed = true;
                    }
                    if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                        AppEngine.getInstance().getTopicHelper().gotoExternalPage(UserTaskActivity.this, 0, null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", bean.getAdvertiser());
                        bundle.putString("material_id", bean.getMaterial_id());
                        ActivityUtils.next(UserTaskActivity.this, VideoAdvertActivity.class, bundle, 105);
                    }
                }
            });
            loadingMap.put(GET_VIDEO_AD, SUCCESS);
        } catch (Exception e) {
            videoAd.setVisibility(View.GONE);
            loadingMap.put(GET_VIDEO_AD, ERROR);
        }
        return true;
    }


    /**
     * Sends the four page requests whose outcomes refreshLoadingUi waits for; the order of replies
     * does not matter because each one fills its own loadingMap key.
     */
    private void initDataList() {
        // Only the first load of a round shows the in-page loading child; later reloads use the
        // dialog shown from onStart.
        if (isFirstLoad) {
            mViewAnimator.setDisplayedChild(3);
        }
        HashMap<String, String> taskParams = new HashMap<>();
        HashMap<String, String> params = new HashMap<>();
        // The device ids are prefixed with an empty string so that a null id is sent as the text
        // null instead of failing.
        String androidId = "" + AndroidApiUtils.getAndroidId(this);
        String postImei = "" + AndroidApiUtils.getIMEI(this);
        params.put("params[androidId]", androidId);
        params.put("params[imei]", postImei);
        params.put("params[ads_version]", "3");
        mTaskDao.getTaskList(taskParams, 100, TAG);
        mTaskDao.getTaskAdvertList(params, 101, TAG);
        getFreeListData();//领取掌币列表
        getVideoAd();
    }

    private void getFreeListData() {
        mTaskDao.getRewardCoinsList(GET_FREE_LIST, TAG, false);
    }

    private void getRewardCoins(String id) {
        mTaskDao.getFreeCoin(GET_REWARD_COINS, TAG, id, false);
    }

    private void getVideoAd() {
        mTaskDao.getVideoAd(GET_VIDEO_AD, TAG, false);
    }

    /**
     * Handles each reply by request code; the four page requests record an outcome and then call
     * refreshLoadingUi, while the others update only their own part of the page.
     */
    @Override
    public void onSuccess(int requestType, BaseBean data) {
        switch (requestType) {
            case 100: {
                TaskListBean taskListBean = data != null ? (TaskListBean) data : null;

                // A task list with at least one item is sorted with mCompatrator and split into
                // the new and daily sections; a null or empty list counts as empty.
                if (taskListBean != null && taskListBean.getData() != null && taskListBean.getData().size() > 0) {
                    loadingMap.put(100, SUCCESS);
                    ArrayList<TaskListBean.TaskMasterBean> list = taskListBean.getData();
                    Collections.sort(list, mCompatrator);
                    splitData(list);
                } else {
                    loadingMap.put(100, NO_DATA);
                }
                refreshLoadingUi();
                break;
            }
            case 101:
                TaskAdvertListBean advertBean = data != null ? (TaskAdvertListBean) data : null;
                // A blocked account hides the reminder switch and the welfare list and shows the
                // notice with its release time; the list data is still stored below.
                if (advertBean != null && advertBean.is_block() == true) {
                    is_block = advertBean.is_block();
                    findViewById(R.id.task_off).setVisibility(View.GONE);
                    findViewById(R.id.task_offText).setVisibility(View.GONE);
                    advertListView.setVisibility(View.GONE);
                    findViewById(R.id.task_block).setVisibility(View.VISIBLE);
                    // The span colours the first five characters, the label prefix, with t1 and
                    // the rest, the release time, with t7; if styling throws, the text is set
                    // without colour.
                    StringBuffer appendTime = new StringBuffer("解禁日期：").append(advertBean.getBlock().getRelease_time());
                    try {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(appendTime.toString());
                        ForegroundColorSpan foreBlack = new ForegroundColorSpan(t1);
                        ForegroundColorSpan foreRed = new ForegroundColorSpan(t7);
                        stringBuilder.setSpan(foreBlack, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.setSpan(foreRed, 5, appendTime.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ((TextView) findViewById(R.id.task_Time)).setText(stringBuilder);
                    } catch (Exception e) {
                        ((TextView) findViewById(R.id.task_Time)).setText(appendTime.toString());
                    }

                } else {
                    advertListView.setVisibility(View.VISIBLE);
                    findViewById(R.id.task_block).setVisibility(View.GONE);
                    // The reminder switch appears and is enabled only once the stored reward count
                    // reaches the threshold in isShow.
                    boolean show = isShow();
                    if (show) {
                        task_off.setVisibility(View.VISIBLE);
                        findViewById(R.id.task_offText).setVisibility(View.VISIBLE);
                        task_off.setEnabled(true);
                    }
                }

                // The advert data is stored in the same adapter that also holds the free coin
                // entries, which come first in the list.
                if (advertBean != null && advertBean.getData() != null && advertBean.getData().size() > 0) {
                    loadingMap.put(101, SUCCESS);
                    taskAdvertAdapter.setDataList(advertBean.getData());
                } else {
                    loadingMap.put(101, NO_DATA);
                }
                refreshLoadingUi();
                break;
            // The returned lines are joined into one toast, one per line; after a non-empty reply,
            // the advert list is fetched again with the user id.
            case 102:
                if (mLoadingDialog != null) {
                    mLoadingDialog.hide();
                }
                if (data != null) {
                    TaskPalmBean bean1 = (TaskPalmBean) data;
                    if (bean1.data != null && bean1.data.size() > 0) {
                        StringBuffer sbf = new StringBuffer();
                        for (String j : bean1.data) {
                            sbf.append(j + "\n");
                        }

                        if (!TextUtils.isEmpty(sbf.toString())) {
                            ToastUtil.showToast(this, sbf.toString());
                        }
                        // A reply with no lines and code 200 shows a failure toast instead.
                        initTaskList();
                    } else if ("200".equals(bean1.getCode())) {
                        ToastUtil.showToast(this, "领取奖励失败");
                    }
                }
                break;
            // Reward reply after a watched video, requested from onActivityResult; it shows the
            // overlay with the reward number formatted into a string resource.
            case 103:
                if (data != null) {
                    VideoRewardInfoBean bean2 = ((VideoRewardBean) data).getData();
                    if (bean2 != null) {
                        showRewardDialog(String.format(getResources().getString(R.string.user_task_video_reward), bean2.getReward_num()));
                    }
                }
                break;
            // The free coin list is kept in mFreeListData because item clicks and the claim reply
            // use it to map positions.
            case GET_FREE_LIST:
                FreeCoinListBean bean = (FreeCoinListBean) data;
                mFreeListData = bean != null ? bean.getData() : null;
                if (mFreeListData != null && mFreeListData.size() > 0) {
                    loadingMap.put(GET_FREE_LIST, SUCCESS);
                    taskAdvertAdapter.setDataListCoin(mFreeListData);
                } else {
                    loadingMap.put(GET_FREE_LIST, NO_DATA);
                }
                refreshLoadingUi();
                break;
            // Only code 200 with a true payload marks the clicked entry with status -1 and rebinds
            // the list; other replies only hide the dialog.
            case GET_REWARD_COINS:
                if (mLoadingDialog != null) {
                    mLoadingDialog.hide();
                }
                if (data != null) {
                    BooleanBean bb = (BooleanBean) data;
                    if (bb != null && "200".equals(bb.getCode()) && bb.isData()) {
                        // The size check keeps a stale position from going out of range when the
                        // list has shrunk after a reload.
                        if (mFreeListData.size() > rewardPostion) {
                            mFreeListData.get(rewardPostion).setStatus_4_user("-1");
                        }
                        taskAdvertAdapter.setDataListCoin(mFreeListData);
                    }
                }
                break;
            // The guide shows only when a video card was bound; with no card, the red dot is
            // closed for good because there is nothing to tap.
            case GET_VIDEO_AD:
                if (bindVideoData(data)) {
                    initGuidView();
                } else {
                    OnceTimePreference.setTaskRedDoteClose(this, true);
                    mIsRedDoteClosed = true;
                }
                refreshLoadingUi();
                break;
            // Both reminder replies go through requestSub, which applies the server value or
            // reverts the local switch.
            case GET_TASK_SUB:
                requestSub(data);
                break;
            case SET_TASK_SUB:
                if (data == null) {
                    ToastUtil.showToast(this, "设置任务提醒失败");
                }
                requestSub(data);
                break;
            default:
                break;
        }

    }

    /**
     * Called as each request starts; after the first load, it shows the blocking dialog once, even
     * when several requests start together.
     */
    @Override
    public void onStart(int requestType) {
        if (!isFirstLoad) {
            if (mLoadingDialog != null && !mLoadingDialog.isShow()) {
                mLoadingDialog.show();
            }
        }
    }

    /**
     * For the four page requests, an error is recorded like any other outcome so that
     * refreshLoadingUi can still reach its four-key check.
     */
    @Override
    public void onError(VolleyError error, int requestType) {
        switch (requestType) {
            case 100:
            case 101:
            case GET_FREE_LIST:
            case GET_VIDEO_AD:
                //数据错误
                loadingMap.put(requestType, ERROR);
                refreshLoadingUi();
                break;
            case SET_TASK_SUB:
                ToastUtil.showToast(this, "设置任务提醒失败");
                // Saving the reminder failed, so the switch drawn in onClick is flipped back to
                // the previous state.
                sub = sub == 1 ? 0 : 1;
                setSubState();
                break;
            // Other failed requests only hide the dialog that onStart may have shown.
            default:
                if (mLoadingDialog != null) {
                    mLoadingDialog.hide();
                }
                break;
        }
    }

    /**
     * True once the private preference file reward holds a reward_count of 5 or more; a missing
     * value counts as 0.
     */
    public boolean isShow() {
        SharedPreferences sp = getSharedPreferences("reward", Context.MODE_PRIVATE);
        int count = sp.getInt("reward_count", 0);
        if (count >= 5) {
            return true;
        }
        return false;
    }

    /**
     * Clears both lists and refills them from the sorted list in order, so each section keeps the
     * sorted order; a section is hidden when it receives nothing.
     */
    public void splitData(ArrayList<TaskListBean.TaskMasterBean> list) {
        if (newList.size() > 0) {
            newList.clear();
        }
        if (dailyList.size() > 0) {
            dailyList.clear();
        }
        for (TaskListBean.TaskMasterBean bean : list) {
            if (bean != null && (NEW_TASK_TYPE.equals(bean.getType()) || GAME_NEW_TASK_TYPE.equals(bean.getType()))) {
                newList.add(bean);
            } else {
                dailyList.add(bean);
            }
        }
        mNewTaskAdapter.setDataList(newList);
        mDailyTaskAdapter.setDataList(dailyList);
        if (newList.size() > 0) {
            findViewById(R.id.new_task_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.new_task_layout).setVisibility(View.GONE);
        }
        if (dailyList.size() > 0) {
            findViewById(R.id.daliy_task_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.daliy_task_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Requests the advert list with only the user id, reusing code 101, so its reply goes through
     * the same block and data handling as the page load.
     */
    private void initTaskList() {
        HashMap<String, String> params = new HashMap<>();
        String userId = "" + AppEngine.getInstance().getUserInfoHelper().getUserId();
        params.put("params[userId]", userId);
        mTaskDao.getTaskAdvertList(params, 101, TAG);
    }

    /**
     * Runs after each page reply but acts only once all four outcomes are present, then clears
     * loadingMap so the next round starts empty.
     */
    public void refreshLoadingUi() {
        if (loadingMap != null && loadingMap.size() == 4) {
            int errorCount = 0;
            int emptyCount = 0;
            // The loop stops at the first SUCCESS and shows content, so the counts are complete
            // only when no request succeeded, which is the case the count checks below are meant
            // for.
            for (int taskType : loadingMap.keySet()) {
                int type = loadingMap.get(taskType);
                if (type == SUCCESS) {
                    mViewAnimator.setDisplayedChild(0);
                    showTopUi();
                    break;
                } else {
                    if (type == ERROR) {
                        errorCount++;
                    } else if (type == NO_DATA) {
                        emptyCount++;
                    }
                }
            }
            // All four keys are present here, so each get returns a value; the welfare section
            // shows when either welfare list has data or the account is blocked.
            if (loadingMap.get(GET_FREE_LIST) == SUCCESS || loadingMap.get(101) == SUCCESS || is_block) {
                welfareLayout.setVisibility(View.VISIBLE);
            } else {
                welfareLayout.setVisibility(View.GONE);
            }
            // On the first load, all errors shows the error child and keeps isFirstLoad true for
            // the retry, while a mix of only errors and empties shows the empty child.
            if (isFirstLoad) {
                isFirstLoad = false;
                //全部为错误信息
                if (errorCount == 4) {
                    // Keeping the flag true means the next initDataList shows the loading child
                    // again instead of the dialog.
                    isFirstLoad = true;
                    mViewAnimator.setDisplayedChild(2);
                    hideTopUi();
                    //全部为错误或无数据
                } else if ((errorCount + emptyCount) == 4) {
                    mViewAnimator.setDisplayedChild(1);
                    //部分请求出错
                } else if (errorCount > 0) {
                    mViewAnimator.setDisplayedChild(0);
                }
            }
            // All four empty shows the empty child at any load, with the top links still offered.
            if (emptyCount == 4) {
                showTopUi();
                mViewAnimator.setDisplayedChild(1);
            }

            // Cleared before the block override, so any reply arriving after this starts a new
            // round.
            loadingMap.clear();

            // A blocked account with nothing else to show still shows content, so the block notice
            // in the welfare section is visible, with both task sections hidden.
            if (is_block && (errorCount == 4 || emptyCount == 4)) {
                mViewAnimator.setDisplayedChild(0);
                welfareLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.new_task_layout).setVisibility(View.GONE);
                findViewById(R.id.daliy_task_layout).setVisibility(View.GONE);
            }

            // The dialog belongs only to later loads, so it is hidden only when isFirstLoad has
            // been cleared.
            if (!isFirstLoad && mLoadingDialog != null) {
                mLoadingDialog.hide();
            }
        }
    }

    /**
     * The shop and second link are shown only when the store url config is non-empty; the divider
     * between them appears only when both are visible.
     */
    public void showTopUi() {
        String f_store_url = UcmManager.getInstance().getConfig("f_store_url");
        if (!TextUtils.isEmpty(f_store_url)) {
            shopMall.setVisibility(View.VISIBLE);
            shopMall.setOnClickListener(this);
            topLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            indiana.setVisibility(View.VISIBLE);
        }
        if (shopMall.getVisibility() == View.VISIBLE && indiana.getVisibility() == View.VISIBLE) {
            topLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when every request failed, so the top links do not show over the error view.
     */
    public void hideTopUi() {
        topLayout.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wallet_shopping_mall_layout) {
            UMengAgent.onEvent(this, "m_w_my_tasks_shop");
            String url = UcmManager.getInstance().getConfig("f_store_url");
            Bundle bundle = new Bundle();
            bundle.putString("VIEWTEMPLET_PARAM_WEBURL", url);
            bundle.putString("VIEWTEMPLET_PARAM_TITLE", "掌豆商城");
            ActivityUtils.next(this, WebViewActivity.class, bundle);
        } else if (id == R.id.wallet_indiana_layout) {
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(this, 13, null);
        } else if (id == R.id.task_off) {
            // The switch flips at once. requestSub or onError flips it back if the server does not
            // confirm; signed out, setTaskSubListData flips it back and opens the sign-in page.
            sub = sub == 1 ? 0 : 1;
            // Saving is attempted right after the local switch is redrawn; the server reply or an
            // error decides whether it stays.
            setSubState();
            setTaskSubListData();
        }
    }

    //總開關是否開啓
    private boolean ucmTrue(String key) {
        // Only the exact value 0 gives false; a null or any other value gives true, and an
        // exception while reading gives false.
        boolean result = false;
        try {
            String string = UcmManager.getInstance().getConfig(key);
            if (!"0".equals(string)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the saved reminder state only when the switch can be shown and the user is signed in;
     * otherwise, sub stays at its default of 0.
     */
    private void getTaskSubListData() {
        if (isShow() && AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            mTaskDao.getTaskSub(params, GET_TASK_SUB, TAG, false);
        }
    }

    /**
     * Signed out, the local flip is undone and the sign-in page opens; signed in, the new sub
     * value is sent as params[sub].
     */
    private void setTaskSubListData() {
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            sub = sub == 1 ? 0 : 1;
            setSubState();
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(this, 0, null);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("params[sub]", sub + "");
            mTaskDao.setTaskSub(params, SET_TASK_SUB, TAG, false);
        }
    }

    /**
     * Takes sub from a TaskSubscribe reply; a null reply or one without data flips sub, which
     * reverts the optimistic change made in onClick.
     */
    private void requestSub(BaseBean data) {
        if (data == null) {
            sub = sub == 1 ? 0 : 1;
            setSubState();
        } else {
            TaskSubscribe bean = (TaskSubscribe) data;
            if (bean != null && bean.getData() != null) {
                sub = bean.getData().getSub();
                setSubState();
            } else {
                sub = sub == 1 ? 0 : 1;
                setSubState();
            }
        }
    }

    /**
     * Draws the switch from sub: 1 uses the on drawable, and any other value uses the off one.
     */
    private void setSubState() {
        if (sub == 1) {
            task_off.setBackgroundResource(R.drawable.on);
        } else {
            task_off.setBackgroundResource(R.drawable.of);
        }
    }

    /**
     * Inflates the reward overlay once and adds it over the content; later calls only make it
     * visible again, and the message text is replaced each time.
     */
    private void showRewardDialog(String money) {
        if (mRewardView == null) {
            mRewardView = LayoutInflater.from(this).inflate(R.layout.fragment_task_reward_dialog, null, false);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRewardView.setVisibility(View.GONE);
                }
            };
            mRewardView.findViewById(R.id.task_reward_get).setOnClickListener(listener);
            mRewardView.setOnClickListener(listener);
            addContentView(mRewardView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        } else {
            mRewardView.setVisibility(View.VISIBLE);
        }
        TextView textView = mRewardView.findViewById(R.id.task_reward_message);
        textView.setText(money);
    }

    /**
     * Code 105 comes from the video card; only RESULT_OK asks AdvertDao for the reward, whose
     * reply arrives as request 103.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 105:
                if (resultCode == RESULT_OK) {
                    mAdvertDao.gainReward(103, TAG);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Orders tasks by weight from high to low, then by create time from newest to oldest; empty
     * fields count as 0.
     */
    private Comparator<TaskListBean.TaskMasterBean> mCompatrator = new Comparator<TaskListBean.TaskMasterBean>() {
        @Override
        public int compare(TaskListBean.TaskMasterBean o1, TaskListBean.TaskMasterBean o2) {
            int result = 0;
            try {
                // For example, weights 5 and 2 give -(5-2) = -3, so the task with weight 5 sorts
                // first.
                int weight1 = TextUtils.isEmpty(o1.getWeight()) ? 0 : Integer.parseInt(o1.getWeight());
                int weight2 = TextUtils.isEmpty(o2.getWeight()) ? 0 : Integer.parseInt(o2.getWeight());
                if (weight1 == weight2) {
                    long createTime1 = TextUtils.isEmpty(o1.getCreate_time()) ? 0 : Long.valueOf(o1.getCreate_time());
                    long createTime2 = TextUtils.isEmpty(o2.getCreate_time()) ? 0 : Long.valueOf(o2.getCreate_time());
                    // With equal weights, the negated comparison puts the larger create time
                    // first; a value that fails to parse makes the pair compare as equal.
                    result = -Long.compare(createTime1, createTime2);
                } else {
                    result = -(weight1 - weight2);
                }
            } catch (Exception e) {

            }
            return result;
        }
    };

}
