package com.evvenix.module.sns.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvenix.base.AppEngine;

/**
 * The votes the user cast on this device, kept until the server reports them: per news item,
 * news comment and topic, 0 for up and 1 for down; no entry reads as -1 (no vote).
 */
public class UpDownCacheHelper {
    private static final String PREFS = "up_down_cache";
    private static final int NONE = -1;

    private static SharedPreferences prefs() {
        return AppEngine.getInstance().getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(String key, int action) {
        prefs().edit().putInt(key, action).apply();
    }

    public static void addNewsDetailActionData(String newsId, int action) {
        put("news_" + newsId, action);
    }

    public static int getNewsDetailCacheAction(String newsId) {
        return prefs().getInt("news_" + newsId, NONE);
    }

    public static void addNewsCommemtActionData(String commentId, int action) {
        put("comment_" + commentId, action);
    }

    public static int getNewsCommentCacheUpAction(String commentId) {
        return prefs().getInt("comment_" + commentId, NONE);
    }

    public static void addTopicActionData(String topicId, int action) {
        put("topic_" + topicId, action);
    }

    public static int getTopicCacheUpAction(String topicId) {
        return prefs().getInt("topic_" + topicId, NONE);
    }
}
