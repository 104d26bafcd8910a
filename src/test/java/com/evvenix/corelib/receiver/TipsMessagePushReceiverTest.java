package com.evvenix.corelib.receiver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.module.guess.ui.activity.MyGuessActivity;
import com.evvenix.module.sns.videolive.VideoLiveCommentsActivity;
import com.evvenix.task.ui.activity.UserTaskActivity;
import com.evvenix.wallet.ui.activity.MyExploreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TipsMessagePushReceiverTest extends AppTestCase {

    /** The push SDK hands a message to the app's push receiver; what it opens. */
    private static Intent push(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(TipsMessagePushReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra("payload", payload));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String opened(Intent intent, String... extras) {
        String name = intent.getComponent().getClassName();
        StringBuilder text = new StringBuilder(name.substring(name.lastIndexOf('.') + 1));
        for (String extra : extras) {
            text.append(' ').append(extra).append('=').append(intent.getExtras().get(extra));
        }
        return text.toString();
    }

    @Test
    public void eachKindOfPushOpensItsScreenWithItsExtras() throws Exception {
        Intent live = push("{\"type\":\"3\",\"room_id\":\"r8\",\"game_alias\":\"yys\"}");
        assertEquals("VideoLiveCommentsActivity room_id=r8 start_from=GetuiReceiver",
                opened(live, "room_id", "start_from"));
        assertEquals("直播间 r8", text(Robolectric.buildActivity(VideoLiveCommentsActivity.class, live).setup().get()));
        assertEquals("NewsDetailActivity topic_id=n1001 pos=0 from=from_getui GetuiReceiver=true",
                opened(push("{\"type\":\"4\",\"id\":\"n1001\",\"game_alias\":\"yys\"}"), "topic_id", "pos", "from", "GetuiReceiver"));
        assertEquals(UserTaskActivity.class.getName(), push("{\"type\":\"5\",\"platform\":\"2\",\"game_alias\":\"yys\"}")
                .getComponent().getClassName());
        assertEquals("TaskDetailActivity is_tips=true game_id=g7",
                opened(push("{\"type\":\"5\",\"platform\":\"1\",\"id\":\"g7\",\"game_alias\":\"yys\"}"), "is_tips", "game_id"));
        assertEquals(MainActivity.class.getName(), push("{\"type\":\"7\",\"id\":\"\",\"game_alias\":\"yys\"}")
                .getComponent().getClassName());
        Intent reward = push("{\"type\":\"151\",\"custom_content\":{\"user_id\":\"3901\"},\"game_alias\":\"yys\"}");
        assertEquals("MyExploreActivity GetuiReceiver=true", opened(reward, "GetuiReceiver"));
        assertEquals("奖励记录", text(Robolectric.buildActivity(MyExploreActivity.class, reward).setup().get()));
        Intent exchange = push("{\"type\":\"157\",\"custom_content\":{\"user_id\":\"3901\"},\"game_alias\":\"yys\"}");
        assertEquals("兑换记录", text(Robolectric.buildActivity(MyExploreActivity.class, exchange).setup().get()));
        Intent guess = push("{\"type\":\"160\",\"custom_content\":{\"id\":\"12\"},\"game_alias\":\"yys\"}");
        assertEquals("MyGuessActivity includ_last=1 sort=12", opened(guess, "includ_last", "sort"));
        assertEquals("竞猜 12（含已结束）", text(Robolectric.buildActivity(MyGuessActivity.class, guess).setup().get()));

        // a pass-through message shows as a notification that opens the app
        push("{\"type\":\"200\",\"title\":\"活动\",\"content\":\"周末双倍奖励开启\",\"game_alias\":\"yys\"}");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(200);
        assertEquals("周末双倍奖励开启", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void aNewsPushWhileTheAppIsNotRunningOpensTheNewsWithItsExtras() throws Exception {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // only the push service's own process runs
        ActivityManager.RunningAppProcessInfo pushService = new ActivityManager.RunningAppProcessInfo();
        pushService.processName = RuntimeEnvironment.getApplication().getPackageName() + ":pushservice";
        shadowOf(manager).setProcesses(Collections.singletonList(pushService));
        Intent news = push("{\"type\":\"4\",\"id\":\"n1001\",\"game_alias\":\"yys\"}");
        assertEquals("NewsDetailActivity topic_id=n1001 from=from_getui", opened(news, "topic_id", "from"));
    }

    private static String text(android.app.Activity activity) {
        return ((TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0))
                .getText().toString();
    }
}
