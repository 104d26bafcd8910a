package com.evvenix.module.guess.bean;

import com.evvenix.bean.BaseBean;

/**
 * The bets of a match group (bet.betgroupinfo): a parse target of TopicDao.fetchMatchGuess.
 */
public class GuessGroupInfoBean extends BaseBean {
    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
