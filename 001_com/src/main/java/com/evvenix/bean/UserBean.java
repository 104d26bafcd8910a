package com.evvenix.bean;

/**
 * The signed-in user, as the server returns it.
 */
public class UserBean extends BaseBean {
    private String user_id;
    private String token;
    private String emoji;
    private String nickname;
    private String avatar;
    private String phone;
    private String qq;
    private String sex;
    /** "1" for a VIP member. */
    private String is_vip;
    /** Seconds of VIP trial left (the more button of the comment bar is open while above 0). */
    private long experience_time;
    /** "1" for a super user (may delete any topic). */
    private String is_super;

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public long getExperience_time() {
        return experience_time;
    }

    public void setExperience_time(long experience_time) {
        this.experience_time = experience_time;
    }

    public String getIs_super() {
        return is_super;
    }

    public void setIs_super(String is_super) {
        this.is_super = is_super;
    }
}
