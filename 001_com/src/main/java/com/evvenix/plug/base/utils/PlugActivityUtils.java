/*
 * Opens the login, news-detail, topic-detail and share screens through implicit intents whose
 * action strings come from IntentAction. Each action string starts with "." and setPreFix prepends
 * text to it. Because the enum constants are process-wide, a prefix set once applies to every
 * later call.
 */
package com.evvenix.plug.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.evvenix.support.component.util.ActivityUtils;

public class PlugActivityUtils {
    public static void goLoginActivityForResult(Activity curActivity, int reqCode){
        Intent intent = new Intent();
        // The login result arrives in the caller's onActivityResult with reqCode.
        intent.setAction(IntentAction.INTENT_LOGIN.getValue());

        curActivity.startActivityForResult(intent, reqCode);
    }

    public static void goNewsDetailActivityForResult(Activity curActivity, Intent intent, int reqCode){
        // The caller's intent is changed in place, and any action it already had is overwritten.
        intent.setAction(IntentAction.ACTION_NEWS_DETAIL.getValue());
        ActivityUtils.next(curActivity, intent, reqCode);
    }

    public static void goTopicDetailActivityForResult(Activity curActivity, Intent intent, int reqCode){
        intent.setAction(IntentAction.ACTION_TOPIC_DETAIL.getValue());
        ActivityUtils.next(curActivity, intent, reqCode);
    }

    public static void goShareActivity(Activity curActivity, Intent intent){
        intent.setAction(IntentAction.INTENT_SHARE.getValue());

        curActivity.startActivity(intent);
    }

    public enum IntentAction{
        INTENT_LOGIN(".com.evvenix.module.user.account.LoginActivity"),
        INTENT_SHARE(".com.evvenix.share.ShareActivity"),
        ACTION_NEWS_DETAIL(".com.evvenix.module.sns.news.NewsDetailActivity"),
        ACTION_TOPIC_DETAIL(".com.evvenix.module.sns.topic.activity.TopicDetailActivity")
        ;

        /**
         * Mutable state shared by every user of the constant for the life of the process.
         */
        private String value;
        IntentAction(String value) {
            this.value = value;
        }

        public void setPreFix(String preFix){
            // Prefixes stack: calling setPreFix("a") twice on INTENT_LOGIN gives
            // "aa.com.evvenix.module.user.account.LoginActivity".
            value = preFix + value;
        }

        public String getValue() {
            return value;
        }
    }
}
