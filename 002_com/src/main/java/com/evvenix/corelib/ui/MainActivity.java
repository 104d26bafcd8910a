package com.evvenix.corelib.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androlua.LuaDownloadService;
import com.androlua.LuaHelper;
import com.androlua.LuaParserManage;
import com.androlua.LuaUtils;
import com.evvenix.GlobalDefine;
import com.evvenix.MtaAgent;
import com.evvenix.base.AppEngine;
import com.evvenix.base.FontGradientHelper;
import com.evvenix.base.TemplateHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.component.ComponentContext;
import com.evvenix.corelib.R;
import com.evvenix.corelib.bean.AgreementBean;
import com.evvenix.corelib.net.MainNetHelper;
import com.evvenix.corelib.receiver.PushInitHelper;
import com.evvenix.report.view.DialogOneFragment;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.news.NewsTabFragment;
import com.evvenix.module.sns.news.VideoDownloadHelper;
import com.evvenix.module.sns.topic.EmojiDao;
import com.evvenix.module.sns.topic.fragment.MessageFragment;
import com.evvenix.module.sns.topic.fragment.SquareFragment;
import com.evvenix.module.user.ui.fragment.UserFragment;
import com.evvenix.parser.video.DolitScriptManager;
import com.evvenix.plug.lib.WoquPlugsManager;
import com.evvenix.preference.OnceTimePreference;
import com.evvenix.preference.SharePreferenceManager;
import com.evvenix.report.AppUpgradeManager;
import com.evvenix.report.DevInfoCollectManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.ChannelUtil;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.support.transition.ImageTransitionUtil;
import com.evvenix.ui.BaseActivity;
import com.evvenix.viewtemplet.ui.TemplateEntranceManager;
import com.evvotor.sas.SdkConfig;
import com.evvotor.sas.SdkContext;
import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements AppUpgradeManager.IBaiduMarketManager, PlatformCallBack, ShareContentListener {

    private String TAG = "MainActivity";
    private boolean isFirst = true;
    private static final int CODE_TO_SQUARE = 204;
    GameFragment gameFragment;
    NewsTabFragment mNewsTabFragment;
    SquareFragment mSquareFragment;
    MessageFragment messageFragment;
    UserFragment userFragment;

    private TextView msg_tips;
    private RadioGroup mRadioGroup;

    private Date mLastCloseTime;
    private View mUserSpot;
    private boolean mProtectFromChecked;

    private CompositeDisposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUpgradeManager.getInstance().setBaiduManager(this);
        setContentView(R.layout.activity_main_tabhost);
        setStateTranslucent(R.id.main_content);
        registerMyReceiver();
        hiddenAcitonBar();
        // A failure while building the views is only logged, and the startup steps below still
        // run.
        try {
            initiView();
            changeUserSpotStatus();
            ComponentContext.setContext(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This must be created before getNewAgreement adds to it and before onDestroy disposes it.
        mDisposable = new CompositeDisposable();
        doBackground();
        checkPushAllow();
        getNewAgreement();
    }

    private void doBackground() {
        // These steps run in order on the calling thread. The first exception skips every later
        // step, including the update check.
        try {
            saveAppStartTime();
            ImageTransitionUtil.setExitCallBackCompat(this);
            EmojiDao emojiDao = new EmojiDao();
            emojiDao.init();
            DevInfoCollectManager.getInstance().init(this);
            WoquPlugsManager.getInstance().init(this);
            // The Lua environment and video parser are only set up when the app name is "lol".
            if (GlobalDefine.APP_NAME.equals("lol")) {
                initLuaEnv();
                LuaParserManage.getInstance().checkLuaVideoParser(TAG);
            }
            DolitScriptManager.getInstance().checkUpdate();
            initUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initiView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        if (ThemeUtil.isNight()) {
            mRadioGroup.setBackgroundResource(R.drawable.main_tab_bac_night);
        } else {
            mRadioGroup.setBackgroundResource(R.drawable.main_tab_bac);
        }
        final String newsStr = getString(R.string.main_tab_recommend);
        final String messageStr = getString(R.string.main_tab_message);
        final String gameStr = getString(R.string.main_tab_game);
        final String squareStr = getString(R.string.main_tab_square);
        final String userStr = getString(R.string.main_tab_personal);
        msg_tips = (TextView) findViewById(R.id.msg_tips);
        mUserSpot = findViewById(R.id.user_spot);
        // The message fragment is added up front rather than on first selection, so MsgReceiver
        // can pass messages to it before its tab is ever opened.
        mNewsTabFragment = (NewsTabFragment) getSupportFragmentManager().findFragmentByTag(newsStr);
        gameFragment = (GameFragment) getSupportFragmentManager().findFragmentByTag(gameStr);
        mSquareFragment = (SquareFragment) getSupportFragmentManager().findFragmentByTag(squareStr);
        messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag(messageStr);
        userFragment = (UserFragment) getSupportFragmentManager().findFragmentByTag(userStr);
        if (isFirst && messageFragment == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            messageFragment = new MessageFragment();
            fragmentTransaction.add(R.id.realcontent, messageFragment, messageStr);
            // This does not throw if the state was already saved, at the cost of possibly losing
            // the transaction on restore.
            fragmentTransaction.commitAllowingStateLoss();
            isFirst = false;
        }
        initTemplateListener();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every existing tab fragment is hidden, then only the selected one is shown in
                // the same transaction. Fragments are created on first selection and kept
                // afterwards, tagged with their tab label.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                if (null != mNewsTabFragment) {
                    fragmentTransaction.hide(mNewsTabFragment);
                }
                if (null != gameFragment) {
                    fragmentTransaction.hide(gameFragment);
                }
                if (null != mSquareFragment) {
                    fragmentTransaction.hide(mSquareFragment);
                }
                if (null != messageFragment) {
                    fragmentTransaction.hide(messageFragment);
                }
                if (null != userFragment) {
                    fragmentTransaction.hide(userFragment);
                }
                // In night mode all tab buttons are drawn at half opacity.
                if (ThemeUtil.isNight()) {
                    mRadioGroup.findViewById(R.id.select0).setAlpha(0.5f);
                    mRadioGroup.findViewById(R.id.select1).setAlpha(0.5f);
                    mRadioGroup.findViewById(R.id.select2).setAlpha(0.5f);
                    mRadioGroup.findViewById(R.id.select3).setAlpha(0.5f);
                    mRadioGroup.findViewById(R.id.select4).setAlpha(0.5f);
                } else {
                    mRadioGroup.findViewById(R.id.select0).setAlpha(1f);
                    mRadioGroup.findViewById(R.id.select1).setAlpha(1f);
                    mRadioGroup.findViewById(R.id.select2).setAlpha(1f);
                    mRadioGroup.findViewById(R.id.select3).setAlpha(1f);
                    mRadioGroup.findViewById(R.id.select4).setAlpha(1f);
                }
                mRadioGroup.findViewById(R.id.select2).setVisibility(View.GONE);
                if (isHideSquare()) {
                    mRadioGroup.findViewById(R.id.select2).setVisibility(View.GONE);
                } else {
                    mRadioGroup.findViewById(R.id.select2).setVisibility(View.VISIBLE);
                }
                // Every tab gets gradient style 3 first, and the checked tab is then set to style
                // 4 below.
                FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select0), 3);
                FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select1), 3);
                FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select2), 3);
                FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select3), 3);
                FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select4), 3);
                if (checkedId == R.id.select0) {
                    // Each time tab 0 becomes selected, the recommend guide check (type 2) runs
                    // 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            nextActivity(2);
                        }
                    }, 500);

                    if (mNewsTabFragment == null) {
                        mNewsTabFragment = new NewsTabFragment();
                        fragmentTransaction.add(R.id.realcontent, mNewsTabFragment, newsStr);
                    }

                    fragmentTransaction.show(mNewsTabFragment);
                    FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select0), 4);
                    // The next click on tab 0 or tab 2 consumes this flag instead of triggering a
                    // refresh.
                    mProtectFromChecked = true;
                } else if (checkedId == R.id.select1) {
                    MtaAgent.onEvent(MainActivity.this, "b_zybtj_strategy");
                    if (gameFragment == null) {
                        gameFragment = new GameFragment();
                        fragmentTransaction.add(R.id.realcontent, gameFragment, gameStr);
                    }
                    gameFragment.onVisible();
                    gameFragment.checkAutoInstallPlugs();

                    fragmentTransaction.show(gameFragment);
                    FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select1), 4);
                } else if (checkedId == R.id.select2) {
                    MtaAgent.onEvent(MainActivity.this, "c_zybtj_square");
                    if (mSquareFragment == null) {
                        mSquareFragment = new SquareFragment();
                        fragmentTransaction.add(R.id.realcontent, mSquareFragment, squareStr);
                    }
                    fragmentTransaction.show(mSquareFragment);
                    FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select2), 4);
                    mProtectFromChecked = true;
                } else if (checkedId == R.id.select3) {
                    MtaAgent.onEvent(MainActivity.this, "d_zybtj_message");
                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                        fragmentTransaction.add(R.id.realcontent, messageFragment, messageStr);
                    }
                    fragmentTransaction.show(messageFragment);
                    FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select3), 4);
                } else if (checkedId == R.id.select4) {
                    MtaAgent.onEvent(MainActivity.this, "e_zybtj_me");
                    if (userFragment == null) {
                        userFragment = new UserFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("user_id", AppEngine.getInstance().getUserInfoHelper().getUserId());
                        bundle.putBoolean("is_personal_center", true);
                        userFragment.setArguments(bundle);
                        fragmentTransaction.add(R.id.realcontent, userFragment, userStr);
                    }
                    fragmentTransaction.show(userFragment);
                    FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select4), 4);
                }

                fragmentTransaction.commitAllowingStateLoss();
            }
        });

        UiUtils.findViewById(mRadioGroup, R.id.select0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a RadioButton, the checked-change listener runs before this click listener. A
                // click that just selected this tab therefore only clears the flag, and a later
                // click on the already-selected tab refreshes it.
                if (mProtectFromChecked) {
                    mProtectFromChecked = false;
                } else {
                    // This is non-null here because tab 0 is checked at the end of view setup,
                    // which creates the news fragment.
                    mNewsTabFragment.refreshCurrentTab();
                }
            }
        });
        UiUtils.findViewById(mRadioGroup, R.id.select2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProtectFromChecked) {
                    mProtectFromChecked = false;
                } else {
                    // Clicking this tab while it is unchecked first runs onCheckedChanged, which
                    // creates the square fragment, so it exists by the time this listener
                    // refreshes it.
                    mSquareFragment.refreshCurrentTab();
                }
            }
        });
        ((RadioButton) mRadioGroup.findViewById(R.id.select0)).setChecked(true);

    }

    private boolean isHideSquare() {
        // Pure channels always hide the square tab. Other channels show it when f_hidden_square is
        // empty.
        if (!ChannelUtil.isPureChannel(this)) {
            String hideChannels = UcmManager.getInstance().getConfig("f_hidden_square");
            if (TextUtils.isEmpty(hideChannels)) {
                return false;
            } else {
                String[] channels = hideChannels.split(",");
                if (channels != null) {
                    String curChannel = WalleChannelReader.getChannel(this);
                    for (String channel : channels) {
                        // A match in the configured channel list hides the square tab.
                        if ((channel == null && curChannel == null) || channel.equals(curChannel) || "all".equals(channel)) {
                            return true;
                        }
                    }
                    return false;
                } else
                    return false;
            }
        }
        return true;
    }

    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        ImageTransitionUtil.handleReenter(resultCode, data);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // When the task red dot counts as closed, the user dot is hidden. It is not shown
            // again here.
            case 101:
                if (isTaskRedDoteClosed()) {
                    mUserSpot.setVisibility(View.GONE);
                }
                break;
            // A successful result switches to the square tab, which runs the normal tab-change
            // logic.
            case CODE_TO_SQUARE:
                if (resultCode == RESULT_OK) {
                    ((RadioButton) mRadioGroup.findViewById(R.id.select2)).setChecked(true);
                }
                break;
            // After an OK result the VIP red dot is re-checked, and the result is passed on to the
            // user fragment when it exists.
            case 100:
                if (resultCode == RESULT_OK) {
                    if (isVipRedDoteClosed()) {
                        mUserSpot.setVisibility(View.GONE);
                    }
                    if (userFragment != null) {
                        userFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
            default:
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                if (fragments == null) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    if (fragment != null && fragment.isAdded()) {
                        // The support library packs a fragment index into the upper 16 bits of the
                        // request code, so masking recovers the code the fragment used. For
                        // example, 0x20005 & 0xffff = 5. Because super is not called, every added
                        // fragment receives the result, not just the one that asked.
                        fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
                    }
                }
                break;
        }
    }

    /**
     * 监听back键
     */
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        if (keyCoder == KeyEvent.KEYCODE_BACK) {
            Date cur = new Date();
            // Two back presses less than 2000 ms apart exit the app. Presses at 0 and 1500 ms
            // exit, while presses at 0 and 2500 ms only show the toast again, since every press
            // resets the reference time.
            if (mLastCloseTime != null && (cur.getTime() - mLastCloseTime.getTime() < 2000)) {
                this.exitApp();
            } else {
                ToastUtil.showToast(getApplicationContext(), "再按一次退出程序");
            }
            mLastCloseTime = cur;
            // Returning true consumes the back key, so the default handling never finishes the
            // activity on a single press.
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * This repeats the background, alpha and gradient styling that onCheckedChanged applies, so
     * the bar matches the new theme without a tab change.
     */
    public void onThemeChange() {
        super.onThemeChange();
        if (ThemeUtil.isNight()) {
            mRadioGroup.setBackgroundResource(R.drawable.main_tab_bac_night);
        } else {
            mRadioGroup.setBackgroundResource(R.drawable.main_tab_bac);
        }
        if (mNewsTabFragment != null) {
            mNewsTabFragment.onThemeChanged();
        }
        if (gameFragment != null) {
            gameFragment.onThemeChanged();
        }
        if (mSquareFragment != null) {
            mSquareFragment.onThemeChanged();
        }
        if (messageFragment != null) {
            messageFragment.onThemeChanged();
        }
        if (userFragment != null) {
            userFragment.onThemeChanged();
        }
        if (ThemeUtil.isNight()) {
            mRadioGroup.findViewById(R.id.select0).setAlpha(0.5f);
            mRadioGroup.findViewById(R.id.select1).setAlpha(0.5f);
            mRadioGroup.findViewById(R.id.select2).setAlpha(0.5f);
            mRadioGroup.findViewById(R.id.select3).setAlpha(0.5f);
            mRadioGroup.findViewById(R.id.select4).setAlpha(0.5f);
        } else {
            mRadioGroup.findViewById(R.id.select0).setAlpha(1f);
            mRadioGroup.findViewById(R.id.select1).setAlpha(1f);
            mRadioGroup.findViewById(R.id.select2).setAlpha(1f);
            mRadioGroup.findViewById(R.id.select3).setAlpha(1f);
            mRadioGroup.findViewById(R.id.select4).setAlpha(1f);
        }
        FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select0), 3);
        FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select1), 3);
        FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select2), 3);
        FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select3), 3);
        FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select4), 3);
        // The checked tab gets style 4 again after the reset above, matching what onCheckedChanged
        // sets.
        int checkedId = mRadioGroup.getCheckedRadioButtonId();
        if (checkedId == R.id.select0) {
            FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select0), 4);
        } else if (checkedId == R.id.select1) {
            FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select1), 4);
        } else if (checkedId == R.id.select2) {
            FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select2), 4);
        } else if (checkedId == R.id.select3) {
            FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select3), 4);
        } else if (checkedId == R.id.select4) {
            FontGradientHelper.setFontGradient((RadioButton) mRadioGroup.findViewById(R.id.select4), 4);
        }
    }

    private void exitApp() {
        try {
            // Cleanup failures are ignored here so that finish and the global exit still run.
            try {
                MobclickAgent.onKillProcess(this);
                VideoDownloadHelper.getInstance().pauseAllVideoDownload();
                AppEngine.getInstance().getNotificationDownloadHelper().onDestroy();
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
            } catch (Exception e) {
            }
            finish();
            BaseActivity.exit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        // Each receiver registered in registerMyReceiver is unregistered here. Disposing
        // afterwards stops a pending agreement request from calling back into the destroyed
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
        unregisterReceiver(mNetReceiver);
        if (mMsgReceiver != null) {
            unregisterReceiver(mMsgReceiver);
        }
        WoquPlugsManager.getInstance().onDestory();
        mDisposable.dispose();
        exitApp();
        super.onDestroy();
    }

    private MsgReceiver mMsgReceiver;
    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (("android.net.conn.CONNECTIVITY_CHANGE").equals(action)) {
                // Only fragments that exist and are currently added are told about connectivity
                // changes.
                if (mNewsTabFragment != null && mNewsTabFragment.isAdded()) {
                    mNewsTabFragment.onNetworkChanged();
                }
                if (mSquareFragment != null && mSquareFragment.isAdded()) {
                    mSquareFragment.onNetworkChanged();
                }
            }
        }
    };

    private void registerMyReceiver() {
        mMsgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        // The message receiver listens for an action equal to this app's package name.
        filter.addAction(AndroidApiUtils.getPackageName(this));
        registerReceiver(mMsgReceiver, filter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mNetReceiver, intentFilter);
        // A local broadcast with action "push_init_action" triggers push initialisation, handled
        // by myBroadcastReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, new IntentFilter("push_init_action"));
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if ("push_init_action".equals(intent.getAction())) {
                PushInitHelper.init(MainActivity.this);
            }
        }
    };

    private void initLuaEnv() {
        LuaHelper.getInstance().init(this);
        HashMap<String, String> params = LuaUtils.getLuaRequestParams(null);
        Intent downloadIntent = new Intent(getApplicationContext(), LuaDownloadService.class);
        downloadIntent.putExtra("param", params);
        startService(downloadIntent);
    }

    private class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (messageFragment != null) {
                messageFragment.onMsgReceive(intent);
            }
            boolean showNum = intent.getBooleanExtra("isUpData", false);
            int unReadnum;
            int num;
            try {
                // Integer.parseInt throws on a missing or non-numeric extra, so an absent IM count
                // falls through to the notification and announcement counts.
                unReadnum = Integer.parseInt(intent.getStringExtra("unReadNumFromIm"));
                num = 0;
            } catch (Exception e) {
                int notificationNum;
                int failCount;
                try {
                    notificationNum = Integer.parseInt(intent.getStringExtra("notificationNum"));
                    failCount = 0;
                } catch (Exception e1) {
                    failCount = 1;
                    notificationNum = 0;
                }
                int announcementNum = 0;
                try {
                    announcementNum = Integer.parseInt(intent.getStringExtra("announcementNum"));
                    // When the broadcast reports zero announcements, the count the message
                    // fragment already holds is used instead.
                    if (announcementNum == 0 && messageFragment != null) {
                        announcementNum = messageFragment.getAnnouncementNum();
                    }
                } catch (Exception e1) {
                    failCount++;
                }
                // neither the notification nor the announcement count could be read
                if (2 == failCount) {
                    return;
                }
                // the push's own IM count comes as imNum
                int imNum = 0;
                try {
                    imNum = Integer.parseInt(intent.getStringExtra("imNum"));
                } catch (Exception e1) {
                }
                num = announcementNum + notificationNum + imNum;
                unReadnum = 0;
            }
            // A non-zero summed count replaces the IM count; on the IM path num is 0, so the
            // parsed IM count is kept.
            if (0 != num) {
                unReadnum = num;
            }
            long cur = System.currentTimeMillis();
            // The badge is updated at most once per 500 ms. A broadcast arriving inside that
            // window changes nothing on screen, though the message fragment still got it above.
            if (cur - lastTimeReceive > 500) {
                lastTimeReceive = cur;
                // The badge is shown only when the sender asked for it and the count is positive.
                // Counts above 99 display as "99+", and any other case hides the badge.
                if (showNum && msg_tips != null && unReadnum > 0) {
                    msg_tips.setVisibility(View.VISIBLE);
                    if (99 < unReadnum) {
                        msg_tips.setText("99+");
                    } else {
                        msg_tips.setText("" + unReadnum);
                    }
                } else {
                    if (null != msg_tips) {
                        msg_tips.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private long lastTimeReceive = 0;

    protected void onRestart() {
        super.onRestart();
    }

    public void initUpdate() {
        if (!isFinishing()) {
            AppUpgradeManager.getInstance().checkUpdate(this, new AppUpgradeManager.AppUdateListener() {
                @Override
                public void isUpdating(boolean isUpdating) {
                }
            }, false);
        }
    }

    public void saveAppStartTime() {
        new Thread(new Runnable() {
            public void run() {
                SharedPreferences sp = getSharedPreferences("device_start", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // The time is stored in seconds since the epoch, written from a separate thread.
                editor.putLong("app_start_time", System.currentTimeMillis() / 1000);
                editor.apply();
            }
        }).start();
    }

    public void advertShowFinsh() {
        super.advertShowFinsh();
    }

    // type 0: user guide, 1: game guide, otherwise: recommend guide
    private void nextActivity(int type) {
        // A guide is shown only when f_launch_guide is non-empty and not "0", and the stored flag
        // for that guide type is not "1". Type 0 is the user guide, 1 the game guide, and any
        // other value the recommend guide.
        String guideAction = UcmManager.getInstance().getConfig("f_launch_guide");
        if (!TextUtils.isEmpty(guideAction) && !"0".equals(guideAction)) {
            SharedPreferences sp = getSharedPreferences("guide_game", MODE_PRIVATE);
            boolean goToGuide;
            if (type == 0) {
                goToGuide = !"1".equals(sp.getString("userGuide", ""));
            } else if (type == 1) {
                goToGuide = !"1".equals(sp.getString("gameGuide", ""));
            } else {
                goToGuide = !"1".equals(sp.getString("recommedGuide", ""));
            }

            if (goToGuide) {
                Intent intent = new Intent(this, GuideAcitity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                // The type is sent twice under the same key "type", once directly and once through
                // the bundle, with the same value both times.
                intent.putExtra("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
            }
        }
    }

    private void changeUserSpotStatus() {
        boolean canClose = isVipRedDoteClosed();
        boolean canTaskClose = isTaskRedDoteClosed();
        // The user dot is hidden only when both the VIP and the task red dots count as closed.
        if (canClose && canTaskClose) {
            mUserSpot.setVisibility(View.GONE);
        } else {
            mUserSpot.setVisibility(View.VISIBLE);
        }
    }

    //会员红点
    private boolean isVipRedDoteClosed() {
        //是否向用户展示过红点
        boolean isTypeCanClose = OnceTimePreference.isVipRedDoteClose(this);
        //UCM是否控制VIP的展示（会员入口控制）
        String isOpenVip = UcmManager.getInstance().getConfig("f_config_myvip");
        // The VIP dot counts as closed once it has been shown, or whenever f_config_myvip is not
        // "1".
        return isTypeCanClose || (!"1".equals(isOpenVip));
    }

    //任务红点
    private boolean isTaskRedDoteClosed() {
        // The task dot counts as closed once it has been shown, or when f_config_task is not "1".
        // With the task config on, it is also closed when f_ch_config_task_off lists the current
        // channel or "all". For example, "a,all" closes it for every channel.
        boolean isTypeTaskCanClose = OnceTimePreference.isTaskRedDoteClose(this);
        if (!isTypeTaskCanClose) {
            String isOpenTask = UcmManager.getInstance().getConfig("f_config_task");
            String notCloseChannel = UcmManager.getInstance().getConfig("f_ch_config_task_off");
            if ("1".equals(isOpenTask)) {
                // With the task config on and no channel list, the dot stays open.
                if (TextUtils.isEmpty(notCloseChannel)) {
                    return false;
                } else {
                    String[] notCloseChannels = notCloseChannel.split(",");
                    if (notCloseChannels != null && notCloseChannels.length != 0) {
                        String curChannel = WalleChannelReader.getChannel(this);
                        for (String channel : notCloseChannels) {
                            if (channel == null) {
                                if (curChannel == null) {
                                    return true;
                                }
                            } else {
                                if ("all".equals(channel) || channel.equals(curChannel)) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void baiduCheckUpdate() {
    }

    public void initTemplateListener() {
        // The template helper is created once and stored in AppEngine, so later calls reuse it.
        // It is stored here, before the tabs that read it are built; its data load runs on a new
        // thread.
        TemplateHelper helper = AppEngine.getInstance().getTemplateHelper();
        if (helper == null) {
            helper = new TemplateEntranceManager();
            helper.setmContext(MainActivity.this);
            AppEngine.getInstance().setTemplateHelper(helper);
        }
        final TemplateHelper templateHelper = helper;
        new Thread(new Runnable() {

            @Override
            public void run() {
                templateHelper.preLoad();
                templateHelper.setClickListener(new TemplateClickListener());
            }
        }).start();
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType type) {
        // Share callbacks are forwarded only while the news tab is checked.
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.select0) {
            mNewsTabFragment.onPlatformAction(actionType, type);
        }
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType type) {
        if (mRadioGroup.getCheckedRadioButtonId() == R.id.select0) {
            return mNewsTabFragment.getShareContent(type);
        }
        // Outside the news tab there is no share content.
        return null;
    }


    private void initSpecialAdvert() {
        try {
            if (isOpen("f_special_advert_three")) {
                SdkConfig config = new SdkConfig.Builder().setAppId("YOUR_APP_ID").setAppSecret("YOUR_APP_SECRET").setApiHostUrl("http://s.91admax.com/api.htm").build();
                SdkContext.init(this, config);
            }
        } catch (Exception e) {
        }
    }

    private boolean isOpen(String key) {
        String open = UcmManager.getInstance().getConfig(key);
        // A config key counts as open only when its value is exactly "1".
        return "1".equals(open);
    }

    private void checkPushAllow() {
        // The permission dialog is shown only once. Its flag is saved right after showing it, so
        // dismissing it without choosing leaves push_msg_is_allow at its default of false.
        if (SharePreferenceManager.getBooleanData("home_push_action_show", false)) {
            boolean isPushAllow = SharePreferenceManager.getBooleanData("push_msg_is_allow", false);
            if (isPushAllow) {
                PushInitHelper.init(MainActivity.this);
            }
        } else {
            final DialogOneFragment dialog = AnzoUiDialogManager.initDialog1();
            dialog.setContentMessage("是否允许掌游宝向您推送资讯或评论提醒的相关信息？");
            dialog.setLeftButtonMessage("拒绝");
            dialog.setRightButtonMessage("允许");
            dialog.setLeftClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(MainActivity.this, "已拒绝推送，后续您可以在设置中进行修改");
                    SharePreferenceManager.saveData("push_msg_is_allow", false);
                    dialog.dismiss();
                }
            });
            dialog.setRightClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(MainActivity.this, "已开启推送，后续您可以在设置中进行修改");
                    SharePreferenceManager.saveData("push_msg_is_allow", true);
                    PushInitHelper.init(MainActivity.this);
                    dialog.dismiss();
                }
            });
            dialog.showStyleDialog(MainActivity.this);
            SharePreferenceManager.saveData("home_push_action_show", true);
        }
    }

    private void getNewAgreement() {
        // The request runs on the IO scheduler and its result is handled on the main thread.
        // Errors are ignored.
        mDisposable.add(MainNetHelper.INSTANCE.getNewAgreement().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Result<AgreementBean>>() {
            @Override
            public void accept(Result<AgreementBean> data) throws Exception {
                if (data != null) {
                    AgreementBean bean = data.getData();
                    if (bean != null) {
                        // The version and title are saved whenever a bean arrives, but the
                        // agreement text is saved only when it is non-empty.
                        SharePreferenceManager.saveData("agreement_version", Long.valueOf(bean.getVersion()));
                        String agreement = bean.getContent();
                        if (!TextUtils.isEmpty(agreement)) {
                            SharePreferenceManager.saveData("new_agreement", agreement);
                        }
                        SharePreferenceManager.saveData("agreement_title", bean.getTitle());
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
