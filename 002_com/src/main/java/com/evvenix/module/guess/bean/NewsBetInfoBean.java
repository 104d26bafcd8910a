package com.evvenix.module.guess.bean;

import com.evvenix.bean.BaseBean;

/**
 * One option of a bet shown in a news page: its name and rate, the score bet on it and by how
 * many, and the user's usable score.
 */
public class NewsBetInfoBean extends BaseBean {
    private String guessId;
    private String name;
    private String rate;
    private String bet_score;
    private String bet_count;
    private String usable_score;

    public String getGuessId() {
        return guessId;
    }

    public void setGuessId(String guessId) {
        this.guessId = guessId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBet_score() {
        return bet_score;
    }

    public void setBet_score(String bet_score) {
        this.bet_score = bet_score;
    }

    public String getBet_count() {
        return bet_count;
    }

    public void setBet_count(String bet_count) {
        this.bet_count = bet_count;
    }

    public String getUsable_score() {
        return usable_score;
    }

    public void setUsable_score(String usable_score) {
        this.usable_score = usable_score;
    }
}
