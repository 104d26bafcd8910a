package com.evvenix.bean;

/** Where a message leads: the link's text, its type (a page of the app, or "2" a web address) and data (the page's id or the address). */
public class LinkBean {
    private String text;
    private String type;
    private String data;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
