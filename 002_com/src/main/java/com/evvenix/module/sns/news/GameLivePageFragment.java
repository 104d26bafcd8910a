/*
 * Shows a single match card for one game-live item. newInstance packs a HomeGameLiveBean into the
 * fragment arguments under GlobalDefine.DATA. initView binds the views, reads that bean back and
 * hands it to refreshUI, which fills in the title, format, status, time, team names and team
 * images. The bean is also kept in a field, so a tap anywhere on the root view can open an
 * external page for the match id. initView must bind every view before refreshUI runs, because
 * refreshUI writes to them without null checks.
 */
package com.evvenix.module.sns.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.bean.HomeGameLiveBean;
import com.evvenix.ui.ExBaseFragment;
import com.bumptech.glide.Glide;

public class GameLivePageFragment extends ExBaseFragment implements View.OnClickListener {
    public static final String TAG = "GameLivePageFragment";
    private TextView tv_game_live_title;
    private TextView tv_game_live_subtitle;
    private TextView tv_game_live_time;
    private TextView tv_game_live_statue;
    private TextView tv_left_team;
    private TextView tv_right_team;
    private CircleImageView img_left_team;
    private CircleImageView img_right_team;
    /**
     * Set only in initView from the arguments. It stays null when no arguments were supplied, and
     * then onClick does nothing.
     */
    private HomeGameLiveBean gameLiveBean;

    /**
     * The bean travels as a Parcelable in the arguments, so it is restored along with the
     * fragment. A null bean is stored as is and later rendered as empty fields.
     */
    public static GameLivePageFragment newInstance(HomeGameLiveBean gameLiveBean) {
        GameLivePageFragment fragment = new GameLivePageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(GlobalDefine.DATA, gameLiveBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View rootView) {
        tv_game_live_title = (TextView) rootView.findViewById(R.id.tv_game_live_title);
        tv_game_live_subtitle = (TextView) rootView.findViewById(R.id.tv_game_live_subtitle);
        tv_game_live_statue = (TextView) rootView.findViewById(R.id.tv_game_live_statue);
        tv_game_live_time = (TextView) rootView.findViewById(R.id.tv_game_live_time);
        tv_right_team = (TextView) rootView.findViewById(R.id.tv_right_team);
        tv_left_team = (TextView) rootView.findViewById(R.id.tv_left_team);
        img_left_team = (CircleImageView) rootView.findViewById(R.id.img_left_team);
        img_right_team = (CircleImageView) rootView.findViewById(R.id.img_right_team);
        rootView.setOnClickListener(this);
        // Without arguments refreshUI is never called, so the views keep whatever the layout
        // defines.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameLiveBean = bundle.getParcelable(GlobalDefine.DATA);
            refreshUI(gameLiveBean);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmnt_home_game_live;
    }

    /**
     * Every text getter is guarded by a null check on bean, so a null bean yields empty strings
     * and falls into the final else branch below.
     */
    private void refreshUI(HomeGameLiveBean bean) {
        tv_game_live_title.setText(bean == null ? "" : bean.getTournament_name());
        tv_game_live_subtitle.setText(bean == null ? "" : bean.getBo());

        // "0" = not started, "1" = in progress, "2" = finished
        String lifecycle = bean == null ? "" : bean.getLifecycle();

        // The two views swap roles by lifecycle. For 0, the status view gets fixed text and the
        // time view gets the begin time. For 1 and 2, the status view gets the final score and the
        // time view gets fixed text.
        if (!TextUtils.isEmpty(lifecycle) && TextUtils.equals("0", lifecycle)) {
            tv_game_live_statue.setText("比赛未开始");
            tv_game_live_time.setText(bean.getBegin_time());
        } else if (!TextUtils.isEmpty(lifecycle) && TextUtils.equals("1", lifecycle)) {
            tv_game_live_statue.setText(bean.getFinal_score());
            tv_game_live_time.setText("比赛进行中");
        } else if (!TextUtils.isEmpty(lifecycle) && TextUtils.equals("2", lifecycle)) {
            tv_game_live_time.setText("比赛已结束");
            tv_game_live_statue.setText(bean.getFinal_score());
        } else {
            // An empty, null or unrecognised lifecycle clears only the status view. The time view
            // keeps whatever the layout or an earlier call put there.
            tv_game_live_statue.setText("");
        }

        tv_left_team.setText(bean == null ? "" : bean.getHome_team_name());
        tv_right_team.setText(bean == null ? "" : bean.getAway_team_name());

        // The theme picks the placeholder drawable. It is set directly first so the image shows it
        // at once, and Glide uses it again while loading and if the load fails.
        if (ThemeUtil.isNight()) {
            img_left_team.setImageResource(R.drawable.matchlist_placeholder_night);
            img_right_team.setImageResource(R.drawable.matchlist_placeholder_night);
            Glide.with(getActivity()).load(bean == null ? "" : bean.getHome_team_pic())
                    .error(R.drawable.matchlist_placeholder_night)
                    .placeholder(R.drawable.matchlist_placeholder_night).into(img_left_team);
            Glide.with(getActivity()).load(bean == null ? "" : bean.getAway_team_pic())
                    .error(R.drawable.matchlist_placeholder_night)
                    .placeholder(R.drawable.matchlist_placeholder_night).into(img_right_team);
        } else {
            img_left_team.setImageResource(R.drawable.matchlist_placeholder);
            img_right_team.setImageResource(R.drawable.matchlist_placeholder);
            Glide.with(getActivity()).load(bean == null ? "" : bean.getHome_team_pic())
                    .error(R.drawable.matchlist_placeholder)
                    .placeholder(R.drawable.matchlist_placeholder).into(img_left_team);
            Glide.with(getActivity()).load(bean == null ? "" : bean.getAway_team_pic())
                    .error(R.drawable.matchlist_placeholder)
                    .placeholder(R.drawable.matchlist_placeholder).into(img_right_team);
        }
    }

    @Override
    public void onClick(View v) {
        // Navigation needs both a bean and a non-empty id, otherwise the tap is ignored. The id is
        // passed under the key match_id together with the fixed page code 24.
        if (gameLiveBean != null) {
            String matchId = gameLiveBean.getId();
            if (!TextUtils.isEmpty(matchId)) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", matchId);
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(getActivity(), 24,
                        bundle);
            }
        }
    }
}
