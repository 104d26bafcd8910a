/*
 * Shows the strategy template area and drives the plug and data-package update flow on screen.
 * onCreate registers with DataObserverManager so observerUpData can rebuild the template, and
 * onCreateView registers with WoquPlugsManager as its status listener until onDestroyView clears
 * it. A manual tap or the automatic check at view creation calls checkPlugsUpdate;
 * plugUpdateSuccess may open a confirm dialog whose confirm path, okUpdateClick, starts a download
 * or an install depending on plug status. Progress, completion, timeout and failure callbacks then
 * drive the progress bar, the loading overlay and the retry or feedback dialogs, whose buttons
 * return through request codes 1002, 1003 and 1004.
 */
package com.evvenix.corelib.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvenix.advert.activity.AdvertLoadListener;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.ImageDetailBean;
import com.evvenix.advert.bean.MaterialsDetailBean;
import com.evvenix.advert.control.AdvertControl;
import com.evvenix.base.AppEngine;
import com.evvenix.base.DataObserverListener;
import com.evvenix.base.DataObserverManager;
import com.evvenix.base.EntranceEnum;
import com.evvenix.base.FontGradientHelper;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.Params;
import com.evvenix.component.utils.Tools;
import com.evvenix.corelib.R;
import com.evvenix.feedback.ui.activity.FeedBackActivity;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.report.view.DialogOneFragment;
import com.evvenix.plug.lib.PlugStatus;
import com.evvenix.plug.lib.PlugStatusListener;
import com.evvenix.plug.lib.WoquPlugsManager;
import com.evvenix.plug.lib.bean.DataUpdateBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.BaseFragment;

/**
 * 游戏资讯专区
 */
public class GameFragment extends BaseFragment implements DataObserverListener, PlugStatusListener, ISimpleDialogListener {

    /**
     * Remote config key read through UcmManager; only the value "1" shows the manual update button
     * and lets the update tip icon appear.
     */
    private static final String STATEGR_UPDATE = "f_strategy_update";
    private static final String TEMPLATE_ONE = "1";

