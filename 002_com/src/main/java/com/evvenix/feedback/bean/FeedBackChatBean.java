package com.evvenix.feedback.bean;

/**
 * One message of the feedback chat, as the feedback server lists it (is_user: the user's own, else
 * the service team's; is_question: the message that opened the question; create_time in seconds).
 * isLocal and status ("sending", "failed") belong to a message of this device not yet listed back.
 */
public class FeedBackChatBean {
    private boolean is_user;
    private boolean is_question;
    private String content;
    private String pic_path;
    private long create_time;
    private boolean isLocal;
    private String status;

    public boolean getIs_user() {
        return is_user;
    }

    public void setIs_user(boolean is_user) {
        this.is_user = is_user;
    }

    public boolean getIs_question() {
        return is_question;
    }

    public void setIs_question(boolean is_question) {
        this.is_question = is_question;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public boolean getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
