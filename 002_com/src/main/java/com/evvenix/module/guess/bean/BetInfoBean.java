package com.evvenix.module.guess.bean;

import com.evvenix.bean.BaseBean;

/** The reply of a bet: the bet as recorded. */
public class BetInfoBean extends BaseBean {
    private BetDataBean data;

    public BetDataBean getData() {
        return data;
    }

    public void setData(BetDataBean data) {
        this.data = data;
    }

    public static class BetDataBean {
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
