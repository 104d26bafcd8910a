package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The task centre, from data/task.json ("{server}" in it stands for this server's address), with
 * what each user does kept in memory: taskcenter.list (the tasks); the promoted games' tasks
 * (mobile.tasklist, or a blocked user's release date; mobile.taskdetail, mobile.gettask takes a
 * task, mobile.getreward gives a taken task's coins); the free gains (freegains.list with the
 * user's status, freegains.get gives the coins once); the reward video (videoad.getconfig with the
 * times taken today, videoad.gainReward gives its coins up to the day's limit); the task reminder's
 * subscription (mobile.getsub, mobile.setsub). Coins go to the user's assets (UserApis).
 */
class TaskApis {
    private static final String SERVER = "http://127.0.0.1:" + Backend.PORT + "/";
    private final Backend mBackend;
    private final Map<String, String> mTaskStates = new HashMap<String, String>();
    private final Set<String> mGainsTaken = new HashSet<String>();
    private final Map<String, Integer> mVideoTimes = new HashMap<String, Integer>();
    private final Map<String, Integer> mSubs = new HashMap<String, Integer>();

    TaskApis(Backend backend, UserApis users) {
        mBackend = backend;
        backend.register("taskcenter.list", call -> data().getJSONArray("tasks"));
        backend.register("mobile.tasklist", call -> {
            JSONObject user = users.caller(call);
            JSONObject reply = Backend.reply("200", "ok", new JSONArray());
            String release = user == null ? null : data().getJSONObject("blocked").getString(user.getString("user_id"));
            reply.put("is_block", release != null);
            if (release != null) {
                JSONObject block = new JSONObject();
                block.put("release_time", release);
                reply.put("block", block);
                return reply;
            }
            for (Object task : data().getJSONArray("advert_tasks")) {
                reply.getJSONArray("data").add(withState((JSONObject) task, user));
            }
            return reply;
        });
        backend.register("mobile.taskdetail", call -> {
            JSONObject task = task(call);
            return task == null ? Backend.reply("404", "没有这个任务", null) : withState(task, users.caller(call));
        });
        backend.register("mobile.gettask", call -> step(call, users.caller(call), "0", "1", null));
        backend.register("mobile.getreward", call -> step(call, users.caller(call), "1", "2", users));
        backend.register("freegains.list", call -> {
            JSONObject user = users.caller(call);
            JSONArray gains = data().getJSONArray("free_gains");
            for (Object gain : gains) {
                boolean taken = user != null && taken(user, ((JSONObject) gain).getString("id"));
                ((JSONObject) gain).put("status_4_user", taken ? "-1" : "1");
            }
            return gains;
        });
        backend.register("freegains.get", call -> {
            JSONObject user = users.caller(call);
            if (user == null) {
                return UserApis.notSignedIn();
            }
            for (Object item : data().getJSONArray("free_gains")) {
                JSONObject gain = (JSONObject) item;
                if (gain.getString("id").equals(call.param("fgId")) && !taken(user, gain.getString("id"))) {
                    synchronized (this) {
                        mGainsTaken.add(user.getString("user_id") + "/" + gain.getString("id"));
                    }
                    users.addAsset(user, "掌币", gain.getIntValue("coin"));
                    return true;
                }
            }
            return false;
        });
        backend.register("videoad.getconfig", call -> {
            JSONObject video = data().getJSONObject("video_ad");
            video.remove("reward_num");
            JSONObject user = users.caller(call);
            video.put("gain_times_today", user == null ? 0 : videoTimes(user));
            return video;
        });
        backend.register("videoad.gainReward", call -> {
            JSONObject user = users.caller(call);
            if (user == null) {
                return UserApis.notSignedIn();
            }
            JSONObject video = data().getJSONObject("video_ad");
            int times = videoTimes(user);
            if (times >= video.getIntValue("user_limit_perday")) {
                return Backend.reply("400", "今天的奖励已领完", null);
            }
            synchronized (this) {
                mVideoTimes.put(user.getString("user_id") + "/" + LocalDate.now(), times + 1);
            }
            users.addAsset(user, "掌币", video.getIntValue("reward_num"));
            JSONObject reward = new JSONObject(true);
            reward.put("reward_type", "掌币");
            reward.put("reward_num", video.getString("reward_num"));
            reward.put("gain_times_today", String.valueOf(times + 1));
            reward.put("left_times_today", String.valueOf(video.getIntValue("user_limit_perday") - times - 1));
            return reward;
        });
        backend.register("mobile.getsub", call -> {
            JSONObject user = users.caller(call);
            return user == null ? UserApis.notSignedIn() : sub(user);
        });
        backend.register("mobile.setsub", call -> {
            JSONObject user = users.caller(call);
            if (user == null) {
                return UserApis.notSignedIn();
            }
            synchronized (this) {
                mSubs.put(user.getString("user_id"), call.intParam("sub", 0) == 1 ? 1 : 0);
            }
            return sub(user);
        });
    }

    /** Moves the caller's task from one state to the next (with the reward's coins when given). */
    private Object step(Backend.Call call, JSONObject user, String from, String to, UserApis rewarder) throws Exception {
        if (user == null) {
            return UserApis.notSignedIn();
        }
        JSONObject task = task(call);
        if (task == null || !from.equals(withState(task, user).getString("state"))) {
            return Backend.reply("400", "任务状态不对", null);
        }
        synchronized (this) {
            mTaskStates.put(user.getString("user_id") + "/" + task.getString("mobileGameId"), to);
        }
        if (rewarder != null) {
            rewarder.addAsset(user, "掌币", task.getIntValue("coins"));
        }
        return withState(task, user);
    }

    private JSONObject task(Backend.Call call) throws Exception {
        for (Object task : data().getJSONArray("advert_tasks")) {
            if (((JSONObject) task).getString("mobileGameId").equals(call.param("mobileGameId"))) {
                return (JSONObject) task;
            }
        }
        return null;
    }

    private synchronized JSONObject withState(JSONObject task, JSONObject user) {
        String state = user == null ? null : mTaskStates.get(user.getString("user_id") + "/" + task.getString("mobileGameId"));
        task.put("state", state == null ? "0" : state);
        return task;
    }

    private synchronized boolean taken(JSONObject user, String gainId) {
        return mGainsTaken.contains(user.getString("user_id") + "/" + gainId);
    }

    private synchronized int videoTimes(JSONObject user) {
        Integer times = mVideoTimes.get(user.getString("user_id") + "/" + LocalDate.now());
        return times == null ? 0 : times;
    }

    private synchronized JSONObject sub(JSONObject user) {
        Integer sub = mSubs.get(user.getString("user_id"));
        JSONObject data = new JSONObject();
        data.put("sub", sub == null ? 0 : sub);
        return data;
    }

    private JSONObject data() throws Exception {
        return JSON.parseObject(mBackend.data("task").toJSONString().replace("{server}", SERVER));
    }
}
