package com.evvenix.bean;

/**
 * The signed-in user, as the server returns it.
 */
public class UserBean extends BaseBean {
    private String emoji;

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }
}
