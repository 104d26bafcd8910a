package cn.sharesdk.framework;

/**
 * Stand-in for the share SDK's record of the account signed in on a platform (all null when none).
 */
public class PlatformDb {
    private String mUserId;
    private String mToken;
    private String mUserName;

    void set(String userId, String token, String userName) {
        mUserId = userId;
        mToken = token;
        mUserName = userName;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserName() {
        return mUserName;
    }
}
