package com.evvenix.task.bean;

import com.evvenix.bean.BaseBean;

/**
 * One free gain (its id is the fgId of freegains.get): its title, the coins and the user's status
 * ("1" can be taken, "-1" taken).
 */
public class FreeCoinDetailBean extends BaseBean {
    private String title;
    private String coin;
    private String status_4_user;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getStatus_4_user() {
        return status_4_user;
    }

    public void setStatus_4_user(String status_4_user) {
        this.status_4_user = status_4_user;
    }
}
