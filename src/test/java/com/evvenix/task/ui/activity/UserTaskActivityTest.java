package com.evvenix.task.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.AppTestCase;
import com.evvenix.advert.activity.VideoAdvertActivity;
import com.evvenix.module.user.account.LoginActivity;
import com.evvenix.task.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserTaskActivityTest extends AppTestCase {

    @Test
    public void theServersTasksShowAFreeGainIsTakenTheReminderSentAndAWatchedVideoRewarded() throws Exception {
        signIn("3201", "tasks");
        RuntimeEnvironment.getApplication().getSharedPreferences("reward", Context.MODE_PRIVATE).edit()
                .putInt("reward_count", 5).commit();
        UserTaskActivity page = Robolectric.setupActivity(UserTaskActivity.class);
        ViewAnimator animator = (ViewAnimator) page.findViewById(R.id.animator_container);
        ListView welfare = (ListView) page.findViewById(R.id.welfare_listview);
        waitFor(() -> animator.getDisplayedChild() == 0 && welfare.getCount() == 3);
        ListView daily = (ListView) page.findViewById(R.id.daliy_listview);
        assertEquals("分享资讯", title(daily, 0));
        assertEquals("每日签到", title(daily, 1));
        assertEquals(1, ((ListView) page.findViewById(R.id.new_listview)).getCount());
        assertEquals("0/3", ((TextView) page.findViewById(R.id.remain_count)).getText().toString());

        welfare.performItemClick(null, 0, 0);
        waitFor(() -> "已领取".equals(((TextView) row(welfare, 0).findViewById(R.id.task_state)).getText().toString()));

        View reminder = page.findViewById(R.id.task_off);
        assertEquals(View.VISIBLE, reminder.getVisibility());
        reminder.performClick();
        waitFor(() -> Backend.shared().calls("mobile.setsub").stream()
                .anyMatch(c -> "3201".equals(c.param("userId")) && "1".equals(c.param("sub"))));

        page.findViewById(R.id.video_ad).performClick();
        Intent video = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(VideoAdvertActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("m1", video.getStringExtra("material_id"));
        shadowOf(page).receiveResult(video, Activity.RESULT_OK, null);
        waitFor(() -> page.findViewById(R.id.task_reward_message) != null);
        assertEquals("恭喜获得10掌币", ((TextView) page.findViewById(R.id.task_reward_message)).getText().toString());
    }

    @Test
    public void signedOutTheReminderSwitchOpensTheSignInAndStaysOff() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("reward", Context.MODE_PRIVATE).edit()
                .putInt("reward_count", 5).commit();
        UserTaskActivity page = Robolectric.setupActivity(UserTaskActivity.class);
        View reminder = page.findViewById(R.id.task_off);
        waitFor(() -> reminder.getVisibility() == View.VISIBLE);
        reminder.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.of, shadowOf(reminder.getBackground()).getCreatedFromResId());
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.task_title)).getText().toString();
    }
}
