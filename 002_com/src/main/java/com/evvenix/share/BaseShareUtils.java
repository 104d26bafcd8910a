/*
 * Builds and drives the bottom share panel. The constructor inflates popup_share into a focusable
 * PopupWindow and creates a translucent, dimmed Dialog whose show listener opens the popup at the
 * bottom of the dialog's empty view. show picks which of save-picture and copy-link is visible and
 * shows the dialog, which in turn shows the popup, and close dismisses both. Clicks on the panel
 * items are mapped to platform types and passed to the abstract onShareClick, while cancel and
 * dismissal of the popup go to onOtherClick with CANCEL.
 */
package com.evvenix.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evvenix.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.utils.ResourceUtils;

/**
 * BaseShareUtils  分享工具类
 */
public abstract class BaseShareUtils implements View.OnClickListener {

    protected Context ctx;
    /**
     * Package-private, so same-package subclasses can reach the panel root.
     */
    RelativeLayout rootView;
    protected PopupWindow shareWindow;
    private View popupView;
    private View saveView;
    private View copyView;
    private Dialog shareDialog;
    private View mNightV;
    /**
     * Chooses between the save-picture and copy-link items when the panel is next shown.
     */
    protected boolean isPicture;
    protected PlatformCallBack mPlatformCallBack;
    protected ShareContentListener mShareContentListener;
    /**
     * Created with the constructing thread's Looper, so the delayed dialog dismissal runs on that
     * thread; the constructor must run on a thread that has a Looper.
     */
    private Handler handler = new Handler();
    private static final String NIGHT_VIEW_TAG = "NIGHT_VIEW_TAG";

    protected BaseShareUtils(Context context) {
        ctx = context;
        initshareWindow();
    }

