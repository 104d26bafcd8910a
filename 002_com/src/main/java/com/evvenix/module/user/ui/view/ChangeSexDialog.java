/*
 * Dialog fragment that lets the user pick male, female or secret and shows how many changes
 * remain. Callers set the remaining count, the starting sex and the close listener before the view
 * is built. onViewCreated reads them once to fill the count text, preselect a radio button and
 * wire the close button, and getSex reports the current choice.
 */
package com.evvenix.module.user.ui.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.report.view.CommonDialogFragment;
import com.evvenix.module.user.R;

public class ChangeSexDialog extends CommonDialogFragment {

	/**
	 * Sex code: 1 is male, 2 is female, and any other value maps to the secret button.
	 */
	private int mSex;
	private int mEditTimes;
	private TextView mCloseTV;
	private TextView mTimesTV;
	private View.OnClickListener mCloseListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_change_sex, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mCloseTV = (TextView) view.findViewById(R.id.dialog_btn_close);
		mTimesTV = (TextView) view.findViewById(R.id.edit_times);
		final RadioGroup group = (RadioGroup) view.findViewById(R.id.RadioGroup);
		// With no changes left, the checked-change listener is never attached, so taps on the
		// radio buttons leave mSex unchanged.
		if (mEditTimes < 1) {
			mTimesTV.setVisibility(View.GONE);
			mCloseTV.setText("可修改性别机会不足");
		} else {
			String str = String.format(getResources().getString(R.string.edit_sex_times), String.valueOf(mEditTimes));
			SpannableString sp = new SpannableString(str);
			int color = ThemeUtil.getTextColor(mFragmentActivity, com.evvenix.support.lib.dialogs.R.attr.t_19_2);
			int index = str.indexOf(String.valueOf(mEditTimes));
			// Colours the whole count where it first appears.
			sp.setSpan(new ForegroundColorSpan(color), index, index + String.valueOf(mEditTimes).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTimesTV.setText(sp);
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == R.id.male_radio) {
						mSex = 1;
					} else if (checkedId == R.id.female_radio) {
						mSex = 2;
					} else {
						mSex = 0;
					}
				}
			});
		}

		// Runs after the listener may have been attached, so check() can call it back; it writes
		// back the same code, except that an unknown code such as 3 becomes 0 through the secret
		// button.
		switch (mSex) {
			case 1:
				group.check(R.id.male_radio);
				break;
			case 2:
				group.check(R.id.female_radio);
				break;
			default:
				group.check(R.id.secret_radio);
				break;
		}
		// Only a listener set before the view is created takes effect; a later setCloseListener
		// call is not applied to the button.
		if (null != mCloseListener)
			mCloseTV.setOnClickListener(mCloseListener);
	}

	public void setLastEditTimes(int editTimes) {
		mEditTimes = editTimes;
	}

	public void setSex(int sex) {
		mSex = sex;
	}

	public void setCloseListener(View.OnClickListener closeListener) {
		mCloseListener = closeListener;
	}

	public int getSex() {
		return mSex;
	}

}
