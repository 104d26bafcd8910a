package com.evvenix.module.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.base.TopicHelper;
import com.evvenix.base.UserInfoHelper;
import com.evvenix.module.sns.topic.activity.FragmentHostActivity;
import com.evvenix.module.sns.topic.fragment.MatchListFragment;
import com.evvenix.module.sns.topic.fragment.UserFavFragment;
import com.evvenix.module.user.R;
import com.evvenix.module.user.ui.activity.SettingActivity;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.task.ui.activity.UserTaskActivity;
import com.evvenix.ui.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The personal centre, the main screen's last tab (args user_id and is_personal_center): the
 * signed-in user's avatar and name, or the entry to sign in, and the user's pages: the task centre
 * (request 101, which the main screen takes to re-check the task red dot), the favourites, the
 * favourite matches (signed out, the sign-in page first, then the page) and the settings. It shows
 * the user afresh when it comes back into view and when a page it opened returns.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_LOGIN = 801;
    private static final int REQUEST_SETTING = 100;
    private static final int REQUEST_TASK = 101;
    private static final int REQUEST_LOGIN_FAV = 802;
    private static final int REQUEST_LOGIN_MATCH = 803;
    private ImageView mAvatar;
    private TextView mName;
    private boolean mIsPersonalCenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mIsPersonalCenter = getArguments() == null || getArguments().getBoolean("is_personal_center", true);
        mView = inflater.inflate(R.layout.fragment_user, container, false);
        mAvatar = (ImageView) mView.findViewById(R.id.user_avatar);
        mName = (TextView) mView.findViewById(R.id.user_name);
        mView.findViewById(R.id.user_header).setOnClickListener(this);
        mView.findViewById(R.id.user_task).setOnClickListener(this);
        mView.findViewById(R.id.user_fav).setOnClickListener(this);
        mView.findViewById(R.id.user_match).setOnClickListener(this);
        mView.findViewById(R.id.user_setting).setOnClickListener(this);
        showUser();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showUser();
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_LOGIN_FAV || requestCode == REQUEST_LOGIN_MATCH)) {
            onClick(mView.findViewById(requestCode == REQUEST_LOGIN_FAV ? R.id.user_fav : R.id.user_match));
        }
    }

    /** The signed-in user (the args' user_id follows the sign-in), or the sign-in entry. */
    private void showUser() {
        if (mView == null) {
            return;
        }
        UserInfoHelper helper = AppEngine.getInstance().getUserInfoHelper();
        if (mIsPersonalCenter && getArguments() != null) {
            getArguments().putString("user_id", helper.getUserId());
        }
        if (helper.isLogin()) {
            mName.setText(helper.getUserNickName());
            ImageLoader.getInstance().displayImage(helper.getUserAvatar(), mAvatar, GlobalDefine.avatarImageOption);
        } else {
            mName.setText(R.string.user_login_tip);
            mAvatar.setImageResource(R.drawable.placeholder_avatar);
        }
        onThemeChanged();
    }

    public void onThemeChanged() {
        if (mView == null) {
            return;
        }
        ThemeUtil.setBackGroundColor(R.attr.b_3, mView);
        ThemeUtil.setBackGroundResource(R.attr.global_corner_item_middle_selector,
                mView.findViewById(R.id.user_header), mView.findViewById(R.id.user_task), mView.findViewById(R.id.user_fav),
                mView.findViewById(R.id.user_match), mView.findViewById(R.id.user_setting));
        ThemeUtil.setTextColor(R.attr.t_1, mName);
        ThemeUtil.setTextColor(R.attr.t_3, (TextView) mView.findViewById(R.id.user_task_label),
                (TextView) mView.findViewById(R.id.user_fav_label), (TextView) mView.findViewById(R.id.user_match_label),
                (TextView) mView.findViewById(R.id.user_setting_label));
        ThemeUtil.setBackGroundColor(R.attr.l_2, mView.findViewById(R.id.user_div1), mView.findViewById(R.id.user_div_fav),
                mView.findViewById(R.id.user_div_match), mView.findViewById(R.id.user_div2));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Class login = AppEngine.getInstance().getTopicHelper().getExternalPage(TopicHelper.EXTERNAL_PAGE_LOGIN);
        boolean signedOut = !AppEngine.getInstance().getUserInfoHelper().isLogin();
        if (id == R.id.user_header) {
            if (signedOut) {
                startActivityForResult(new Intent(getActivity(), login), REQUEST_LOGIN);
            }
        } else if (signedOut && (id == R.id.user_fav || id == R.id.user_match)) {
            startActivityForResult(new Intent(getActivity(), login), id == R.id.user_fav ? REQUEST_LOGIN_FAV : REQUEST_LOGIN_MATCH);
        } else if (id == R.id.user_task) {
            ActivityUtils.next(getActivity(), UserTaskActivity.class, null, REQUEST_TASK);
        } else if (id == R.id.user_fav) {
            startActivity(FragmentHostActivity.createIntent(getActivity(), UserFavFragment.class, getString(R.string.user_fav)));
        } else if (id == R.id.user_match) {
            startActivity(FragmentHostActivity.createIntent(getActivity(), MatchListFragment.class,
                    getString(R.string.user_fav_match)));
        } else if (id == R.id.user_setting) {
            startActivityForResult(new Intent(getActivity(), SettingActivity.class), REQUEST_SETTING);
        }
    }
}
