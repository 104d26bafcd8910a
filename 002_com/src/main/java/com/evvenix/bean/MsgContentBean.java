package com.evvenix.bean;

import java.util.ArrayList;

/**
 * The content of a "template" or "vipmsg" message: its type ("2" a text with named items, "1", "3",
 * "4" a notice), time, text, notice and the named items shown.
 */
public class MsgContentBean {
    private String type;
    private String time;
    private String text;
    private String notice;
    private ArrayList<ShowItemBean> show_items;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public ArrayList<ShowItemBean> getShow_items() {
        return show_items;
    }

    public void setShow_items(ArrayList<ShowItemBean> show_items) {
        this.show_items = show_items;
    }
}
