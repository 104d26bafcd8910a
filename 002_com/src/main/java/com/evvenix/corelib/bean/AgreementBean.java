package com.evvenix.corelib.bean;

/** The user agreement of the server: its version (a number), title and text. */
public class AgreementBean {
    private String version;
    private String title;
    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
