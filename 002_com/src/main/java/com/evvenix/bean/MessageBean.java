package com.evvenix.bean;

import java.util.List;

/**
 * A message of the assistant (announcement.mixed_list): its type ("textlink", "image", "template",
 * "vipmsg"), time, text or title, link, picture items (data) or template content (msg_content), and
 * the game it is of. A message group of the session list (messagegroup.mixed_list) has the same
 * form: its type ("notification", "announcement"), title, latest text and time, and num, how many of
 * its messages are unread.
 */
public class MessageBean extends BaseBean {
    private String type;
    private String create_time;
    private String text;
    private String title;
    private String game_alias;
    private LinkBean link;
    private List<MessageDataBean> data;
    private MsgContentBean msg_content;
    private int num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public LinkBean getLink() {
        return link;
    }

    public void setLink(LinkBean link) {
        this.link = link;
    }

    public List<MessageDataBean> getData() {
        return data;
    }

    public void setData(List<MessageDataBean> data) {
        this.data = data;
    }

    public MsgContentBean getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(MsgContentBean msg_content) {
        this.msg_content = msg_content;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
