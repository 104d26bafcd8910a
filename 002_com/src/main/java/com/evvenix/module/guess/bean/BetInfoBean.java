package com.evvenix.module.guess.bean;

import com.evvenix.bean.BaseBean;

/**
 * The answer to a bet: the bet recorded (its score).
 */
public class BetInfoBean extends BaseBean {
    private BetInfoData data;

    public BetInfoData getData() {
        return data;
    }

    public void setData(BetInfoData data) {
        this.data = data;
    }

    public static class BetInfoData {
        private BetResultBean bet_record;

        public BetResultBean getBet_record() {
            return bet_record;
        }

        public void setBet_record(BetResultBean bet_record) {
            this.bet_record = bet_record;
        }
    }

    public static class BetResultBean {
        private String bet_score;

        public String getBet_score() {
            return bet_score;
        }

        public void setBet_score(String bet_score) {
            this.bet_score = bet_score;
        }
    }
}
