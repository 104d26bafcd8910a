package com.evvenix.module.sns.match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.support.lib.pinnedheaderlistview.SectionedBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The match list in days: a day's title as its section header, then a row a match (time and
 * tournament, the two teams with their logos, the score or the state).
 */
public class MatchListViewAdapter extends SectionedBaseAdapter {
    private final ArrayList<MatchListBean.MatchScheduleListItemBean> mDays;
    private final Context mContext;

    public MatchListViewAdapter(ArrayList<MatchListBean.MatchScheduleListItemBean> days, Context context) {
        mDays = days;
        mContext = context;
    }

    @Override
    public int getSectionCount() {
        return mDays.size();
    }

    @Override
    public int getCountForSection(int section) {
        return mDays.get(section).getMatch() == null ? 0 : mDays.get(section).getMatch().size();
    }

    @Override
    public MatchListBean.MatchBean getItem(int section, int position) {
        return mDays.get(section).getMatch().get(position);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.match_list_item, parent, false);
        MatchListBean.MatchBean match = getItem(section, position);
        ThemeUtil.setBackGroundColor(R.attr.b_2, view);
        ((TextView) view.findViewById(R.id.match_time)).setText(match.getBegin_time() + " " + match.getTournament_name());
        ((TextView) view.findViewById(R.id.match_home_team)).setText(match.getHome_team_name());
        ((TextView) view.findViewById(R.id.match_away_team)).setText(match.getAway_team_name());
        String[] states = mContext.getResources().getStringArray(R.array.match_lifecycle);
        String state = "0".equals(match.getLifecycle()) ? states[0] : "1".equals(match.getLifecycle()) ? states[1] : states[2];
        ((TextView) view.findViewById(R.id.match_score)).setText("0".equals(match.getLifecycle()) ? state
                : match.getFinal_score() + "\n" + state);
        ImageLoader.getInstance().displayImage(match.getHome_team_pic(), (ImageView) view.findViewById(R.id.match_home_logo),
                GlobalDefine.emptyOption);
        ImageLoader.getInstance().displayImage(match.getAway_team_pic(), (ImageView) view.findViewById(R.id.match_away_logo),
                GlobalDefine.emptyOption);
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        TextView header = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.match_section_header, parent, false));
        ThemeUtil.setBackGroundColor(R.attr.b_5, header);
        header.setText(mDays.get(section).getTitle());
        return header;
    }
}
