/*
 * Full-screen popup for choosing how many units to buy, with an editable count, plus and minus
 * buttons and preset quantity buttons. Every change to the count text goes through one
 * TextWatcher, which clamps the value to 1..mMaxCount, stores it in mCurCount and redraws the
 * title and total price from mGoodsPrice. One shared click listener dispatches on view id to
 * handle closing, presets, plus, minus and buying. Buying passes the entered count to the
 * IBuyCountInfo set through setBuyListener and then dismisses.
 */
package com.evvenix.module.user.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.MtaAgent;
import com.evvenix.module.user.R;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.toolbox.FontBuild;

import java.math.BigDecimal;

public class VipExperPayPopWindow extends PopupWindow {


    private Context mContext;
    private View mPopView;
    /**
     * Preset quantities shown as buttons; initPriceView replaces empty entries in place.
     */
    private String[] mPriceArray = {"1", "5", "10"};
    private int mMaxCount;
    /**
     * Last accepted count, kept in 1..mMaxCount by the text watcher; plus and minus step from this
     * value rather than re-reading the text.
     */
    private int mCurCount = 1;
    private static final int mMinCount = 1;
    private String buyType;
    private EditText mCountEdit;
    private LinearLayout mPriceLayout;
    private ImageView mPlusIv;
    private ImageView mMinueIv;
    private TextView mTitleTv;
    private TextView valueTitle;

    private TextWatcher mEditWatcher;
    private View.OnClickListener mClickListener;


    private boolean mIsAutoChange; // 是否是由系统调整EditText

    private IBuyCountInfo mBuyListener;

    public interface IBuyCountInfo {
        void buyICount(String count, String buyType);

        void monyLack(int needSreFund, int have);
    }

    private String mGoodsPrice;

