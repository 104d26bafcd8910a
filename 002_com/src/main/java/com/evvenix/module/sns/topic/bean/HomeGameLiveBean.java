/*
 * Holds fifteen string fields describing a game between a home and an away team, with tournament,
 * timing, score and state details. Besides plain getters and setters, it implements Parcelable:
 * writeToParcel and the Parcel constructor move the fifteen strings in one fixed order, so an
 * instance can be passed between components in a Bundle or Intent.
 */
package com.evvenix.module.sns.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeGameLiveBean implements Parcelable {

    /**
     * Every field is a String and may be null; Parcel's writeString and readString carry null
     * through unchanged.
     */
    private String id;
    private String home_team_id;
    private String home_team_name;
    private String home_team_pic;
    private String away_team_id;
    private String away_team_pic;
    private String away_team_name;
    private String bo;
    private String lifecycle;
    private String begin_time;
    private String final_score;
    private String item_id;
    private String tournament_id;
    private String tournament_name;
    private String tournament_pic;

    public String getId() {
        return id;
    }

    public String getAway_team_name() {
        return away_team_name;
    }

    public void setAway_team_name(String away_team_name) {
        this.away_team_name = away_team_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHome_team_id() {
        return home_team_id;
    }

    public void setHome_team_id(String home_team_id) {
        this.home_team_id = home_team_id;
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

    public String getAway_team_id() {
        return away_team_id;
    }

    public void setAway_team_id(String away_team_id) {
        this.away_team_id = away_team_id;
    }

    public String getAway_team_pic() {
        return away_team_pic;
    }

    public void setAway_team_pic(String away_team_pic) {
        this.away_team_pic = away_team_pic;
    }

    public String getBo() {
        return bo;
    }

    public void setBo(String bo) {
        this.bo = bo;
    }

    public String getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(String lifecycle) {
        this.lifecycle = lifecycle;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getFinal_score() {
        return final_score;
    }

    public void setFinal_score(String final_score) {
        this.final_score = final_score;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTournament_id() {
        return tournament_id;
    }

    public void setTournament_id(String tournament_id) {
        this.tournament_id = tournament_id;
    }

    public String getTournament_name() {
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    public String getTournament_pic() {
        return tournament_pic;
    }

    public void setTournament_pic(String tournament_pic) {
        this.tournament_pic = tournament_pic;
    }

    /**
     * Leaves all fields null until setters fill them.
     */
    public HomeGameLiveBean() {
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format, and the Parcel constructor reads in the same sequence. Adding
     * or reordering a field means changing both methods together. away_team_pic is written before
     * away_team_name, following the declarations rather than the getters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.home_team_id);
        dest.writeString(this.home_team_name);
        dest.writeString(this.home_team_pic);
        dest.writeString(this.away_team_id);
        dest.writeString(this.away_team_pic);
        dest.writeString(this.away_team_name);
        dest.writeString(this.bo);
        dest.writeString(this.lifecycle);
        dest.writeString(this.begin_time);
        dest.writeString(this.final_score);
        dest.writeString(this.item_id);
        dest.writeString(this.tournament_id);
        dest.writeString(this.tournament_name);
        dest.writeString(this.tournament_pic);
    }

    /**
     * Mirrors writeToParcel field by field. Since every entry is a string, a mismatch would put
     * values into the wrong fields without raising any error.
     */
    protected HomeGameLiveBean(Parcel in) {
        this.id = in.readString();
        this.home_team_id = in.readString();
        this.home_team_name = in.readString();
        this.home_team_pic = in.readString();
        this.away_team_id = in.readString();
        this.away_team_pic = in.readString();
        this.away_team_name = in.readString();
        this.bo = in.readString();
        this.lifecycle = in.readString();
        this.begin_time = in.readString();
        this.final_score = in.readString();
        this.item_id = in.readString();
        this.tournament_id = in.readString();
        this.tournament_name = in.readString();
        this.tournament_pic = in.readString();
    }

    /**
     * The platform uses this to rebuild instances through the Parcel constructor and to allocate
     * arrays of them.
     */
    public static final Parcelable.Creator<HomeGameLiveBean> CREATOR = new Parcelable.Creator<HomeGameLiveBean>() {
        @Override
        public HomeGameLiveBean createFromParcel(Parcel source) {
            return new HomeGameLiveBean(source);
        }

        @Override
        public HomeGameLiveBean[] newArray(int size) {
            return new HomeGameLiveBean[size];
        }
    };
}