    private void initshareWindow() {
        popupView = LayoutInflater.from(ctx).inflate(R.layout.popup_share, null);
        // The final true makes the popup focusable, so it receives key events; with outside touch
        // enabled below, tapping outside dismisses it.
        shareWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        shareWindow.setTouchable(true);
        shareWindow.setOutsideTouchable(true);
        rootView = (RelativeLayout)popupView.findViewById(R.id.root_v);
        saveView = popupView.findViewById(R.id.save_pic_layout);
        copyView = popupView.findViewById(R.id.copy_link_layout);

        // Runs after shareWindow exists, so the popup background drawable is set on this first
        // call too.
        this.onThemeChange();
        shareWindow.getContentView().setFocusableInTouchMode(true);
        shareWindow.getContentView().setFocusable(true);
        shareWindow.setAnimationStyle(ResourceUtils.getStyleId(ctx, "popup_anim"));
        shareWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;

                // Only the first press of the menu key closes the panel; repeats and other keys
                // are passed on unhandled.
                if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0)
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                    close();
                    result = true;
                }
                return result;
            }
        });
        shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the popup alone, for example by an outside tap, also closes the
                // dialog 200 ms later and reports CANCEL; close dismisses the dialog first, so
                // this check fails then and no CANCEL is reported.
                if (shareDialog != null && shareDialog.isShowing()) {

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            shareDialog.dismiss();
                            onOtherClick(ShareEnum.Other.CANCEL);
                        }
                    }, 200);
                }
            }
        });

        shareDialog = new Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar);
        final View emptyshareDialog = LayoutInflater.from(ctx).inflate(ResourceUtils.getLayoutId(ctx, "empty"), null);
        WindowManager.LayoutParams layoutParams = shareDialog.getWindow().getAttributes();
        // FLAG_DIM_BEHIND with dimAmount 0.7 darkens what lies behind the dialog by 0.7 on the 0
        // to 1 scale.
        layoutParams.dimAmount = 0.7f;
        shareDialog.getWindow().setAttributes(layoutParams);
        shareDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        shareDialog.setContentView(emptyshareDialog);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (shareWindow != null) {
                    // The popup needs a window to anchor to, so it is shown only once the dialog
                    // is on screen, using the dialog's empty view as the anchor.
                    shareWindow.showAtLocation(emptyshareDialog, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        setListener();
    }

    private void setListener() {
        // A missing view makes findViewById return null; the exception ends the registrations, so
        // items after it get no click listener.
        try {
            popupView.findViewById(ResourceUtils.getId(ctx, "sns_wx_friend_layout")).setOnClickListener(this);
            popupView.findViewById(ResourceUtils.getId(ctx, "sns_wx_moments_layout")).setOnClickListener(this);
            popupView.findViewById(ResourceUtils.getId(ctx, "sns_qq_layout")).setOnClickListener(this);
            popupView.findViewById(ResourceUtils.getId(ctx, "sns_qq_zone_layout")).setOnClickListener(this);
            popupView.findViewById(ResourceUtils.getId(ctx, "sns_weibo_layout")).setOnClickListener(this);
            popupView.findViewById(ResourceUtils.getId(ctx, "copy_link_layout")).setOnClickListener(this);
            popupView.findViewById(ResourceUtils.getId(ctx, "sns_more_layout")).setOnClickListener(this);
            popupView.findViewById(ResourceUtils.getId(ctx, "cancel_share")).setOnClickListener(this);
            popupView.findViewById(ResourceUtils.getId(ctx, "save_pic_layout")).setOnClickListener(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog before the popup; this order keeps the popup's dismiss listener from
     * also reporting CANCEL.
     */
    protected void close() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (shareWindow != null && shareWindow.isShowing()) {
            shareWindow.dismiss();
        }
    }

    protected void show() {
        // Only the dialog is shown here; its show listener opens the popup.
        if (shareDialog != null) {
            if (isPicture) {
                saveView.setVisibility(View.VISIBLE);
                copyView.setVisibility(View.GONE);
            } else {
                saveView.setVisibility(View.GONE);
                copyView.setVisibility(View.VISIBLE);
            }
            shareDialog.show();
        }
    }

    public void setPlatformCallBack(PlatformCallBack platformCallBack) {
        mPlatformCallBack = platformCallBack;
    }

    public void setShareContentListener(ShareContentListener shareContentListener) {
        mShareContentListener = shareContentListener;
    }

    public abstract void share(ShareEnum.PlatformType platformType);

    protected abstract void onShareClick(ShareEnum.PlatformType platformType);

    protected abstract void onOtherClick(ShareEnum.Other other);

    @Override
    public void onClick(View v) {
        // A null context ignores the click.
        if (ctx == null) {
            return;
        }
        // Copy link, save picture and cancel are handled before the network check, so they work offline.
        if (v.getId() == ResourceUtils.getId(ctx, "copy_link_layout")) {
            onShareClick(ShareEnum.PlatformType.COPY_LINK);
            return;
        }
        if (v.getId() == ResourceUtils.getId(ctx, "save_pic_layout")) {
            onShareClick(ShareEnum.PlatformType.SAVE_PIC);
            return;
        }
        if (v.getId() == ResourceUtils.getId(ctx, "cancel_share")) {
            onOtherClick(ShareEnum.Other.CANCEL);
            return;
        }
        // Every other option needs a connection. Offline, the network
        // prompt is shown, the panel closes and no callback is made.
        if (!NetworkUtils.isConnect(ctx)) {
            NetworkUtils.checkNetWork(ctx);
            this.close();
            return;
        }
        if (v.getId() == ResourceUtils.getId(ctx, "sns_wx_friend_layout")) {
            onShareClick(ShareEnum.PlatformType.WX_FRIEND);
        } else if (v.getId() == ResourceUtils.getId(ctx, "sns_wx_moments_layout")) {
            onShareClick(ShareEnum.PlatformType.WX_MOMENTS);
        } else if (v.getId() == ResourceUtils.getId(ctx, "sns_qq_zone_layout")) {
            onShareClick(ShareEnum.PlatformType.Q_ZONE);
        } else if (v.getId() == ResourceUtils.getId(ctx, "sns_weibo_layout")) {
            onShareClick(ShareEnum.PlatformType.SINA_WEIBO);
        } else if (v.getId() == ResourceUtils.getId(ctx, "sns_more_layout")) {
            onShareClick(ShareEnum.PlatformType.MORE);
        } else if (v.getId() == ResourceUtils.getId(ctx, "cancel_share")) {
            onOtherClick(ShareEnum.Other.CANCEL);
        } else if (v.getId() == ResourceUtils.getId(ctx, "sns_qq_layout")) {
            onShareClick(ShareEnum.PlatformType.QQ);
        } else if (v.getId() == ResourceUtils.getId(ctx, "copy_link_layout")) {
            onShareClick(ShareEnum.PlatformType.COPY_LINK);
        } else if (v.getId() == ResourceUtils.getId(ctx, "save_pic_layout")) {
            onShareClick(ShareEnum.PlatformType.SAVE_PIC);
        }
    }

    public PopupWindow getShareWindow() {
        return shareWindow;
    }

    protected Context getContext() {
        return ctx;
    }


    /**
     * Reapplies themed colors to the panel, the cancel item, the divider and the popup background;
     * it can be called again after a theme change.
     */
    public void onThemeChange() {

        ThemeUtil.setBackGroundColor(R.attr.b_2, this.popupView.findViewById(R.id.popup_layout));
        ThemeUtil
            .setBackGroundResource(R.attr.bg_list_item, this.popupView.findViewById(R.id.cancel_share));
        ThemeUtil.setBackGroundColor(R.attr.l_1, this.popupView.findViewById(R.id.divider_line));
        if (shareWindow != null) {
            shareWindow.setBackgroundDrawable(new ColorDrawable(ThemeUtil.getTextColor(ctx, R.attr.b_14)));
        }
    }

    public boolean isPicture() {
        return isPicture;
    }

    /**
     * Read by show; set it before showing to pick save-picture or copy-link.
     */
    public void setPicture(boolean isPicture) {
        this.isPicture = isPicture;
    }
}
