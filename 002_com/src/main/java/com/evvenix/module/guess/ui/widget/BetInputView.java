/*
 * Panel where the user enters a bet on one guessing option. `setBetInfoBean` fills the labels and
 * creates the DAO, so it must run before a bet can be submitted. "Bet all" opens a confirm dialog
 * with request code 40; its positive button copies the usable score into the input field. Confirm
 * parses the input, shows a progress indicator and submits the bet as request type 100.
 * `onSuccess` and `onError` handle that request type: they hide the progress, show a toast, and on
 * server code "200" pass a JSON result to the listener and hide the panel.
 */
package com.evvenix.module.guess.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.Params;
import com.evvenix.module.guess.GuessDao;
import com.evvenix.module.guess.R;
import com.evvenix.module.guess.bean.BetInfoBean;
import com.evvenix.module.guess.bean.NewsBetInfoBean;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.NetworkResponse;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.support.lib.dialogs.SimpleDialogFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Acts both as the DAO's request-status callback and as the listener for the confirm dialog's
 * buttons.
 */
public class BetInputView extends RelativeLayout implements IRequestStatusListener, ISimpleDialogListener {

    private TextView         mOptionName;

    private TextView         mOptionRate;

    private TextView         mScoreBet;

    private TextView         mBetPersonNumber;

    private TextView         mBetAllButton;

    private TextView         mScoreTotal;

    private TextView         mCancelButton;

    private TextView         mBetConfirm;

    private EditText         mEdittext;

    private Context          mContext;

    private NewsBetInfoBean  mBetInfoBean;

    private GuessDao         mGuessDao;

    private LoadingProgressUtil mLoadingProgress;

    private GuessBetListener mBetListener;

    /**
     * Receives null when the user cancels, and a JSON string after a successful bet. That string
     * is empty if the server sent no bet record.
     */
    public interface GuessBetListener {
        public void betResult(String msg);
    }

