package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The message tab, from data/message.json ("{server}" in it stands for this server's address), with
 * what each user reads and clears kept in memory. A user's notifications are those sent to them
 * (to_user_id), newest (highest sort) first; the announcements (the assistant's messages) are
 * everyone's, newest (highest id) first. All calls need a signed-in caller (UserApis.caller).
 * <ul>
 * <li>messagegroup.mixed_list: the groups (notifications, announcements), each with its latest
 * message (text, create_time) and num, how many of it the user has not read</li>
 * <li>notification.mixed_list (sort, "0" the newest): a page (page_size, list_size) of the
 * notifications before that sort; announcement.mixed_list (lastId, "0" the newest): a page of the
 * announcements before that id. What a page gives is read</li>
 * <li>notification.mixed_truncate, announcement.mixed_truncate: clear the user's notifications or
 * announcements (they are not listed again); messagegroup.ignore: all of them read</li>
 * <li>im.getfriendslist (version): the user's friends with their list's version; is_update false
 * and no list when the version asked is the list's</li>
 * </ul>
 */
public class MessageApis {
    private static final String SERVER = "http://127.0.0.1:" + Backend.PORT + "/";
    private static final String NOTIFICATION = "notification";
    private final Backend mBackend;
    /** "user/type/id" of what was read, and of what was cleared. */
    private final Set<String> mRead = new HashSet<String>();
    private final Set<String> mCleared = new HashSet<String>();

    MessageApis(Backend backend, UserApis users) {
        mBackend = backend;
        backend.register("messagegroup.mixed_list", call -> {
            JSONObject user = users.caller(call);
            if (user == null) {
                return UserApis.notSignedIn();
            }
            JSONArray groups = data().getJSONArray("groups");
            for (Object item : groups) {
                JSONObject group = (JSONObject) item;
                List<JSONObject> messages = messages(user, group.getString("type"));
                int unread = 0;
                for (JSONObject message : messages) {
                    unread += has(mRead, user, group.getString("type"), message) ? 0 : 1;
                }
                group.put("num", unread);
                if (!messages.isEmpty()) {
                    group.put("text", summary(messages.get(0)));
                    group.put("create_time", messages.get(0).getString("create_time"));
                }
            }
            return groups;
        });
        backend.register("notification.mixed_list", call -> page(users.caller(call), NOTIFICATION, call.param("sort")));
        backend.register("announcement.mixed_list", call -> page(users.caller(call), "announcement", call.param("lastId")));
        backend.register("notification.mixed_truncate", call -> mark(users.caller(call), NOTIFICATION, mCleared));
        backend.register("announcement.mixed_truncate", call -> mark(users.caller(call), "announcement", mCleared));
        backend.register("messagegroup.ignore", call -> {
            JSONObject user = users.caller(call);
            mark(user, NOTIFICATION, mRead);
            return mark(user, "announcement", mRead);
        });
        backend.register("im.getfriendslist", call -> {
            JSONObject user = users.caller(call);
            if (user == null) {
                return UserApis.notSignedIn();
            }
            JSONObject friends = data().getJSONObject("friends").getJSONObject(user.getString("user_id"));
            long version = friends == null ? 1 : friends.getLongValue("version");
            boolean update = version != Long.parseLong(call.param("version") == null ? "0" : call.param("version"));
            JSONObject reply = Backend.reply("200", "ok", update && friends != null ? friends.getJSONArray("list") : new JSONArray());
            reply.put("is_update", update);
            reply.put("version", version);
            return reply;
        });
    }

    /** The user's messages of a type that are not cleared, newest first. */
    private List<JSONObject> messages(JSONObject user, String type) throws Exception {
        boolean notification = NOTIFICATION.equals(type);
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object item : data().getJSONArray(notification ? "notifications" : "announcements")) {
            JSONObject message = (JSONObject) item;
            if ((!notification || user.getString("user_id").equals(message.getString("to_user_id")))
                    && !has(mCleared, user, type, message)) {
                found.add(message);
            }
        }
        found.sort((a, b) -> Long.compare(order(type, b), order(type, a)));
        return found;
    }

    /** A page of the user's messages after the cursor (the last one's sort or id; "0" or none: the newest); they are read. */
    private Object page(JSONObject user, String type, String cursor) throws Exception {
        if (user == null) {
            return UserApis.notSignedIn();
        }
        int size = data().getIntValue("page_size");
        long before = cursor == null || "0".equals(cursor) ? Long.MAX_VALUE : Long.parseLong(cursor);
        JSONArray page = new JSONArray();
        for (JSONObject message : messages(user, type)) {
            if (order(type, message) < before && page.size() < size) {
                page.add(message);
                synchronized (this) {
                    mRead.add(key(user, type, message));
                }
            }
        }
        JSONObject reply = Backend.reply("200", "ok", page);
        reply.put("list_size", size);
        return reply;
    }

    /** Marks all the user's messages of a type (read or cleared). */
    private Object mark(JSONObject user, String type, Set<String> marks) throws Exception {
        if (user == null) {
            return UserApis.notSignedIn();
        }
        for (JSONObject message : messages(user, type)) {
            synchronized (this) {
                marks.add(key(user, type, message));
            }
        }
        return null;
    }

    private synchronized boolean has(Set<String> marks, JSONObject user, String type, JSONObject message) {
        return marks.contains(key(user, type, message));
    }

    private static String key(JSONObject user, String type, JSONObject message) {
        return user.getString("user_id") + "/" + type + "/" + message.getString("id");
    }

    private static long order(String type, JSONObject message) {
        return Long.parseLong(message.getString(NOTIFICATION.equals(type) ? "sort" : "id"));
    }

    /** What a group shows of its latest message. */
    private static String summary(JSONObject message) {
        if (message.containsKey("from_username")) {
            return message.getString("from_username") + "：" + message.getString("from_content");
        }
        if (message.getString("text") != null) {
            return message.getString("text");
        }
        JSONArray items = message.getJSONArray("data");
        return items != null && !items.isEmpty() ? items.getJSONObject(0).getString("title") : message.getString("title");
    }

    private JSONObject data() throws Exception {
        return JSON.parseObject(mBackend.data("message").toJSONString().replace("{server}", SERVER));
    }
}