    private TextView mUpdatePlugView;
    private ImageView mTipImageView;
    /**
     * Cached in onCreate and used as the context for dialogs, toasts, ads and theme colors.
     */
    private FragmentActivity mActivity;
    private FrameLayout plugDownloadLayout;
    private ProgressBar mPlugDownloadProgressBar;
    private ProgressBar mUpdateProgressBar;
    private TextView mDownloadStatusTipView;
    /**
     * Overlay shown while plugs install; its text is set in showInstallProgressDialog and it is
     * hidden on install success, failure or feedback buttons.
     */
    private LinearLayout mLoadingDialog;
    /**
     * Update confirm dialog; showUpdateDialog dismisses a showing one before building the next, so
     * this fragment keeps at most one open.
     */
    private DialogOneFragment mStyle5Dialog;
    /**
     * Last dialog built by downloadTimeOut, installTimeOut or downloadFail; the 1004 button
     * handlers dismiss it.
     */
    private SimpleDialogFragment mDialog;
    private LinearLayout templateLayout;
    private ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Paired with the removal in onDestroy so the manager stops calling this fragment once it
        // is destroyed.
        DataObserverManager.getInstance().add(this);
    }

    @Override
    public void onDestroy() {
        DataObserverManager.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener stops plug callbacks from touching views that belong to the
        // destroyed view hierarchy.
        WoquPlugsManager.getInstance().setmPlugStatusListener(null);
        super.onDestroyView();
    }

    @Override
    public void observerUpData(String data) {
        // Rebuilds the template from scratch; any exception is swallowed, for example when a
        // notification arrives before onCreateView has set templateLayout.
        try {
            templateLayout.removeAllViews();
            templateLayout.addView(AppEngine.getInstance().getTemplateHelper()
                    .getTemplateView(EntranceEnum.STRATEGY));
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Root kept in mView because showInstallProgressDialog and onThemeChanged look up views
        // and apply backgrounds on it later.
        mView = inflater.inflate(R.layout.fragment_game, container,false);

        FontGradientHelper.setFontGradient((TextView) mView.findViewById(R.id.game_banner_title), 0);

        scrollView = (ScrollView) mView.findViewById(R.id.scrollView);
        mUpdatePlugView = (TextView) mView.findViewById(R.id.update_plug);
        mTipImageView = (ImageView) mView.findViewById(R.id.update_plug_tip);
        plugDownloadLayout = (FrameLayout) mView.findViewById(R.id.plug_download_layout);
        mPlugDownloadProgressBar = (ProgressBar) mView.findViewById(R.id.plug_download_process);
        mUpdateProgressBar = (ProgressBar) mView.findViewById(R.id.update_progress);
        mDownloadStatusTipView = (TextView) mView.findViewById(R.id.downloadStatusTip);
        mLoadingDialog = (LinearLayout) mView.findViewById(R.id.wait_loading);
        templateLayout = (LinearLayout) mView.findViewById(R.id.template_layout);

        if (templateLayout != null) {
            templateLayout.addView(AppEngine.getInstance().getTemplateHelper().getTemplateView(EntranceEnum.STRATEGY));
        }
        // Registered before the automatic check below so the result of that check reaches this
        // fragment's callbacks.
        WoquPlugsManager.getInstance().setmPlugStatusListener(this);
        mUpdatePlugView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual check first clears the old progress and swaps the button for the
                // spinner; plugUpdateSuccess or plugUpdateFail later hides the spinner again.
                resetDownloadProgress();
                showUpdateProgressBar(true);//显示进度条
                WoquPlugsManager.getInstance().checkPlugsUpdate(true, false, true);
            }
        });

        // With the config off, the button and the tip stay hidden, and
        // showUpdateProgressBar(false) keeps them hidden later too.
        if ("1".equals(UcmManager.getInstance().getConfig(STATEGR_UPDATE))) {
            mUpdatePlugView.setVisibility(View.VISIBLE);
        } else {
            mUpdatePlugView.setVisibility(View.GONE);
            mTipImageView.setVisibility(View.GONE);
        }

        // An automatic update check runs each time the view is created, with flags that differ
        // from the manual check.
        WoquPlugsManager.getInstance().checkPlugsUpdate(true, true, false);

        return mView;
    }

    /**
     * Requests a banner ad; on success it binds the ad into views taken from the template helper's
     * ad view, not this fragment's layout, and errors are ignored.
     */
    private void loadBannerAd() {
        final AdvertControl advertControl = new AdvertControl();
        advertControl.getFindBannerAdvert(mActivity,
                new AdvertLoadListener() {

                    @Override
                    public void onAdSuccess() {
                        View tempView = AppEngine.getInstance()
                                .getTemplateHelper().getFaxianAdsView();
                        ViewGroup sdkBannerLayout = (ViewGroup) tempView
                                .findViewById(R.id.sdk_banner);
                        ImageView mBannerImg = (ImageView) tempView
                                .findViewById(R.id.api_banner);
                        advertControl.bindFindBannerAdvertView(sdkBannerLayout, mBannerImg);

                    }

                    @Override
                    public void onAdError() {
                    }
                });
    }

    /**
     * 升级，显示进度条
     */
    private void showUpdateProgressBar(boolean isShow) {
        // True hides the button and tip behind the spinner; false restores only the button per
        // config and never re-shows the tip.
        if (isShow) {
            mUpdateProgressBar.setVisibility(View.VISIBLE);
            mUpdatePlugView.setVisibility(View.GONE);
            mTipImageView.setVisibility(View.GONE);
        } else {
            if ("1".equals(UcmManager.getInstance().getConfig(STATEGR_UPDATE))) {
                mUpdatePlugView.setVisibility(View.VISIBLE);
            } else {
                mUpdatePlugView.setVisibility(View.GONE);
                mTipImageView.setVisibility(View.GONE);
            }
            mUpdateProgressBar.setVisibility(View.GONE);
        }

    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onHiddenChanged(boolean)
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the banner each time the fragment becomes shown again, in addition to the reload
        // in onResume.
        if (!hidden) {
            loadBannerAd();
        }
    }

    private String wrapMaterialToBannerAdvert(MaterialsDetailBean materialsDetailBean) {
        String wrapBannerImage = null;
        try {
            if (null != materialsDetailBean) {
                String type = materialsDetailBean.getType();
                if (AdvertManager.MATERIALS_IMAGE.equals(type)) {
                    ImageDetailBean imageDetailBean = (ImageDetailBean) materialsDetailBean.getImg().get(0);
                    if (null != imageDetailBean) {
                        wrapBannerImage = imageDetailBean.getUrl();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wrapBannerImage;
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // Shows the tip only when the config allows it and the manager reports a pending update;
        // this method never hides it.
        if ("1".equals(UcmManager.getInstance().getConfig(STATEGR_UPDATE))
                && WoquPlugsManager.getInstance().plugIsUpdate()) {
            mTipImageView.setVisibility(View.VISIBLE);
        }
        // Every resume reloads the banner and then installs a finished download if the update way
        // allows it.
        loadBannerAd();
        checkAutoInstallPlugs();
    }

    /**
     * 页面可见，页面滚动至顶部
     */
    public void onVisible() {
        // Called before onCreateView there is no scroll view yet, so nothing happens.
        if (scrollView == null) {
            return;
        }
        // Posting defers the scroll until after pending layout passes, so it lands on the laid-out
        // content.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    /**
     * 根据更新方式，自动安装已下载完成的插件
     */
    public void checkAutoInstallPlugs() {
        try {
            // Update way "1" installs a finished download only when install-on-finish is set,
            // showing the overlay, or just shows the overlay if already installing; way "2"
            // installs silently; other values do nothing and exceptions are swallowed.
            if ("1".equals(WoquPlugsManager.getInstance().getUpdateWay())) {
                Enum plugStatus = WoquPlugsManager.getInstance().getPlugStatus();
                if (plugStatus == PlugStatus.DOWNLOADFINISH && WoquPlugsManager.getInstance().ismDownloadFinishInstall()) {
                    showInstallProgressDialog();//显示进度条
                    WoquPlugsManager.getInstance().installDownloadDataAndPlugs();
                } else if (plugStatus == PlugStatus.INSTALLING) {
                    showInstallProgressDialog();//显示进度条
                }
            } else if ("2".equals(WoquPlugsManager.getInstance().getUpdateWay())) {
                if (WoquPlugsManager.getInstance().getPlugStatus() == PlugStatus.DOWNLOADFINISH && WoquPlugsManager.getInstance().ismDownloadFinishInstall()) {
                    WoquPlugsManager.getInstance().installDownloadDataAndPlugs();
                }
            }
        } catch (Exception e) {

        }
    }

    public void onThemeChanged() {
        TypedValue bgRes = new TypedValue();
        // Re-applies the theme's b_3 background attribute to the root view after a theme switch.
        ThemeUtil.setBackGroundResource(R.attr.b_3, bgRes, mView);
    }

    @Override
    public void progress(int parentProgress, int parentTotal) {
        try {
            if (mPlugDownloadProgressBar != null) {
                int percent = 0;
                if (parentTotal > 0) {
                    // Multiplying by 100L keeps the product in long so large byte counts do not
                    // overflow int; for example 50 of 200 gives 25, and a total of 0 leaves 0.
                    percent = (int) ((parentProgress * 100L) / (parentTotal));

                }
                // Rounds the last step up so the bar reaches full; for example 199 of 200 gives
                // 99, which becomes 100.
                if (percent >= 99) {
                    percent = 100;
                }
                // Values above 100, for example 300 of 200 giving 150, leave the bar unchanged but
                // still reach the text below as "150%".
                if (percent <= 100) {
                    mPlugDownloadProgressBar.setProgress(percent);
                }


                mDownloadStatusTipView.setText(String.format(getString(R.string.plug_download_progress_tip), String.valueOf(percent + "%")));

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void downloadCompleted(boolean isSuccess) {
        // Either outcome hides the download bar and re-enables the button; only success moves on
        // to the install overlay, and failure is reported through downloadFail or downloadTimeOut.
        if (isSuccess) {
            if (plugDownloadLayout != null) {
                plugDownloadLayout.setVisibility(View.GONE);
            }
            showInstallProgressDialog();//显示进度条
        } else {
            if (plugDownloadLayout != null) {
                plugDownloadLayout.setVisibility(View.GONE);
            }
        }
        mUpdatePlugView.setClickable(true);
    }

    @Override
    public void downloadTimeOut(boolean isTimeOut) {
        if (isTimeOut) {
            // Retry dialog with request code 1002; it cannot be cancelled, so the user must choose
            // retry or cancel in onPositiveButtonClicked or onNegativeButtonClicked.
            SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                    .setTitle(R.string.plug_download_fail).setMessage(getString(R.string.download_fail_message)).
                            setPositiveButtonText(R.string.plug_download_retry).setNegativeButtonText(R.string.negative_button).setNeutralButtonText("").setTargetFragment(this, 1002);
            mDialog = builder.create();
            mDialog.setCancelable(false);
            if (mDialog.isVisible()) {
                mDialog.dismissAllowingStateLoss();
            }
            if (mDialog != null) {
                builder.showOnly(mDialog);
            }
        }
    }

    @Override
    public void installTimeOut(boolean isTimeOut) {

        // Ignores its flag and always shows the feedback dialog with request code 1004, the same
        // code installFail uses.
        SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(mActivity, mActivity.getSupportFragmentManager()).setTitle(R.string.plug_update_fail).setMessage(getString(R.string.update_fail_message)).
                setPositiveButtonText(R.string.plug_feedback).setNegativeButtonText(R.string.negative_button).setNeutralButtonText("").setTargetFragment(this, 1004);
        mDialog = builder.create();
        if (mDialog.isVisible()) {
            mDialog.dismissAllowingStateLoss();
        }
        mDialog.setCancelable(false);
        if (mDialog != null) {
            builder.showOnly(mDialog);
        }
    }

    @Override
    public void downloadFail(boolean isDownloadFail) {
        if (isDownloadFail) {
            // Same retry dialog as the timeout case but with request code 1003, and without
            // setting it uncancellable.
            SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment.createBuilder(mActivity, mActivity.getSupportFragmentManager())
                    .setTitle(R.string.plug_download_fail).setMessage(getString(R.string.download_fail_message)).
                            setPositiveButtonText(R.string.plug_download_retry).setNegativeButtonText(R.string.negative_button).setNeutralButtonText("").setTargetFragment(this, 1003);
            mDialog = builder.create();
            if (mDialog.isVisible()) {
                mDialog.dismissAllowingStateLoss();
            }
            if (mDialog != null) {
                builder.showOnly(mDialog);
            }
        }
    }

    /**
     * Hides the tip only when the download layout exists, since both checks share the one null
     * test.
     */
    private void resetTipsStatus() {
        if (plugDownloadLayout != null) {
            plugDownloadLayout.setVisibility(View.GONE);
            mTipImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void installSuccess() {
        // A successful install hides the overlay, the download bar and the tip, and zeroes the bar
        // for the next download.
        if (mLoadingDialog != null) {
            mLoadingDialog.setVisibility(View.GONE);
        }
        resetTipsStatus();
        resetDownloadProgress();
    }

    private void resetDownloadProgress() {
        if (mPlugDownloadProgressBar != null) {
            mPlugDownloadProgressBar.setProgress(0);
            // Besides zeroing progress, resets the bar background to the theme's b_4 color.
            mPlugDownloadProgressBar.setBackgroundColor(ThemeUtil.getTextColor(mActivity, R.color.b_4));
        }
    }

    @Override
    public void installFail() {
        // Hiding the overlay also re-enables the button before the feedback dialog with request
        // code 1004 appears; this dialog is not kept in mDialog.
        hiddenInstallProgressDialog();
        SimpleDialogFragment.createBuilder(mActivity, mActivity.getSupportFragmentManager()).setTitle(R.string.plug_update_fail).setMessage(getString(R.string.update_fail_message)).
                setPositiveButtonText(R.string.plug_feedback).setNegativeButtonText(R.string.negative_button).setNeutralButtonText("").setTargetFragment(this, 1004).show();

    }

    @Override
    public void plugUpdateFail() {
        // A failed check restores the button and makes it clickable again so the user can retry.
        showUpdateProgressBar(false);//隐藏进度条
        mUpdatePlugView.setClickable(true);

    }

    @Override
    public void plugUpdateSuccess(boolean isManualCheck) {
        // With push way "1", the dialog and tip appear when the data package needs updating or the
        // plug list is not empty; with nothing to update, or any other push way, only a manual
        // check shows the no-update toast, and the spinner is hidden in every case, even for a
        // null bean.
        DataUpdateBean bean = WoquPlugsManager.getInstance().getDataUpdateBean();
        if (bean != null) {
            if ("1".equals(bean.getData().getPlugPushWay())) {
                if ("0".equals(bean.getData().getDatapkgData().getNeedUpdate()) && bean.getData().getPlug().size() == 0) {
                    if (isManualCheck) {
                        ToastUtil.showToast(mActivity, getString(R.string.plug_no_update));
                    }
                } else {
                    showUpdateDialog(bean);
                    mTipImageView.setVisibility(View.VISIBLE);
                }
            } else {
                if (isManualCheck) {
                    ToastUtil.showToast(mActivity, getString(R.string.plug_no_update));
                }
            }
        }
        showUpdateProgressBar(false);//隐藏进度条
    }

    private void showUpdateDialog(DataUpdateBean bean) {
        if (bean != null) {
            // The total download size is formatted once; a formatted value of "0B" leaves the size
            // line out of the message.
            String size = Tools.BaseTool.byteToString(WoquPlugsManager.getInstance().initPlugsTotalSize(bean.getData()));
            StringBuilder mDescribeMessage = new StringBuilder();
            mDescribeMessage.append(bean.getData().getPlugUpdateContent()).append("\n");
            if (!"0B".equals(size)) {
                mDescribeMessage.append(getString(R.string.game_plug_packet)).append(size).append("\n");
            }
            // Appends the current network type so the user can see it before confirming the
            // download.
            mDescribeMessage.append(String.format(getString(R.string.game_network_state), NetworkUtils.getCurrentNetType2(mActivity)));

            if (mStyle5Dialog != null && mStyle5Dialog.isShowing()) {
                mStyle5Dialog.dismiss();
            }
            mStyle5Dialog = AnzoUiDialogManager.initDialog5();
            mStyle5Dialog.setContentMessage(getString(R.string.game_update));
            mStyle5Dialog.setDescribtionMessage(mDescribeMessage.toString());
            mStyle5Dialog.setLeftButtonMessage("取消");
            mStyle5Dialog.setRightButtonMessage("确认");
            mStyle5Dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming while offline only shows a toast and closes the dialog; otherwise
                    // okUpdateClick decides between download and install.
                    if (!NetworkUtils.isConnect(mActivity)) {
                        ToastUtil.showToast(mActivity, "网络已断开，请检查网络设置");
                        mStyle5Dialog.dismiss();
                    } else {
                        okUpdateClick();
                        mStyle5Dialog.dismiss();
                    }
                }
            });
            mStyle5Dialog.showStyleDialog(mActivity);
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Params params) {
        // Codes 1002 and 1003 both restart the full download with the progress bar; 1004 opens
        // feedback, hides the install overlay and closes the stored dialog.
        switch (requestCode) {
            case 1002:
                showDownloadProgressUI();
                WoquPlugsManager.getInstance().downloadDataAndPlugs();
                break;
            case 1003:
                showDownloadProgressUI();
                WoquPlugsManager.getInstance().downloadDataAndPlugs();
                break;
            case 1004:
                ActivityUtils.next(mActivity, FeedBackActivity.class);//跳转到反馈界面
                hiddenInstallProgressDialog();
                if (mDialog != null) {
                    mDialog.dismiss();
                }

                break;
        }
    }

    private void okUpdateClick() {
        // Acts only for update way "1"; any other way, or a status not listed below, makes confirm
        // do nothing.
        if ("1".equals(WoquPlugsManager.getInstance().getUpdateWay())) {
            Enum plugStatus = WoquPlugsManager.getInstance().getPlugStatus();
            if (plugStatus == PlugStatus.DOWNLODING || plugStatus == PlugStatus.STARUPDATE || plugStatus == PlugStatus.ENDUPDATED) {//正在下载，启动升级，升级完成
                showDownloadProgressUI();
                mUpdatePlugView.setClickable(false);
                mTipImageView.setVisibility(View.GONE);
                // Sets install-on-finish before the download, so downloadCompleted and a later
                // checkAutoInstallPlugs can install as soon as the data arrives.
                WoquPlugsManager.getInstance().setDownloadFinishInstall(true);
                WoquPlugsManager.getInstance().downloadDataAndPlugs();
            } else if (plugStatus == PlugStatus.UPDATED) {
                // The UPDATED status runs the same steps as the branch above, starting the
                // download before showing the progress UI.
                WoquPlugsManager.getInstance().setDownloadFinishInstall(true);
                WoquPlugsManager.getInstance().downloadDataAndPlugs();
                showDownloadProgressUI();
                mUpdatePlugView.setClickable(false);
                mTipImageView.setVisibility(View.GONE);
            } else if (plugStatus == PlugStatus.DOWNLOADFINISH) {
                showInstallProgressDialog();
                // A download that already finished skips straight to installing with the overlay.
                WoquPlugsManager.getInstance().installDownloadDataAndPlugs();
            }
        }

    }

    /**
     * 显示安装进度条
     */
    private void showInstallProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.setVisibility(View.VISIBLE);
            // The text view is looked up on mView each call, so this must run after onCreateView.
            TextView textView = (TextView) mView.findViewById(R.id.wait_loading_text);
            textView.setText(getText(R.string.plug_installing));
        }
    }

    /**
     * 显示下载进度条
     */
    private void showDownloadProgressUI() {
        if (plugDownloadLayout != null) {
            // Resets the background each time the bar is shown, since resetDownloadProgress
            // replaces it with a solid color.
            plugDownloadLayout.setBackgroundResource(R.drawable.plug_download_progress);
            plugDownloadLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 隐藏下载进度条
     */
    private void hiddenDownloadProgressUI() {
        // Hiding the bar also re-enables the button, whose clicks okUpdateClick turned off.
        if (plugDownloadLayout != null) {
            plugDownloadLayout.setVisibility(View.GONE);
            mUpdatePlugView.setClickable(true);
        }
    }

    /**
     * 隐藏安装进度条
     */
    private void hiddenInstallProgressDialog() {
        // Re-enables the button because the install flow may have disabled it through
        // okUpdateClick.
        if (mLoadingDialog != null) {
            mLoadingDialog.setVisibility(View.GONE);
            mUpdatePlugView.setClickable(true);
        }
    }


    @Override
    public void onNegativeButtonClicked(int requestCode, Params params) {
        // Cancelling a 1002 or 1003 retry hides the bar and pauses and cancels all transfers; 1004
        // hides the install overlay and closes the stored dialog.
        switch (requestCode) {
            case 1002:
                hiddenDownloadProgressUI();
                WoquPlugsManager.getInstance().pauseAllCancelALL();
                break;
            case 1003:
                hiddenDownloadProgressUI();
                WoquPlugsManager.getInstance().pauseAllCancelALL();
                break;
            case 1004:
                hiddenInstallProgressDialog();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Params params) {

    }
}
