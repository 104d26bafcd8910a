/*
 * Builds the settings screen and routes every row through this activity's onClick, which
 * dispatches by view id. initViews shows or hides rows based on login state, the user's privilege
 * string and remote config flags, and sets the toggle states from stored preferences. Cache
 * clearing adds up several cache locations, asks for confirmation, deletes on a background thread
 * and reports back through mHandler, which dismisses the progress dialog held in mPD. Logging out
 * sends a server request, clears local session state and finishes with RESULT_OK; back and Up also
 * return RESULT_OK while a user is still signed in.
 */
package com.evvenix.module.user.ui.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.ConfigDefine;
import com.evvenix.GlobalDefine;
import com.evvenix.MtaAgent;
import com.evvenix.UMengAgent;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.URLHelper;
import com.evvenix.database.NetCacheDBTask;
import com.evvenix.report.view.DialogOneFragment;
import com.evvenix.feedback.ui.activity.FeedBackActivity;
import com.evvenix.gamebind.UserBindInfoManager;
import com.evvenix.helper.LevitateViewHelper;
import com.evvenix.helper.SaveNetworkEnableHelper;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.module.user.R;
import com.evvenix.preference.SharePreferenceManager;
import com.evvenix.push.PushHelper;
import com.evvenix.report.AppUpgradeManager;
import com.evvenix.share.ShareManager;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.BaseActivity;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;

