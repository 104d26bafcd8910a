package com.evvenix.module.sns.match;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * A page of matches in days: each day (MatchScheduleListItemBean) has its title, whether it is the
 * day to show first (is_home: today, or the next day with matches) and its matches.
 */
public class MatchListBean extends BaseBean {
    private MatchListData data;

    public MatchListData getData() {
        return data;
    }

    public void setData(MatchListData data) {
        this.data = data;
    }

    public static class MatchListData {
        private ArrayList<MatchScheduleListItemBean> list;

        public ArrayList<MatchScheduleListItemBean> getList() {
            return list;
        }

        public void setList(ArrayList<MatchScheduleListItemBean> list) {
            this.list = list;
        }
    }

    public static class MatchScheduleListItemBean {
        private String title;
        private boolean is_home;
        private ArrayList<MatchBean> match = new ArrayList<MatchBean>();

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean is_home() {
            return is_home;
        }

        public void setIs_home(boolean is_home) {
            this.is_home = is_home;
        }

        public ArrayList<MatchBean> getMatch() {
            return match;
        }

        public void setMatch(ArrayList<MatchBean> match) {
            this.match = match;
        }
    }

    /** A match: its tournament, time (HH:mm), teams, score and state (lifecycle 0 to come, 1 on, 2 over). */
    public static class MatchBean {
        private String match_id;
        private String tournament_name;
        private String begin_time;
        private String home_team_name;
        private String home_team_pic;
        private String away_team_name;
        private String away_team_pic;
        private String final_score;
        private String lifecycle;

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public void setTournament_name(String tournament_name) {
            this.tournament_name = tournament_name;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getHome_team_name() {
            return home_team_name;
        }

        public void setHome_team_name(String home_team_name) {
            this.home_team_name = home_team_name;
        }

        public String getHome_team_pic() {
            return home_team_pic;
        }

        public void setHome_team_pic(String home_team_pic) {
            this.home_team_pic = home_team_pic;
        }

        public String getAway_team_name() {
            return away_team_name;
        }

        public void setAway_team_name(String away_team_name) {
            this.away_team_name = away_team_name;
        }

        public String getAway_team_pic() {
            return away_team_pic;
        }

        public void setAway_team_pic(String away_team_pic) {
            this.away_team_pic = away_team_pic;
        }

        public String getFinal_score() {
            return final_score;
        }

        public void setFinal_score(String final_score) {
            this.final_score = final_score;
        }

        public String getLifecycle() {
            return lifecycle;
        }

        public void setLifecycle(String lifecycle) {
            this.lifecycle = lifecycle;
        }
    }
}
