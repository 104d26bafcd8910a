/*
 * Verifies the account owner by phone before log-off. It shows the stored phone number masked,
 * sends a verification code to that number, and checks the code the user types. A 60-second
 * CountDownTimer and the mIsCountDown flag keep the send button disabled while a code is pending,
 * and a shared TextWatcher re-checks both buttons after each edit. createListener builds the
 * listener, the watcher and the timer, so onCreate calls it before wiring the views. A code that
 * checkAccountSafe accepts opens LogOffCheckFifthSafeActivity with the returned AccountSafeBean
 * and closes this page.
 */
package com.evvenix.module.user.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.entity.BooleanEntity;
import com.evvenix.module.user.R;
import com.evvenix.module.user.bean.AccountSafeBean;
import com.evvenix.module.user.net.UserNetHelper;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.retrofit.exception.ApiException;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LogOffPhoneActivity extends BaseActivity {

    /**
     * True from a send tap until the timer finishes or the request fails; while it is set,
     * checkSendAble will not re-enable the send button.
     */
    private boolean mIsCountDown;

    private TextView mSendCodeTV;

    private TextView mPhoneTV;

    private EditText mCodeEditText;

    private TextWatcher mPhoneWatcher;

    private TextView mNextTextView;
    private CountDownTimer mDownTimer;

    private View.OnClickListener mClickListener;

    private CompositeDisposable mDisposable;
    /**
     * The full number from the user info, used for both requests; the view only shows a masked
     * copy.
     */
    private String mPhoneNumber;
    /**
     * The trimmed code, stored by checkSendCode.
     */
    private String mCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_log_off_phone);
        hiddenAcitonBar();
        createListener();
        mDisposable = new CompositeDisposable();

        mSendCodeTV = findViewById(R.id.get_code);
        mPhoneTV = findViewById(R.id.phone_edit);
        mCodeEditText = findViewById(R.id.code_edit);
        mNextTextView = findViewById(R.id.log_off_next);
        mSendCodeTV.setOnClickListener(mClickListener);
        mNextTextView.setOnClickListener(mClickListener);
        mPhoneTV.addTextChangedListener(mPhoneWatcher);
        mCodeEditText.addTextChangedListener(mPhoneWatcher);
        findViewById(R.id.title_close).setOnClickListener(mClickListener);
        setPhoneText();
    }

    private void setPhoneText() {
        mPhoneNumber = AppEngine.getInstance().getUserInfoHelper().getUserPhone();
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            // Masks characters 3 to 6. Example: 13812345678 becomes 138****5678. Numbers shorter
            // than 7 characters are shown as they are, and an empty number leaves the view blank.
            if (mPhoneNumber.length() >= 7) {
                StringBuilder number = new StringBuilder(mPhoneNumber);
                number.replace(3, 7, "****");
                mPhoneTV.setText(number.toString());
            } else {
                mPhoneTV.setText(mPhoneNumber);
            }
        }

    }

    private void checkSendAble() {
        // This only ever enables the button; the send tap does the disabling, so typing during a
        // countdown changes nothing.
        if (!mIsCountDown) {
            if (!mSendCodeTV.isEnabled()) {
                mSendCodeTV.setEnabled(true);
            }
        }
    }

    private void checkNextAble() {
        Editable text = mCodeEditText.getText();
        // The next button is enabled only while the code field holds non-blank text; whitespace
        // alone counts as empty.
        if (text == null || text.toString().trim().length() == 0) {
            if (mNextTextView.isEnabled()) {
                mNextTextView.setEnabled(false);
            }
        } else {
            if (!mNextTextView.isEnabled()) {
                mNextTextView.setEnabled(true);
            }
        }
    }

    private boolean checkGetCode() {
        boolean result = true;
        // Only the network is checked here; the phone number comes from stored user info and is
        // not validated.
        if (!NetworkUtils.isConnect(this)) {
            ToastUtil.showToast(LogOffPhoneActivity.this, getResources().getString(R.string.network_error_tip));
            result = false;
        }
        return result;
    }

    private boolean checkSendCode() {
        boolean result = true;
        if (!NetworkUtils.isConnect(this)) {
            ToastUtil.showToast(LogOffPhoneActivity.this, getResources().getString(R.string.network_error_tip));
            result = false;
        } else {
            // The trimmed code is kept in mCode; a blank code sets an error on the field and
            // blocks the request.
            mCode = mCodeEditText.getText().toString().trim();
            boolean isEmpty = mCode == null || mCode.length() == 0;
            if (isEmpty) {
                result = false;
                mCodeEditText.setError("请输入验证码");
            }
        }
        return result;
    }

    private void resetSendButton() {
        mSendCodeTV.setText(getString(R.string.get_vertify_code));
        mSendCodeTV.setEnabled(true);
        // Clearing the flag lets checkSendAble manage the button again.
        mIsCountDown = false;
    }

    /**
     * The countdown starts before the request returns. A failed or refused request stops it,
     * restores the send button and shows a message.
     */
    private void getVerCode() {
        mDisposable.add(UserNetHelper.INSTANCE.getLogOffCode(mPhoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<BooleanEntity>>() {
                    @Override
                    public void accept(Result<BooleanEntity> result) throws Exception {
                        // Null data or is_success false counts as failure: the countdown stops
                        // early and the send button comes back at once.
                        if (result.getData() == null || !result.getData().isIs_success()) {
                            mDownTimer.cancel();
                            resetSendButton();
                            ToastUtil.showToast(LogOffPhoneActivity.this, "验证码发送失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mDownTimer.cancel();
                        resetSendButton();
                        // Server errors show their own message; any other error shows the network
                        // tip.
                        if (throwable instanceof ApiException) {
                            ToastUtil.showToast(LogOffPhoneActivity.this, ((ApiException) throwable).getMessage());
                        } else {
                            ToastUtil.showToast(LogOffPhoneActivity.this, getResources().getString(R.string.network_error_tip));
                        }
                    }
                }));
    }

    private void checkCodeRight() {
        // The code is read again from the field here rather than from mCode; both hold the same
        // trimmed text at the moment of the tap.
        mDisposable.add(UserNetHelper.INSTANCE.checkAccountSafe(mPhoneNumber,
                mCodeEditText.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<AccountSafeBean>>() {
                    @Override
                    public void accept(Result<AccountSafeBean> result) throws Exception {
                        // Null data leaves the user on this page with a message.
                        if (null != result.getData()) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("accountSafe", result.getData());
                            // The bean is stored under the key accountSafe, which the next page
                            // must use to read it; this page closes after starting it.
                            ActivityUtils.next(LogOffPhoneActivity.this, LogOffCheckFifthSafeActivity.class, bundle);
                            ActivityUtils.goBack(LogOffPhoneActivity.this);
                        } else {
                            ToastUtil.showToast(LogOffPhoneActivity.this, "验证失败，请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ApiException messages are shown. Other errors show the network tip.
                        if(throwable instanceof ApiException){
                            String msg = ((ApiException) throwable).getMessage();
                            ToastUtil.showToast(LogOffPhoneActivity.this, msg);
                        } else {
                            ToastUtil.showToast(LogOffPhoneActivity.this, getResources().getString(R.string.network_error_tip));
                        }
                    }
                }));
    }

    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                if (id == R.id.title_close) {
                    ActivityUtils.goBack(LogOffPhoneActivity.this);
                } else if (id == R.id.get_code) {
                    // The order matters: getVerCode only subscribes, and its callbacks arrive on
                    // the main thread after this handler returns, so the timer is already running
                    // when a failure cancels it.
                    if (checkGetCode()) {
                        getVerCode();
                        mDownTimer.start();
                        // Setting the flag here keeps checkSendAble from re-enabling the button
                        // when the watcher fires during the countdown.
                        mIsCountDown = true;
                        mSendCodeTV.setEnabled(false);
                        mCodeEditText.requestFocus();
                        ToastUtil.showToast(LogOffPhoneActivity.this, "正在获取验证码...");
                    }
                } else if (id == R.id.log_off_next) {
                    if (checkSendCode()) {
                        checkCodeRight();
                    }
                }
            }
        };

        // Attached to both the phone view and the code field; after each change it refreshes both
        // buttons.
        mPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendAble();
                checkNextAble();
            }
        };

        // Runs for 60 seconds with one tick per second. Example: at 59000 ms left, 59000 / 1000
        // gives 59, which resend_code shows; onFinish then restores the send button.
        mDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSendCodeTV.setText(getString(R.string.resend_code, (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                resetSendButton();
            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending requests, and cancelling the timer stops the ticks that would
        // keep updating the send button.
        mDisposable.dispose();
        mDownTimer.cancel();
    }

}
