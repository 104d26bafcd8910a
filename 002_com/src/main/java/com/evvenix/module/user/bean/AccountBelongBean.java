package com.evvenix.module.user.bean;

/** One asset left on the account (the log-off's property check): what, how much as shown, and the number. */
public class AccountBelongBean {
    private String desc;
    private String num_dec;
    private String number;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNum_dec() {
        return num_dec;
    }

    public void setNum_dec(String num_dec) {
        this.num_dec = num_dec;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