    /**
     * A single listener shared by the three buttons, which branches on the clicked view's id.
     */
    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.bet_all) {
                betAllScore();
            } else if (id == R.id.bet_cancel) {
                if (mBetListener != null) {
                    // Cancel only reports null to the listener; the panel does not hide itself
                    // here.
                    mBetListener.betResult(null);
                }
                
            } else if (id == R.id.bet_confirm) {
                submitBet();
            }
        }

    };

    /**
     * The weak reference is read at once, and the context it holds is kept strongly in `mContext`
     * afterwards.
     */
    public BetInputView(WeakReference<Context> context) {
        super(context.get());
        mContext = context.get();
        setupViews();
    }

    public BetInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setupViews();
    }

    /**
     * @param betListener the listener to set
     */
    public void setGuessBetListener(GuessBetListener betListener) {
        mBetListener = betListener;
    }

    /**
     * A null bean is ignored and the panel keeps its previous content. The DAO is created once and
     * reused for later beans.
     */
    public void setBetInfoBean(NewsBetInfoBean bean) {
        if (bean != null) {
            mBetInfoBean = bean;
            if (mGuessDao == null) {
                mGuessDao = new GuessDao(mContext);
                mGuessDao.setListener(this);
            }
            mOptionName.setText(TextUtils.isEmpty(mBetInfoBean.getName()) ? "" : mBetInfoBean.getName());
            mOptionRate.setText(TextUtils.isEmpty(mBetInfoBean.getRate()) ? "" : mBetInfoBean.getRate());
            mScoreBet.setText(TextUtils.isEmpty(mBetInfoBean.getBet_score()) ? "" : mBetInfoBean.getBet_score());
            String personNumber = TextUtils.isEmpty(mBetInfoBean.getBet_count()) ? "0" : mBetInfoBean.getBet_count();
            // If the bet count is empty, the text shows "0" people.
            mBetPersonNumber.setText(String.format("已有%s人投注", personNumber));
            mScoreTotal.setText((TextUtils.isEmpty(mBetInfoBean.getUsable_score()) ? "0" : mBetInfoBean.getUsable_score()) + "掌豆");
            // The input is cleared so an amount typed for the previous option does not carry over.
            mEdittext.setText("");
        }

    }

    private void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.popup_guess_bet_input, this);
        mOptionName = (TextView) findViewById(R.id.option_name);
        mOptionRate = (TextView) findViewById(R.id.option_rate);
        mScoreBet = (TextView) findViewById(R.id.score_bet);
        mBetPersonNumber = (TextView) findViewById(R.id.bet_person_num);
        mBetAllButton = (TextView) findViewById(R.id.bet_all);
        mScoreTotal = (TextView) findViewById(R.id.socre_total);
        mCancelButton = (TextView) findViewById(R.id.bet_cancel);
        mBetConfirm = (TextView) findViewById(R.id.bet_confirm);
        mEdittext = (EditText) findViewById(R.id.bet_score_edittext);
        mBetAllButton.setOnClickListener(mClickListener);
        mCancelButton.setOnClickListener(mClickListener);
        mBetConfirm.setOnClickListener(mClickListener);
    }

    /**
     * An empty or "0" usable score shows a toast instead of the dialog. The cast means the context
     * must be a `FragmentActivity`. Request code 40 is the one that `onPositiveButtonClicked`
     * checks for.
     */
    private void betAllScore() {
        if (mBetInfoBean != null) {
            if (TextUtils.isEmpty(mBetInfoBean.getUsable_score()) || "0".equals(mBetInfoBean.getUsable_score())) {
                ToastUtil.showToast(mContext, "无可用掌豆");
            } else {
                ((SimpleDialogFragment) SimpleDialogFragment.createBuilder(mContext, ((FragmentActivity) mContext).getSupportFragmentManager())
                        .setMessage("您是否确认全押 ？\n您的全部掌豆为：" + mBetInfoBean.getUsable_score()).setNegativeButtonText("取消")
                        .setPositiveButtonText("确定").setRequestCode(40).showAllowingStateLoss())
                        .setDialogListener(BetInputView.this);
            }
        }
    }

    /**
     * Any text that does not parse as a long counts as 0 and is rejected. That covers empty text,
     * letters and numbers too large for a long; negative numbers are rejected too. For example,
     * "12" is sent as betScore "12".
     */
    private void submitBet() {
        if (mBetInfoBean != null) {
            String score = mEdittext.getText().toString();
            long bet_score = 0;
            try {
                bet_score = Long.parseLong(score);
            } catch (Exception e) {

            }

            if (bet_score <= 0) {
                ToastUtil.showToast(mContext, "请输入有效掌豆");
            } else {
                if (mLoadingProgress == null) {
                    // Created on first submit, which requires the context to be an `Activity`.
                    mLoadingProgress = new LoadingProgressUtil((Activity) mContext);
                }
                mLoadingProgress.show("正在提交...");
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("params[betInfoId]", mBetInfoBean.getGuessId());
                params.put("params[betOptionId]", mBetInfoBean != null ? mBetInfoBean.getId() : "");
                params.put("params[betScore]", String.valueOf(bet_score));
                // Request type 100 is what routes the response to the 100 cases in `onSuccess` and
                // `onError`.
                mGuessDao.submitBet(params, 100);
            }

        }
    }

    @Override
    public void onStart(int requestType) {

    }

    @Override
    public void onSuccess(int requestType, BaseBean result) {
        // Only request type 100 is handled here; other types fall through.
        switch (requestType) {
            case 100:
                if (mLoadingProgress != null) {
                    mLoadingProgress.hide();
                }
                if (result != null) {
                    // This cast relies on the DAO delivering a `BetInfoBean` for request type 100.
                    // The server's code is compared as the string "200".
                    BetInfoBean betInfo = (BetInfoBean) result;
                    if (!"200".equals(betInfo.getCode())) {
                        ToastUtil.showToast(mContext, "投注失败");
                    } else {
                        if (mBetListener != null) {
                            // The listener is told about the bet before the panel is hidden, and
                            // the toast invites the user to bet again.
                            mBetListener.betResult(getBetResultString(betInfo));
                        }
                        this.setVisibility(View.GONE);
                        ToastUtil.showToast(mContext, "投注成功，你还可以继续投注");
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds {"dataType":"guess_bet","dataInfo":{"id":<option id>,"is_bet":"1","num":<score>}}.
     * The score comes from the server's bet record, not from the input field. Returns an empty
     * string when the record is missing.
     */
    private String getBetResultString(BetInfoBean betInfo) {
        String betResult = "";
        if (betInfo != null && betInfo.getData() != null && betInfo.getData().getBet_record() != null) {
            BetInfoBean.BetResultBean bet_record = betInfo.getData().getBet_record();

            JSONObject data = new JSONObject();
            data.put("id", mBetInfoBean.getId());
            data.put("is_bet", "1");
            data.put("num", bet_record.getBet_score());
            JSONObject out = new JSONObject();
            out.put("dataType", "guess_bet");
            out.put("dataInfo", data);
            betResult = out.toJSONString();
        }
        return betResult;
    }

    @Override
    public void onError(VolleyError error, int requestType) {
        switch (requestType) {
            case 100:
                if (mLoadingProgress != null) {
                    mLoadingProgress.hide();
                }
                // The failure toast is shown whatever status code the error carries. The error may
                // also carry no response at all.
                ToastUtil.showToast(mContext, "投注失败");
                NetworkResponse response = error != null ? error.networkResponse : null;
                if (response != null) {
                    if (response.statusCode == 800) {

                    } else if (response.statusCode == 801) {

                    } else if (response.statusCode == 802) {

                    } else {

                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Params params) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Params params) {
        // Only the bet-all dialog's request code is handled. Filling the field and moving the
        // cursor to its end does not submit anything; the user still has to press confirm.
        if (requestCode == 40 && mBetInfoBean.getUsable_score() != null) {
            mEdittext.setText(mBetInfoBean.getUsable_score());
            mEdittext.setSelection(mBetInfoBean.getUsable_score().length());
        }

    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Params params) {

    }

}
