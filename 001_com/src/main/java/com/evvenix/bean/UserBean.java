package com.evvenix.bean;

/**
 * The signed-in user, as the server returns it: privilege "1" marks a tester, create_time (seconds)
 * when the account was made, sex_edit_times how often the sex may still be changed.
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
    private String privilege;
    private long create_time;
    private int sex_edit_times;
    /** "1" for a VIP member. */
    private String is_vip;
    /** Seconds of VIP trial left (the more button of the comment bar is open while above 0). */
    private long experience_time;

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

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getSex_edit_times() {
        return sex_edit_times;
    }

    public void setSex_edit_times(int sex_edit_times) {
        this.sex_edit_times = sex_edit_times;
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
}
