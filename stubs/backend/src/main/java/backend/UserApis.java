package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The accounts, from data/user.json ("{server}" in it stands for this server's address) and kept in
 * memory: user.thirdlogin signs in through a platform's account (a known open id gets its user, an
 * unknown one a new user) and answers the user with a fresh token; a call's caller is its userId
 * with a token (the last one given to that user, once one was given); user.logout drops the token;
 * user.updatesex changes the sex while the user has changes left. The log-off: user.logoffcode
 * sends a code to the user's phone (sentCode tells it, as the phone would), user.logoffcheck checks
 * it and answers the account's safety checks, user.logoffproperty lists the assets left and
 * user.logoff removes an account that has none.
 */
public class UserApis {
    private static final String SERVER = "http://127.0.0.1:" + Backend.PORT + "/";
    private static final Map<String, String> SENT_CODES = new HashMap<String, String>();
    private final Backend mBackend;
    private Map<String, JSONObject> mUsers;
    private final Map<String, String> mTokens = new HashMap<String, String>();

    UserApis(Backend backend) {
        mBackend = backend;
        backend.register("user.thirdlogin", call -> {
            String openId = call.param("openId");
            String platform = call.param("platform");
            if (openId == null || openId.isEmpty() || platform == null || call.param("accessToken") == null) {
                return Backend.reply("400", "登录失败", null);
            }
            JSONObject user = null;
            for (JSONObject known : users().values()) {
                if (openId.equals(known.getString("open_id")) && platform.equals(known.getString("platform"))) {
                    user = known;
                }
            }
            if (user == null) {
                user = newUser(String.valueOf(2000 + users().size()));
                user.put("platform", platform);
                user.put("open_id", openId);
                user.put("nickname", call.param("nickname"));
            }
            String token = UUID.randomUUID().toString();
            synchronized (this) {
                mTokens.put(user.getString("user_id"), token);
            }
            JSONObject answer = shown(user);
            answer.put("token", token);
            return answer;
        });
        backend.register("user.logout", call -> {
            JSONObject user = caller(call);
            if (user == null) {
                return notSignedIn();
            }
            synchronized (this) {
                mTokens.put(user.getString("user_id"), "");
            }
            return null;
        });
        backend.register("user.updatesex", call -> {
            JSONObject user = caller(call);
            if (user == null) {
                return notSignedIn();
            }
            if (user.getIntValue("sex_edit_times") < 1) {
                return Backend.reply("400", "可修改性别机会不足", null);
            }
            user.put("sex", call.param("sex"));
            user.put("sex_edit_times", user.getIntValue("sex_edit_times") - 1);
            return shown(user);
        });
        backend.register("user.logoffcode", call -> {
            JSONObject user = caller(call);
            if (user == null) {
                return notSignedIn();
            }
            String phone = call.param("phone");
            if (phone == null || !phone.equals(user.getString("phone"))) {
                return Backend.reply("400", "手机号与账号不符", null);
            }
            synchronized (SENT_CODES) {
                SENT_CODES.put(phone, String.format("%06d", new SecureRandom().nextInt(1000000)));
            }
            return success(true);
        });
        backend.register("user.logoffcheck", call -> {
            JSONObject user = caller(call);
            if (user == null) {
                return notSignedIn();
            }
            String phone = user.getString("phone");
            synchronized (SENT_CODES) {
                String code = SENT_CODES.get(phone);
                if (!phone.equals(call.param("phone")) || code == null || !code.equals(call.param("code"))) {
                    return Backend.reply("400", "验证码错误", null);
                }
                SENT_CODES.remove(phone);
            }
            JSONObject safe = new JSONObject();
            safe.put("list", backend.data("user").getJSONArray("safe_checks"));
            return safe;
        });
        backend.register("user.logoffproperty", call -> {
            JSONObject user = caller(call);
            if (user == null) {
                return notSignedIn();
            }
            JSONArray assets = new JSONArray();
            for (Object item : user.getJSONArray("assets")) {
                JSONObject asset = (JSONObject) item;
                JSONObject left = new JSONObject(true);
                left.put("desc", asset.getString("desc"));
                left.put("num_dec", asset.getIntValue("number") + asset.getString("unit"));
                left.put("number", asset.getString("number"));
                assets.add(left);
            }
            return assets;
        });
        backend.register("user.logoff", call -> {
            JSONObject user = caller(call);
            if (user == null) {
                return notSignedIn();
            }
            for (Object asset : user.getJSONArray("assets")) {
                if (((JSONObject) asset).getIntValue("number") > 0) {
                    return success(false);
                }
            }
            synchronized (this) {
                users().remove(user.getString("user_id"));
                mTokens.put(user.getString("user_id"), "");
            }
            return success(true);
        });
    }

    /** The code last sent to a phone (null when none is pending). */
    public static String sentCode(String phone) {
        synchronized (SENT_CODES) {
            return SENT_CODES.get(phone);
        }
    }

    /** The account of a call's caller, or null when the call is not signed in (or its account is gone). */
    synchronized JSONObject caller(Backend.Call call) throws Exception {
        String id = call.param("userId");
        String token = call.param("userToken");
        if (id == null || id.isEmpty() || "0".equals(id) || token == null || token.isEmpty()
                || (mTokens.containsKey(id) && !token.equals(mTokens.get(id)))) {
            return null;
        }
        JSONObject user = users().get(id);
        return user != null ? user : newUser(id);
    }

    /** The account's nickname ("用户" and the id for one not known). */
    String name(String user) throws Exception {
        JSONObject account = users().get(user);
        return account != null ? account.getString("nickname") : "用户" + user;
    }

    /** Adds to an asset of the account ("掌币", ...). */
    synchronized void addAsset(JSONObject user, String desc, int number) {
        for (Object item : user.getJSONArray("assets")) {
            JSONObject asset = (JSONObject) item;
            if (desc.equals(asset.getString("desc"))) {
                asset.put("number", asset.getIntValue("number") + number);
            }
        }
    }

    static JSONObject notSignedIn() {
        return Backend.reply("401", "请先登录", null);
    }

    private static JSONObject success(boolean success) {
        JSONObject data = new JSONObject();
        data.put("is_success", success);
        return data;
    }

    /** The accounts by user id. */
    synchronized Map<String, JSONObject> users() throws Exception {
        if (mUsers == null) {
            mUsers = new HashMap<String, JSONObject>();
            for (Object user : data().getJSONArray("users")) {
                mUsers.put(((JSONObject) user).getString("user_id"), (JSONObject) user);
            }
        }
        return mUsers;
    }

    private synchronized JSONObject newUser(String id) throws Exception {
        JSONObject user = data().getJSONObject("new_user");
        user.put("user_id", id);
        user.put("nickname", "用户" + id);
        user.put("create_time", System.currentTimeMillis() / 1000);
        users().put(id, user);
        return user;
    }

    private JSONObject data() throws Exception {
        return JSON.parseObject(mBackend.data("user").toJSONString().replace("{server}", SERVER));
    }

    /** The user as the app is told it (without the platform account and the assets). */
    private static JSONObject shown(JSONObject user) {
        JSONObject shown = new JSONObject(true);
        for (String key : new String[]{"user_id", "nickname", "avatar", "phone", "qq", "sex", "sex_edit_times",
                "privilege", "create_time"}) {
            shown.put(key, user.get(key));
        }
        return shown;
    }
}
