/*
 * Runs the final log-off step: the user confirms or cancels, and confirming sends the log-off
 * request and, on success, wipes the account's local data. createListener must run before the
 * buttons are wired, because the listener field stays null until then. logOff sends the request
 * only while a network connection exists; with none, a tap does nothing and shows nothing. The
 * reply then leads either to a failure toast or to the success path, which clears the user's
 * state, opens another page and closes this one.
 */
package com.evvenix.module.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.entity.BooleanEntity;
import com.evvenix.gamebind.UserBindInfoManager;
import com.evvenix.helper.LevitateViewHelper;
import com.evvenix.module.user.R;
import com.evvenix.module.user.net.UserNetHelper;
import com.evvenix.push.PushHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.retrofit.exception.ApiException;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LogOffEndActivity extends BaseActivity {

    private TextView mLogOffTV;

    private View.OnClickListener mClickListener;

    private LoadingProgressUtil mLoadingDialog;

    private CompositeDisposable mDisposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_log_off_end);
        setActionBar();
        setTitle("注销协议");
        createListener();

        mDisposable = new CompositeDisposable();

        mLogOffTV = findViewById(R.id.log_off);
        mLogOffTV.setOnClickListener(mClickListener);
        findViewById(R.id.log_off_cancel).setOnClickListener(mClickListener);
    }

    private void logOff() {
        if (NetworkUtils.isConnect(this)) {
            // The dialog is created on the first tap and reused after that.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingProgressUtil(this);
            }
            // Checking isShow keeps the same dialog from being shown twice when the button is
            // tapped again while a request is pending.
            if (!mLoadingDialog.isShow()) {
                mLoadingDialog.show();
            }

            mDisposable.add(UserNetHelper.INSTANCE.logOff()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result<BooleanEntity>>() {
                        @Override
                        public void accept(Result<BooleanEntity> result) throws Exception {

                            mLoadingDialog.hide();
                            // A null result, null data or is_success false each end in the same
                            // failure toast, and nothing is cleared.
                            if (result != null) {
                                BooleanEntity booleanEntity = result.getData();
                                if (booleanEntity != null) {
                                    if (booleanEntity.isIs_success()){
                                        ToastUtil.showToast(LogOffEndActivity.this, "注销成功");
                                        // clearPersonInfo runs before gotoPage and goBack, so
                                        // local account data is already removed when the page
                                        // changes.
                                        clearPersonInfo();
                                        AppEngine.getInstance().getTopicHelper().gotoPage(LogOffEndActivity.this, 9, null);
                                        ActivityUtils.goBack(LogOffEndActivity.this);
                                    } else {
                                        ToastUtil.showToast(LogOffEndActivity.this, "注销失败");
                                    }
                                } else {
                                    ToastUtil.showToast(LogOffEndActivity.this, "注销失败");
                                }
                            } else {
                                ToastUtil.showToast(LogOffEndActivity.this, "注销失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mLoadingDialog.hide();
                            if (throwable instanceof ApiException) {
                                String msg = ((ApiException) throwable).getMessage();
                                // A non-empty ApiException message replaces the generic text; an
                                // empty message, or any other error, falls through to the failure
                                // toast.
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtil.showToast(LogOffEndActivity.this, msg);
                                    return;
                                }
                            }
                            ToastUtil.showToast(LogOffEndActivity.this, "注销失败");
                        }
                    }));
        }
    }

    private void clearPersonInfo() {
        // The push alias is unbound with the current user id before logout() runs, so the id is
        // read before the user info is cleared.
        PushHelper.unBindAlias(this, AppEngine.getInstance().getUserInfoHelper().getUserId());
        //2.清除用户信息
        AppEngine.getInstance().getUserInfoHelper().logout();
        //3.清除第三方的信息
        ShareManager shareManager = new ShareManager(this);
        shareManager.clearInfo();
        // Also resets the static face package cache and the bind info tied to the account.
        AppEngine.mFacePackageListBean = null;
        UserBindInfoManager.resetBindInfo();
        AppEngine.getInstance().getTopicHelper().logoutIM();
        /** 悬浮框隐藏 **/
        LevitateViewHelper.getInstance().closeLevitateView();
    }

    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                if (id == R.id.log_off) {
                    logOff();
                } else if (id == R.id.log_off_cancel) {
                    ActivityUtils.goBack(LogOffEndActivity.this);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // The log-off result is kept: if the account was removed, it still signs the user out.
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            // Hides a dialog that is still showing so it does not outlive the activity.
            mLoadingDialog.hide();
        }
        super.onDestroy();
    }

}
