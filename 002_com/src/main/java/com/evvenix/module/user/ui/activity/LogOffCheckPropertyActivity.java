/*
 * Shows a check step in the account log-off flow: it requests the account's remaining holdings,
 * lists each one as a row, and decides whether the user may go on. initView must run before
 * initData, because initData uses the dialog and disposable that initView creates. The reply from
 * findAccountBelong fills the rows in getDataSuccess, which also sets canToNextStep. The shared
 * click listener later reads that flag to either open LogOffEndActivity or simply close.
 */
package com.evvenix.module.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.module.user.R;
import com.evvenix.module.user.bean.AccountBelongBean;
import com.evvenix.module.user.net.UserNetHelper;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.retrofit.exception.ApiException;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 注销账号检测账户资产状况
 *
 */
public class LogOffCheckPropertyActivity extends BaseActivity {

    private LinearLayout llAccountSafe;
    private LinearLayout llAccountProperty;
    private TextView tvNext;
    private CompositeDisposable disposable;
    private LoadingProgressUtil progressDialog;
    /**
     * True only after a successful load in which no row has a positive number; the submit button's
     * click handler reads it.
     */
    private boolean canToNextStep;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_check_unregist_enable);

        hiddenAcitonBar();
        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            // Disposing stops a pending request so its callbacks no longer run against a destroyed
            // activity.
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        disposable = new CompositeDisposable();
        progressDialog = new LoadingProgressUtil(this);
        ImageView imgClose = this.findViewById(R.id.img_close);
        imgClose.setOnClickListener(onClickListener);
        TextView tvCheckTips = this.findViewById(R.id.tv_check_tips);
        tvCheckTips.setText("正在查询您账号的剩余财产");
        llAccountSafe = (LinearLayout) findViewById(R.id.ll_account_safe);
        llAccountProperty = (LinearLayout) findViewById(R.id.ll_account_property);
        // Only the holdings container is shown here; the safety section of the same layout stays
        // hidden.
        llAccountSafe.setVisibility(View.GONE);
        llAccountProperty.setVisibility(View.VISIBLE);

        tvNext = (TextView) findViewById(R.id.submitBtn);
        tvNext.setOnClickListener(onClickListener);
        // The button stays hidden until getDataSuccess runs, so after an error or an empty reply
        // the close icon is the only way out.
        tvNext.setVisibility(View.GONE);
    }


    private void initData() {
        progressDialog.show();
        disposable.add(UserNetHelper.INSTANCE.findAccountBelong()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<List<AccountBelongBean>>>() {
                    @Override
                    public void accept(Result<List<AccountBelongBean>> result) throws Exception {

                        // A null result or null data only hides the dialog; no rows are added and
                        // the button stays hidden.
                        progressDialog.hide();
                        if (null != result && null != result.getData()) {
                            getDataSuccess(result.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        progressDialog.hide();
                        // Errors other than ApiException are dropped without a message.
                        if (throwable instanceof ApiException) {
                            String msg = ((ApiException) throwable).getMessage();
                            ToastUtil.showToast(LogOffCheckPropertyActivity.this, msg);
                        }
                    }
                })
        );
    }

    private void getDataSuccess(List<AccountBelongBean> data) {
        // Starts true and any row with a positive number turns it false, so an empty list allows
        // the next step.
        canToNextStep = true;
        // Clearing first keeps rows from piling up if this runs more than once.
        llAccountProperty.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View itemView = View.inflate(this, R.layout.user_item_check_unregist_enable, null);
            TextView tvItemDesc = itemView.findViewById(R.id.tv_item_desc);
            TextView tvStatus = itemView.findViewById(R.id.tv_status);

            tvItemDesc.setText(data.get(i).getDesc());
            tvStatus.setText(data.get(i).getNum_dec());

            try{
                // The number arrives as a string. Example: values "0" and "3" parse to 0 and 3;
                // the second sets canToNextStep to false and colors its status with t_19_2, while
                // the first uses t_1.
                if (Integer.parseInt(data.get(i).getNumber()) > 0) {
                    canToNextStep = false;
                }
                tvStatus.setTextColor(Integer.parseInt(data.get(i).getNumber()) > 0 ?
                        ThemeUtil.getTextColor(this, R.attr.t_19_2) : ThemeUtil.getTextColor(this, R.attr.t_1));
            }catch (Exception e){
                e.printStackTrace();
            }

            llAccountProperty.addView(itemView);
        }
        tvNext.setVisibility(View.VISIBLE);
        // The label follows the flag: the apply text when every number is zero or less, otherwise
        // the finish text.
        tvNext.setText(canToNextStep ? "申请注销":"完成");
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.img_close) {
                finish();
            }else if (view.getId() == R.id.submitBtn) {
                // With the flag false, the button only closes this page and does not move on.
                if (canToNextStep) {
                    ActivityUtils.next(LogOffCheckPropertyActivity.this, LogOffEndActivity.class);
                    finish();
                }else{
                    finish();
                }
            }
        }
    };
}