public class SettingActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Suffix appended to getFilesDir(). getCacheTotal and clearWebViewCache both build their path
     * from it, so changing it moves both the measured location and the deleted one.
     */
    private static final String APP_CACAHE_DIR = "/webcache";
    /**
     * Suffix appended to getCacheDir(). getCacheTotal uses this constant, but clearWebViewCache
     * writes the same "/webviewCache" literal itself, so the two must be kept equal by hand.
     */
    private static final String WEBVIEW_CACAHE_DIR = "/webviewCache";

    /**
     * Progress dialog shown while caches are cleared. It is created in the clear-cache confirm
     * handler and dismissed by mHandler on message 1, or in onDestroy if the activity goes away
     * first.
     */
    private ProgressDialog mPD;

    private TextView mClearCacheTV;
    private TextView mVersion;
    private TextView mLogOffTV;
    private TextView mDataVersion;
    private TextView pushMsgTv;
    private RelativeLayout rlPushMsg;

    View inviteView;

    /**
     * Time in milliseconds of the last accepted clear-cache tap. Because the field is static, the
     * one-second debounce in showClearCache spans every instance of this activity.
     */
    public static long mClearCacheTime;

    TextView logout; // 退出登录按钮

    View mPersonalRl; // 个人信息设置
    View mAccountRl; // 账户设置
    View mBlackRl; // 黑名单设置
    View mNightRl; // 夜间模式设置
    View mSaveNetworkR1; // 省流量模式
    View mClearCacheRl; // 清理缓存设置
    View mFeedBackRl; // 反馈设置
    View mDataUpateRl; // 数据更新设置
    View mUpateRl; // APP更新设置
    View mAboutRl; // 关于设置

    View changeEnviroR1;
    View showUcmConfigR1;
    View showOtherConfigR1;
    View mRootRl; // 设置是否显示Root权限框
    private View mNightMode; // 是否是夜间模式
    View mHardWareRl; // 硬件加速
    private View mHardWareMode; // 是否启用硬件加速
    private View mSaveNetwork; // 是否是省流量模式

    /**
     * Two-button dialog used for both the logout and the clear-cache confirmations. Each show
     * dismisses a still-visible earlier dialog before building a new one.
     */
    private DialogOneFragment mStyle2Dialog;
    /**
     * Push permission dialog. It is built on first use and then reused, so its two listeners are
     * created once.
     */
    private DialogOneFragment pushAllowDialog;

    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, because initViews looks up every view by id.
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.app_setting));
        setContentView(R.layout.activity_setting);
        setActionBar();
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 重启后隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    public void onDestroy() {
        // mPD is non-null only after a clear has been started; dismissing it here keeps the dialog
        // from outliving the window.
        if (mPD != null) {
            mPD.dismiss();
        }
        super.onDestroy();
    }

    private void initViews() {

        logout = (TextView) findViewById(R.id.logout);
        // When signed out, both the personal section and the logout button are hidden. The click
        // listener is still attached to the hidden button.
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            findViewById(R.id.personal_setting).setVisibility(View.GONE);
            logout.setVisibility(View.GONE);// 如果没有登陆的话就不显示退出登陆按钮
        }
        logout.setOnClickListener(this);

        mPersonalRl = findViewById(R.id.personal_info_setting);
        mPersonalRl.setOnClickListener(this);

        mHardWareRl = findViewById(R.id.hard_ware_setting);
        mHardWareRl.setOnClickListener(this);

        mAccountRl = findViewById(R.id.account_setting);
        mAccountRl.setOnClickListener(this);

        mBlackRl = findViewById(R.id.black_list_setting);
        mBlackRl.setOnClickListener(this);

        mNightRl = findViewById(R.id.night_modle_setting);
        mNightRl.setOnClickListener(this);
        // A remote config value of "0" hides the night-mode row. Any other value leaves the row
        // visible, and so does a missing value, because "0".equals(null) is false. The same check
        // is applied again further down.
        mNightRl.setVisibility("0".equals(UcmManager.getInstance().getConfig("f_daynight_switch")) ? View.GONE
                : View.VISIBLE);

        mSaveNetworkR1 = findViewById(R.id.save_network_setting);
        mSaveNetworkR1.setOnClickListener(this);

        mClearCacheRl = findViewById(R.id.clear_cache);
        mClearCacheRl.setOnClickListener(this);

        mFeedBackRl = findViewById(R.id.feedback);
        mFeedBackRl.setOnClickListener(this);

        mDataUpateRl = findViewById(R.id.data_update);
        mUpateRl = findViewById(R.id.update);
        mUpateRl.setOnClickListener(this);
        mAboutRl = findViewById(R.id.about);
        mAboutRl.setOnClickListener(this);

        mRootRl = findViewById(R.id.evvenix_root);
        mRootRl.setOnClickListener(this);

        mLogOffTV = ((TextView) findViewById(R.id.log_off));
        mLogOffTV.setOnClickListener(this);


        // The account-deletion row is shown only to a signed-in user.
        if (!AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            mLogOffTV.setVisibility(View.GONE);
        } else {
            mLogOffTV.setVisibility(View.VISIBLE);
        }
        // The root-permission row is shown only when a user object exists and its getPrivilege()
        // equals "1". A null user or any other value hides it. onClick repeats this check before
        // opening RootActivity.
        if (AppEngine.getInstance().getUserInfoHelper().getUser() == null ||
                !"1".equals(AppEngine.getInstance().getUserInfoHelper().getUser().getPrivilege())) {
            mRootRl.setVisibility(View.GONE);
        } else {
            mRootRl.setVisibility(View.VISIBLE);
        }
        if ("0".equals(UcmManager.getInstance().getConfig("f_daynight_switch"))) {
            mNightRl.setVisibility(View.GONE);
        }
        mNightMode = findViewById(R.id.night_modle_setting_arrow);
        // Each toggle arrow shows on or off through its selected state. Night mode is read from
        // ThemeUtil, hardware acceleration from the "true"/"false" preference string, and
        // save-network from its helper with false as the default.
        mNightMode.setSelected(ThemeUtil.isNight());

        mHardWareMode = findViewById(R.id.hard_ware_setting_arrow);
        mHardWareMode.setSelected("true".equals(getDefaultHardWare()));

        mSaveNetwork = findViewById(R.id.save_network_setting_arrow);
        mSaveNetwork.setSelected(SaveNetworkEnableHelper.getSaveNetworkEnable(this,false));

        inviteView = findViewById(R.id.invite_layout);
        inviteView.setOnClickListener(this);

        // The invite row follows the same remote-flag rule as night mode: only "0" hides it.
        inviteView.setVisibility("0".equals(UcmManager.getInstance().getConfig("f_config_user_invite")) ? View.GONE
                : View.VISIBLE);

        changeEnviroR1 = findViewById(R.id.changeEnvir);
        showUcmConfigR1 = findViewById(R.id.showUcmConfig);
        showOtherConfigR1 = findViewById(R.id.showOtherConfig);

        changeEnviroR1.setOnClickListener(this);
        showUcmConfigR1.setOnClickListener(this);
        showOtherConfigR1.setOnClickListener(this);

        // The three tester rows use the same privilege rule as the root row. When the rows should
        // be hidden, all three change only if the environment row is currently visible, so that
        // one row's state decides for the other two.
        if (AppEngine.getInstance().getUserInfoHelper().getUser() == null ||
                !"1".equals(AppEngine.getInstance().getUserInfoHelper().getUser().getPrivilege())) {
            // 关闭测试人员入口
            if (changeEnviroR1.getVisibility() == View.VISIBLE) {
                changeEnviroR1.setVisibility(View.GONE);
                showUcmConfigR1.setVisibility(View.GONE);
                showOtherConfigR1.setVisibility(View.GONE);
            }
        } else {
            changeEnviroR1.setVisibility(View.VISIBLE);
            showUcmConfigR1.setVisibility(View.VISIBLE);
            showOtherConfigR1.setVisibility(View.VISIBLE);
        }
        // The data version row is shown and clickable only in data-update mode. Its click branch
        // in onClick does nothing.
        if (ConfigDefine.isDataUpdateMode()) {
            mDataVersion = (TextView) findViewById(R.id.data_version);
            mDataVersion.setText("当前版本"
                    + AndroidApiUtils.getDataVersion(this));
            mDataUpateRl.setOnClickListener(this);
        } else {
            mDataUpateRl.setVisibility(View.GONE);
        }

        mVersion = (TextView) findViewById(R.id.version);
        mVersion.setText("v" + AndroidApiUtils.getVersionName(this));
        mClearCacheTV = (TextView) this.findViewById(R.id.clear_cache_tv);

        // getCacheTotal walks every cache location and runs twice here when the total is non-zero.
        // A total of 0 leaves the layout's default text in place.
        if (getCacheTotal() != 0) {
            mClearCacheTV.setText(FileUtils.formateFileSizeDesc(getCacheTotal()));
        }

        rlPushMsg = (RelativeLayout) findViewById(R.id.rl_push_msg);
        rlPushMsg.setOnClickListener(this);
        pushMsgTv = (TextView) findViewById(R.id.push_msg_tv);
        // The push label reflects the stored "push_msg_is_allow" flag, which counts as false if it
        // was never saved. showPushAllowDialog is the only place in this class that changes it.
        boolean isAllow = SharePreferenceManager.getBooleanData("push_msg_is_allow", false);
        pushMsgTv.setText(isAllow ? "开启" : "关闭");

        // 导出ANR日志文件
        findViewById(R.id.evvenix_log).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            // Exports the ANR trace file. A missing, unreadable or empty file each
                            // stops with its own toast. Otherwise the file is copied to
                            // GlobalDefine.APP_PATH + "traces.txt", and any exception during the
                            // checks or the copy shows the failure toast.
                            File file = new File("/data/anr/traces.txt");
                            if (!file.exists()) {
                                ToastUtil.showToast(SettingActivity.this,
                                        "目标文件不存在");
                                return;
                            } else {
                                if (!file.canRead()) {
                                    ToastUtil.showToast(SettingActivity.this,
                                            "目标不能访问");
                                    return;
                                } else {
                                    if (file.length() <= 0) {
                                        ToastUtil.showToast(
                                                SettingActivity.this, "暂无日志可用");
                                        return;
                                    } else {
                                        Log.e("file", file.canRead() + "");

                                        FileUtils
                                                .copyFiles(
                                                        file,
                                                        new File(
                                                                GlobalDefine.APP_PATH
                                                                        + "traces.txt"));
                                        ToastUtil.showToast(
                                                SettingActivity.this, "日志生成成功");
                                    }
                                }
                            }

                        } catch (Exception e) {
                            ToastUtil.showToast(SettingActivity.this,
                                    "日志生成失败");
                        }

                    }

                });

    }

    /**
     * Preferences file that stores the hardware-acceleration flag as the string "true" or "false"
     * under the key "P_HARDWARE".
     */
    protected static final String PLAY_SETTING = "PLAY_SETTING";

    /**
     * Returns "false" when the key was never written, so a fresh install starts with the toggle
     * off.
     */
    public String getDefaultHardWare() {
        return getSharedPreferences(PLAY_SETTING, MODE_PRIVATE).getString(
                "P_HARDWARE", "false");
    }

    /**
     * commit() writes synchronously, so a getDefaultHardWare call made right after already sees
     * the new value.
     */
    public void setHardWare(String hardWare) {
        SharedPreferences.Editor editor = getSharedPreferences(PLAY_SETTING, MODE_PRIVATE).edit();
        editor.putString("P_HARDWARE", hardWare);
        editor.commit();// 提交
    }

    private void showExitDialog() {
        if (mStyle2Dialog != null && mStyle2Dialog.isShowing()) {
            mStyle2Dialog.dismiss();
        }
        // On confirm, sendLogoutReq runs before logout(), so the request is built while the user
        // is still signed in locally. logout() then finishes the activity, and the dialog is
        // dismissed last.
        mStyle2Dialog = AnzoUiDialogManager.initDialog2();
        mStyle2Dialog.setContentMessage("提示");
        mStyle2Dialog.setDescribtionMessage("确定要退出登录吗？");
        mStyle2Dialog.setLeftButtonMessage("取消");
        mStyle2Dialog.setRightButtonMessage("确认");
        mStyle2Dialog.setRightClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                //退出登录接口
                sendLogoutReq();
                logout();
                mStyle2Dialog.dismiss();
            }
        });
        mStyle2Dialog.showStyleDialog(this);
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every row. Most branches first record an analytics event, then
        // navigate or toggle a setting.
        int id = v.getId();
        if (id == R.id.logout) {// 退出登录
            UMengAgent.onEvent(this, "m_w_logout");
            if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                showExitDialog();
            }
        } else if (id == R.id.personal_info_setting) {// 个人信息设置
            UMengAgent.onEvent(this, "m_w_userInfo");
            ActivityUtils.next(this, UserInfoActivity.class);
        } else if (id == R.id.hard_ware_setting) {// 硬件加速
            MtaAgent.onEvent(this, "hard_ware_setting");
            // The arrow is set to the opposite of the stored value, and then the stored value is
            // flipped. For example, stored "false" makes the arrow selected and the stored value
            // becomes "true", so the two stay in step.
            mHardWareMode.setSelected(!"true".equals(getDefaultHardWare()));
            setHardWare("true".equals(getDefaultHardWare()) ? "false" : "true");
        } else if (id == R.id.account_setting) {// 账户设置
            UMengAgent.onEvent(this, "m_w_bind");
            ActivityUtils.next(this, UserAccountActivity.class);
        } else if (id == R.id.black_list_setting) { // 个人中心-黑名单-json
            UMengAgent.onEvent(this, "m_w_blacklist");
            AppEngine.getInstance().getTopicHelper()
                    .gotoPage(this, 8, null);
        } else if (id == R.id.feedback) {// 反馈
            UMengAgent.onEvent(this, "m_w_setting_feedback");
            ActivityUtils.next(this, FeedBackActivity.class);
        } else if (id == R.id.about) {// 关于
            UMengAgent.onEvent(this, "m_w_setting_aboutus");
            AppEngine.getInstance().getUserInfoHelper()
                    .gotoExternalPage(this, 0, null);
        } else if (id == R.id.evvenix_root) {// 权限管理
            // Re-checks the privilege even though the row is hidden for other users, so an
            // unexpected click does nothing.
            if (AppEngine.getInstance().getUserInfoHelper().getUser() == null ||
                    !"1".equals(AppEngine.getInstance().getUserInfoHelper().getUser().getPrivilege())) {
                return;
            }
            ActivityUtils.next(getCurrentActivity(),
                    RootActivity.class);
        } else if (id == R.id.clear_cache) {// 清理缓存
            UMengAgent.onEvent(this, "m_w_setting_clean");
            showClearCache();
        } else if (id == R.id.update) {// 更新
            UMengAgent.onEvent(this, "m_w_setting_checkupdate");
            checkUpdate();
        } else if (id == R.id.changeEnvir) {// 切换环境
            AppEngine.getInstance().getUserInfoHelper()
                    .gotoExternalPage(this, 2, null);
        } else if (id == R.id.showUcmConfig) {
            // Both config rows open the same external page 4 and differ only in the
            // extra_config_type value put in the bundle.
            Bundle bundle = new Bundle();
            bundle.putInt("extra_config_type", 0);
            AppEngine.getInstance().getUserInfoHelper()
                    .gotoExternalPage(this, 4, bundle);
        }else if (id == R.id.showOtherConfig) {
            Bundle bundle = new Bundle();
            // 1 其他配置配置, 0 ucm配置
            bundle.putInt("extra_config_type", 1);
            AppEngine.getInstance().getUserInfoHelper()
                    .gotoExternalPage(this, 4, bundle);
        } else if (id == R.id.invite_layout) { // 立即邀请
            UMengAgent.onEvent(this, "m_w_setting_invite");
            if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                AppEngine.getInstance().getUserInfoHelper()
                        .gotoExternalPage(this, 3, null);
            } else {
                // Not logged in: the login page is opened for a result under request code 801;
                // onActivityResult goes on to the invite page once the user has signed in.
                AppEngine.getInstance().getTopicHelper()
                        .gotoExternalPageForResult(this, 0, null,
                                801);
            }

        } else if (id == R.id.data_update) {
            // 数据更新项点击不做处理
        } else if (R.id.night_modle_setting == v.getId()) {
            // Flips the theme, then sends the change notification. onThemeChange below re-tints
            // this screen's views when a theme change reaches it.
            ThemeUtil.changeTheme(this, !ThemeUtil.isNight());
            notifyThemeChange();
        } else if (R.id.save_network_setting == v.getId()) { // 点击了省流量模式按钮
            // The boolean returned by the helper becomes the arrow's new state, so the arrow
            // follows what the helper reports rather than the old arrow state.
            boolean isSaveNetwork = SaveNetworkEnableHelper.setSaveNetworkEnable(this);
            MtaAgent.onEvent(this, "e_zybtj_setting_saving");
            mSaveNetwork.setSelected(isSaveNetwork);
        } else if (R.id.rl_push_msg == v.getId()) {
            showPushAllowDialog();
        } else if (R.id.log_off == v.getId()) {
            UMengAgent.onEvent(this, "m_w_cancellation");
            ActivityUtils.next(this, LogOffAgreementActivity.class);
        }
    }

    private void showPushAllowDialog() {
        // Built only on the first call; later calls just show the existing dialog again.
        if (pushAllowDialog == null){
            pushAllowDialog = AnzoUiDialogManager.initDialog1();
            pushAllowDialog.setContentMessage("是否允许掌游宝向您推送资讯或评论提醒的相关信息？");
            pushAllowDialog.setLeftButtonMessage("拒绝");
            pushAllowDialog.setRightButtonMessage("允许");
            pushAllowDialog.setLeftClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reject acts only if push was allowed. It stores false, unbinds the push
                    // alias for the current user id and updates the label. Rejecting while push is
                    // already off just closes the dialog.
                    if (SharePreferenceManager.getBooleanData("push_msg_is_allow", false)){
                        SharePreferenceManager.saveData("push_msg_is_allow", false);
                        PushHelper.unBindAlias(SettingActivity.this, AppEngine.getInstance().getUserInfoHelper().getUserId());
                        pushMsgTv.setText("关闭");
                    }
                    pushAllowDialog.dismiss();
                }
            });
            pushAllowDialog.setRightClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Allow acts only if push was off. It stores true, sends the local
                    // "push_init_action" broadcast to any registered receiver and updates the
                    // label. No alias is bound here.
                    if (!SharePreferenceManager.getBooleanData("push_msg_is_allow", false)){
                        SharePreferenceManager.saveData("push_msg_is_allow", true);
                        LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("push_init_action"));
                        pushMsgTv.setText("开启");

                    }
                    pushAllowDialog.dismiss();
                }
            });
        }
        pushAllowDialog.showStyleDialog(SettingActivity.this);
    }

    public void showClearCache() {
        // Debounce: a tap less than 1000 ms after the last accepted one is dropped. For example,
        // with the last accepted tap at 10000, a tap at 10800 gives 800 and is ignored; a tap at
        // 11200 gives 1200, proceeds and becomes the new mark.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mClearCacheTime > 1 * 1000) {
            mClearCacheTime = currentTime;
            // Whether there is anything to clear is judged by the formatted size text being
            // exactly "0", not by the numeric total.
            if (!FileUtils.formateFileSizeDesc(getCacheTotal()).equals("0")) {
                showClearCacheDialog();
            } else {
                ToastUtil.showToast(SettingActivity.this, getResources()
                        .getString(R.string.no_cache));
            }
        }
    }

    private long getCacheTotal() {
        // Adds up three directories, the net cache database file, the two web cache paths and the
        // image loader's disc cache directory. Every call walks all of them again, and the result
        // is in bytes as returned by FileUtils.
        long totalCache = 0;
        totalCache += FileUtils.getDirectorySize(GlobalDefine.IMAGE_DIR);
        totalCache += FileUtils.getDirectorySize(GlobalDefine.CACHE_DIR);
        totalCache += FileUtils.getDirectorySize(GlobalDefine.JSON_DIR);
        totalCache += FileUtils
                .getFileSize(GlobalDefine.DB_DIR + "netcache.db");

        totalCache += FileUtils.getFileSize(getCacheDir().getAbsolutePath()
                + WEBVIEW_CACAHE_DIR);
        totalCache += FileUtils.getFileSize(getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIR);
        totalCache += FileUtils.getDirectorySize(ImageLoader.getInstance().getDiscCacheDirectory()
                .getPath());
        return totalCache;
    }

    private void showClearCacheDialog() {
        if (mStyle2Dialog != null && mStyle2Dialog.isShowing()) {
            mStyle2Dialog.dismiss();
        }
        mStyle2Dialog = AnzoUiDialogManager.initDialog2();
        mStyle2Dialog.setContentMessage("提示");
        // The message re-measures the cache, so the size shown is current when the dialog opens.
        mStyle2Dialog.setDescribtionMessage("确定要清理缓存(" + FileUtils.formateFileSizeDesc(getCacheTotal()) + ")吗?");
        mStyle2Dialog.setLeftButtonMessage("取消");
        mStyle2Dialog.setRightButtonMessage("确认");
        mStyle2Dialog.setRightClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mClearCacheTV.setText("");
                // The size label is cleared first. The spinner is made non-cancelable, so the user
                // cannot dismiss it while files are still being deleted.
                mPD = new ProgressDialog(SettingActivity.this,
                        R.style.clear_progress_dialog);
                mPD.setMessage("清理中...");
                mPD.setCancelable(false);
                mPD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                mPD.setIndeterminate(true);
                mPD.show();
                // Deletion runs off the main thread. All four steps sit in one try, so a failure
                // skips the remaining steps but still reaches the message below.
                new Thread(new Runnable() {// 清理缓存功能

                    @Override
                    public void run() {
                        try {
                            ImageLoader.getInstance().clearDiskCache();
                            FileUtils.cleanCaches(SettingActivity.this);
                            NetCacheDBTask.clearCache(SettingActivity.this);
                            clearWebViewCache();
                        } catch (Exception e) {

                        } catch (OutOfMemoryError e) {

                        }
                        // This line is reached whether or not clearing threw, so the progress
                        // dialog is always dismissed; the toast shown by mHandler reads as success
                        // either way.
                        mHandler.sendEmptyMessage(1);
                    }
                }).start();
                mStyle2Dialog.dismiss();
            }
        });

        mStyle2Dialog.showStyleDialog(SettingActivity.this);
    }

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs there and
     * may touch views. Only what == 1 is handled.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtil.showToast(getApplicationContext(), "清理成功");
                    if (mPD != null) {
                        mPD.dismiss();
                    }
                    break;
            }

        }

    };

    private void logout() {
        // getUserId() is read for the push unbind before the helper's logout() runs. The lines
        // after it clear session-wide state: share info, the face package list, bind info, the IM
        // session and the floating view.
        PushHelper.unBindAlias(this, AppEngine.getInstance().getUserInfoHelper().getUserId());
        AppEngine.getInstance().getUserInfoHelper().logout();
        ShareManager shareManager = new ShareManager(this);
        shareManager.clearInfo();
        AppEngine.mFacePackageListBean = null;
        UserBindInfoManager.resetBindInfo();
        AppEngine.getInstance().getTopicHelper().logoutIM();
        LevitateViewHelper.getInstance().closeLevitateView();
        // The caller receives RESULT_OK, the same code that the back and Up paths return while a
        // user is signed in.
        setResult(RESULT_OK);
        finish();
    }
    /**
     * The reply is ignored: the dialog signs out locally at once (the request already carries the
     * token), so the local logout never depends on the server answering.
     */
    private void sendLogoutReq() {
        // The parameters carry only the api name "user.logout", and the request is posted to
        // URLHelper.USER_API_URL.
        Map<String, String> params = new Hashtable<>();
        params.put("api", "user.logout");
        GameApiClient.postReqWithUrl(params, "LoginActivity", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, false, URLHelper.USER_API_URL);
    }
    /**
     * Deletes the two WebView databases, then the two cache directories recursively. A database
     * error is printed and does not stop the file deletion that follows.
     */
    public void clearWebViewCache() {
        // 清理Webview缓存数据库
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath()
                + APP_CACAHE_DIR);
        LogTool.e("SettingActivity_webview_cache",
                "appCacheDir path=" + appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
                + "/webviewCache");
        LogTool.e("SettingActivity_webview_cache",
                "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
        // 删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        // 删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file
     *            要删除的根目录
     */
    public void deleteFile(File file) {
        // Depth-first delete: children are removed before their directory, because File.delete
        // fails on a directory that still has contents.
        LogTool.i("SettingActivity_webview_cache",
                "delete file path=" + file.getAbsolutePath());
        // A path that does not exist is only logged, so calling this on an already-deleted tree
        // changes nothing.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            LogTool.e("SettingActivity_webview_cache",
                    "delete file no exists " + file.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 801 is the login started from the invite row. The invite page opens only if
        // that login returned RESULT_OK and the helper now reports a signed-in user.
        if (requestCode == 801 && resultCode == RESULT_OK
                && AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            AppEngine.getInstance().getUserInfoHelper().gotoExternalPage(this, 3, null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up and back follow the same rule: RESULT_OK is set only while signed in,
                // otherwise the result is left as it was, and then ActivityUtils.goBack leaves the
                // screen.
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    setResult(RESULT_OK);
                }
                ActivityUtils.goBack(this);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);

        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the back key is consumed. Returning true keeps the default back handling from also
        // running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                setResult(RESULT_OK);
            }
            ActivityUtils.goBack(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onThemeChange() {
        // Re-applies theme attributes to every row background, label, value text and divider, so a
        // screen that is already built switches themes in place.
        super.onThemeChange();
        ThemeUtil.setBackGroundColor(R.attr.b_3, (View) this.findViewById(R.id.root_view_rl));
        mNightMode.setSelected(ThemeUtil.isNight());
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mPersonalRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mHardWareRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mAccountRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mBlackRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mNightRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mClearCacheRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, rlPushMsg);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mFeedBackRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mDataUpateRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mUpateRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, inviteView);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mAboutRl);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, mSaveNetworkR1);

        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, changeEnviroR1);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, showUcmConfigR1);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector, showOtherConfigR1);

        // Labels take t3, secondary value texts take t4, and the divider views take l2 as their
        // background color.
        int t3 = ThemeUtil.getTextColor(this, R.attr.t_3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.personal_info_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.hard_ware_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.account_setting_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.black_list_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.night_modle_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.save_network_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.clear_cache_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.tv_push_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.feedback_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.data_update_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.update_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.invite_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.about_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.share_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.changeEnvir_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.showUcmConfig_label), t3);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.showOtherConfig_label), t3);

        int t4 = ThemeUtil.getTextColor(this, R.attr.t_4);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.personal_info_tip), t4);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.account_setting_tip), t4);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.clear_cache_tv), t4);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.data_version), t4);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.version), t4);
        ThemeUtil.setTextColor((TextView) findViewById(R.id.push_msg_tv), t4);

        int l2 = ThemeUtil.getTextColor(this, R.attr.l_2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div1), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div2), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div3), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div4), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div5), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div6), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div7), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div8), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div9), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div10), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div11), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div12), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div13), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div14), l2);
        ThemeUtil.setBackGroundColor(findViewById(R.id.div15), l2);

        ThemeUtil.setTextColor(R.attr.t_4, logout);
        ThemeUtil.setBackGroundResource(R.attr.bt1_normal, logout);
    }

    /**
     * Time of the last accepted update check, used by the one-second debounce in checkUpdate.
     */
    private long updatetimer = 0;
    private long dataUpdate = 0;

    private void checkUpdate() {
        // A second tap within 1000 ms of the last accepted check returns early.
        if (System.currentTimeMillis() - updatetimer < 1 * 1000) {
            return;
        }
        updatetimer = System.currentTimeMillis();
        String channelName = WalleChannelReader.getChannel(this);
        // When the remote flag is not "1" and the Walle channel equals "baiduMartket", that
        // channel's own manager checks for updates if it exists; if the manager is null, nothing
        // is checked. In every other case, or if that path throws, the generic checkUpdate runs
        // with a no-op listener.
        if (!"1".equals(UcmManager.getInstance().getConfig("f_switch_baidu_auto_update")) && "baiduMartket".equals(channelName)){
            try {
                if (null != AppUpgradeManager.getInstance().getBaiduManager()) {
                    AppUpgradeManager.getInstance().getBaiduManager().baiduCheckUpdate();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUpgradeManager.getInstance().checkUpdate(this, new AppUpgradeManager.AppUdateListener() {
                    @Override
                    public void isUpdating(boolean updating) {
                    }
                }, true);
            }
        } else {
            AppUpgradeManager.getInstance().checkUpdate(this, new AppUpgradeManager.AppUdateListener() {
                @Override
                public void isUpdating(boolean updating) {
                }
            }, true);
        }
    }
}
