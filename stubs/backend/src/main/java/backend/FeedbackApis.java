package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The feedback chat, one per user and device, kept in memory: feedback.add stores a message (the
 * first one opens the question, with its question_type, and gets the service team's answer of
 * data/feedback.json for that type); feedback.list lists the question's type, its status ("1" open)
 * and the messages, oldest first.
 */
class FeedbackApis {
    private final Map<String, JSONObject> mChats = new HashMap<String, JSONObject>();

    FeedbackApis(Backend backend) {
        backend.register("feedback.list", call -> chat(call));
        backend.register("feedback.add", call -> {
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                return Backend.reply("400", "empty feedback", null);
            }
            JSONObject chat = chat(call);
            JSONArray list = chat.getJSONArray("list");
            long now = System.currentTimeMillis() / 1000;
            JSONObject message = message(true, content, now);
            message.put("is_question", list.isEmpty());
            list.add(message);
            if (message.getBooleanValue("is_question")) {
                String type = call.param("question_type");
                chat.put("question_type", type);
                chat.put("status", "1");
                JSONObject answers = backend.data("feedback").getJSONObject("answers");
                String answer = answers.containsKey(type) ? answers.getString(type) : answers.getString("");
                list.add(message(false, answer, now));
            }
            return message;
        });
    }

    private synchronized JSONObject chat(Backend.Call call) {
        String key = call.param("userId") + "/" + call.param("deviceId");
        JSONObject chat = mChats.get(key);
        if (chat == null) {
            chat = new JSONObject(true);
            chat.put("question_type", "");
            chat.put("status", "");
            chat.put("list", new JSONArray());
            mChats.put(key, chat);
        }
        return chat;
    }

    private static JSONObject message(boolean isUser, String content, long time) {
        JSONObject message = new JSONObject(true);
        message.put("is_user", isUser);
        message.put("content", content);
        message.put("create_time", time);
        return message;
    }
}