    /**
     * mGoodsPrice must be a decimal string that BigDecimal accepts, because initView already calls
     * setPopupTitle, which parses it; null or text like abc throws from the constructor.
     * createListener runs first so that initView and initPriceView attach non-null listeners, and
     * initPriceView needs the mPriceLayout that initView sets.
     */
    public VipExperPayPopWindow(Context context, String mGoodsPrice) {
        super(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContext = context;
        this.mGoodsPrice = mGoodsPrice;
        mMaxCount = 1200;
        mPopView = LayoutInflater.from(context).inflate(R.layout.pop_vipexper_pay, null);
        setContentView(mPopView);
        createListener();
        initView();
        initPriceView();
    }

    private void initView() {
        mPopView.findViewById(R.id.pop_pay_close).setOnClickListener(mClickListener);
        mCountEdit = (EditText) mPopView.findViewById(R.id.pop_pay_input);
        // Set before addTextChangedListener further down, so this text does not go through the
        // watcher; the title for 1 is drawn by the direct setPopupTitle call.
        mCountEdit.setText(String.valueOf(1));
        if (mCountEdit.getText() != null) {
            String tempStr = mCountEdit.getText().toString();
            mCountEdit.setSelection(tempStr.length());
        }
        mPriceLayout = (LinearLayout) mPopView.findViewById(R.id.pop_pay_price_layout);
        mPlusIv = (ImageView) mPopView.findViewById(R.id.pop_pay_plus);
        mMinueIv = (ImageView) mPopView.findViewById(R.id.pop_pay_minus);
        mTitleTv = (TextView) mPopView.findViewById(R.id.pop_pay_title);
        valueTitle = (TextView) mPopView.findViewById(R.id.pop_pay_value);

        setPopupTitle(mMinCount);
        TextView buyTv = (TextView) mPopView.findViewById(R.id.pop_pay_action_btn);
        buyTv.setOnClickListener(mClickListener);

        mCountEdit.addTextChangedListener(mEditWatcher);
        mPlusIv.setOnClickListener(mClickListener);
        mMinueIv.setOnClickListener(mClickListener);
        mCountEdit.setOnClickListener(mClickListener);
        mPopView.findViewById(R.id.pop_pay_root_bg).setOnClickListener(mClickListener);

    }

    private void initPriceView() {
        if (null != mPriceArray && mPriceArray.length != 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            View view = null;
            mPriceLayout.removeAllViews();
            RelativeLayout layout;
            TextView priceTv;
            int index;
            String[] str = {"5", "10", "20"};
            for (int i = 0; i < mPriceArray.length; i++) {
                view = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_text, null);
                layout = (RelativeLayout) view.findViewById(R.id.pop_pay_text_layout);
                priceTv = (TextView) view.findViewById(R.id.pop_pay_text_price);
                // An empty preset takes the fallback at the same position, or the last fallback
                // past its end: an empty entry at index 4 would become 20.
                if (TextUtils.isEmpty(mPriceArray[i])) {
                    index = i >= str.length ? str.length - 1 : i;
                    mPriceArray[i] = str[index];
                }
                priceTv.setText(mPriceArray[i]);
                // An entry that is not an integer keeps price 1, so its button stays enabled.
                int price = 1;
                try {
                    price = Integer.valueOf(mPriceArray[i]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A preset above mMaxCount is greyed and disabled; with the default 1200, the
                // shown presets 1, 5 and 10 all stay enabled.
                if (mMaxCount < price) {
                    priceTv.setTextColor(mContext.getResources().getColor(R.color.t_2));
                    layout.setEnabled(false);
                }

                view.setLayoutParams(params);
                // The tag carries the quantity text that the click handler copies into the count
                // field.
                layout.setTag(mPriceArray[i]);
                layout.setOnClickListener(mClickListener);
                mPriceLayout.addView(view);
            }
        }
    }

    /**
     * Builds both text lines from curCount: the experience number is curCount × 10 and the card
     * number is curCount, so 3 gives 30 and 3. The total is mGoodsPrice × curCount in BigDecimal,
     * which is exact and keeps the price's scale: 9.9 × 3 gives 29.7元. Each number is passed to
     * FontBuild as the text to colour with t_7.
     */
    private void setPopupTitle(int curCount) {
        String nScoreStr = "请选择数量\n" + "本次付款后将获得" + (curCount * 10) + "次体验以及";
        SpannableString sstr = FontBuild.build(nScoreStr)
                .setFontColor(mContext.getResources().getColor(R.color.t_7), String.valueOf((curCount * 10))).create();

        String mExpStr = curCount + "张许愿卡";
        SpannableString exStr = FontBuild.build(mExpStr)
                .setFontColor(mContext.getResources().getColor(R.color.t_7), String.valueOf((curCount))).create();
        SpannableStringBuilder spannedBuilder = new SpannableStringBuilder();
        spannedBuilder.append(sstr);
        spannedBuilder.append(exStr);
        mTitleTv.setText(spannedBuilder);

        BigDecimal tempDb = new BigDecimal(mGoodsPrice);
        BigDecimal dbValue = tempDb.multiply(new BigDecimal(curCount));
        String value = dbValue + "元";

        SpannableString valueSpannable = FontBuild.build(value).setFontColor(mContext.getResources().getColor(R.color.t_7), String.valueOf((dbValue))).create();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("单次最高不超过" + mMaxCount + "份，本次共需支付");
        stringBuilder.append(valueSpannable);
        valueTitle.setText(stringBuilder);
    }

    public void setBuyListener(IBuyCountInfo listener) {
        mBuyListener = listener;
    }

    private void createListener() {
        mClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception from a branch is printed and swallowed, so a failed tap leaves the
                // popup open.
                try {
                    int viewId = v.getId();
                    if (viewId == R.id.pop_pay_close) {
                        AndroidApiUtils.hideInput(mContext, mCountEdit);
                        dismiss();
                    } else if (viewId == R.id.pop_pay_text_layout) {
                        String tag = null;
                        try {
                            tag = String.valueOf(v.getTag());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(tag)) {
                            MtaAgent.onItemEvent(mContext, "f_zybtj_oneYuan_buy_setABC", tag);
                            mCountEdit.setText(tag);
                            mCountEdit.setSelection(tag.length());
                        }
                    } else if (viewId == R.id.pop_pay_action_btn) {
                        MtaAgent.onEvent(mContext, "f_zybtj_oneYuan_buy_buy");

                        // An empty field is sent as the minimum 1; any other text is sent as
                        // typed, already clamped into range by the watcher. setBuyListener must be
                        // called first, or this call throws and the outer catch keeps the popup
                        // open.
                        if (TextUtils.isEmpty(mCountEdit.getText())) {
                            mBuyListener.buyICount(String.valueOf(mMinCount), buyType);
                        } else {
                            mBuyListener.buyICount(mCountEdit.getText().toString(), buyType);
                        }
                        AndroidApiUtils.hideInput(mContext, mCountEdit);
                        dismiss();
                    } else if (viewId == R.id.pop_pay_plus) {
                        MtaAgent.onItemEvent(mContext, "f_zybtj_oneYuan_buy_plusminus", "plus");
                        // At the maximum nothing happens; otherwise the new text goes through the
                        // watcher, which sets mCurCount, so the button never writes mCurCount
                        // itself.
                        if (mCurCount != mMaxCount) {
                            String tempStr = String.valueOf((mCurCount + 1));
                            mCountEdit.setText(tempStr);
                            mCountEdit.setSelection(tempStr.length());
                        }
                    } else if (viewId == R.id.pop_pay_minus) {
                        MtaAgent.onItemEvent(mContext, "f_zybtj_oneYuan_buy_plusminus", "minus");
                        // Mirrors plus: at 1 the tap is ignored.
                        if (mCurCount != mMinCount) {
                            String tempStr = String.valueOf((mCurCount - 1));
                            mCountEdit.setText(tempStr);
                            mCountEdit.setSelection(tempStr.length());
                        }
                    } else if (viewId == R.id.pop_pay_input) {
                        MtaAgent.onEvent(mContext, "f_zybtj_oneYuan_buy_input");
                    } else if (viewId == R.id.pop_pay_root_bg) {
                        AndroidApiUtils.hideInput(mContext, mCountEdit);
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        mEditWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // A clamp below rewrites the text from inside this callback, and that setText
                    // runs this callback again at once. The flag makes the nested call only clear
                    // itself, so the clamped value is not processed twice.
                    if (mIsAutoChange) {
                        mIsAutoChange = false;
                    } else {
                        // An emptied field counts as 1 for the title, but the text stays empty and
                        // is not refilled.
                        if (TextUtils.isEmpty(s)) {
                            mCurCount = mMinCount;
                            setPopupTitle(mCurCount);
                        } else {
                            int count1;
                            try {
                                count1 = Integer.valueOf(s.toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                // Text that does not parse, including digits beyond int range such
                                // as 99999999999, counts as 0 and is clamped up to 1, not down to
                                // the maximum.
                                count1 = 0;
                            }
                            if (count1 < mMinCount) {
                                mIsAutoChange = true;
                                mCurCount = mMinCount;
                                mCountEdit.setText(String.valueOf(mMinCount));
                                mCountEdit.setSelection(String.valueOf(mMinCount).length());
                                setPopupTitle(mCurCount);
                            } else if (count1 > mMaxCount) {
                                mIsAutoChange = true;
                                mCurCount = mMaxCount;
                                mCountEdit.setText(String.valueOf(mMaxCount));
                                mCountEdit.setSelection(String.valueOf(mMaxCount).length());
                                setPopupTitle(mCurCount);
                            } else {
                                mCurCount = count1;
                                setPopupTitle(mCurCount);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
