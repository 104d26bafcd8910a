package com.evvenix.advert.bean;

/**
 * A text of an ad's material: its name ("标题", "昵称", "内容") and content.
 */
public class TxtDetailBean {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
