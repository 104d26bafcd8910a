package com.evvenix.module.sns.topic.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.AppTestCase;
import com.evvenix.bean.MessageBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.activity.MessageAssistantActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicTipListActivity;
import com.evvenix.module.sns.topic.adapter.MessageAssistantListAdapter;
import com.evvenix.module.user.account.LoginActivity;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.ui.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MessageFragmentTest extends AppTestCase {
    private ActivityController<BaseActivity> mController;
    private BaseActivity mHost;
    private MessageFragment mMessage;

    /** The message tab as the main screen adds it up front. */
    private void openTab() {
        mController = Robolectric.buildActivity(BaseActivity.class).setup();
        mHost = mController.get();
        mMessage = new MessageFragment();
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mMessage, "消息").commitNow();
    }

    private ListView list(String tag) throws Exception {
        waitFor(() -> mMessage.getChildFragmentManager().findFragmentByTag(tag) != null);
        View view = mMessage.getChildFragmentManager().findFragmentByTag(tag).getView();
        return ((PullToRefreshListView) view.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private static int items(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** A row's texts: title, latest message, unread count ("" when none shows). */
    private static String row(ListView list, int index) {
        View row = list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
        TextView num = (TextView) row.findViewById(R.id.session_num);
        return ((TextView) row.findViewById(R.id.session_title)).getText() + "|"
                + ((TextView) row.findViewById(R.id.session_text)).getText() + "|"
                + (num.getVisibility() == View.VISIBLE ? num.getText() : "");
    }

    private static List<Intent> told() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /** The unread total the session list last told the main screen. */
    private static String toldTotal() {
        return told().get(told().size() - 1).getStringExtra("unReadNumFromIm");
    }

    /** The push's unread broadcast (TipsMessagePushReceiverHelper), handed on as MainActivity's receiver does. */
    private void pushUnread(String notificationNum, String announcementNum) {
        Intent intent = new Intent(mHost.getPackageName()).putExtra("isUpData", true)
                .putExtra("notificationNum", notificationNum).putExtra("announcementNum", announcementNum);
        mMessage.onMsgReceive(intent);
    }

    @Test
    public void theTabShowsTheGroupsWithTheirUnreadCountsClearsNotificationsAndListsFriends() throws Exception {
        signIn("3901", "阴阳师");
        openTab();
        ListView sessions = list("消息");
        waitFor(() -> items(sessions) == 2);
        assertEquals("我的通知|白童子：感谢分享|2", row(sessions, 0));
        assertEquals("小助手|活动奖励发放|3", row(sessions, 1));
        assertEquals("5", toldTotal());

        pushUnread("4", "1");
        assertEquals("我的通知|白童子：感谢分享|4", row(sessions, 0));
        assertEquals(1, mMessage.getAnnouncementNum());

        // a long press clears the notifications at the server
        sessions.getOnItemLongClickListener().onItemLongClick(sessions, null, sessions.getHeaderViewsCount(), 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> row(sessions, 0).equals("我的通知|暂无消息|"));
        assertEquals("1", toldTotal());

        mMessage.getView().findViewById(R.id.friend).performClick();
        ListView friends = list("好友");
        waitFor(() -> items(friends) == 2);
        View first = friends.getAdapter().getView(friends.getHeaderViewsCount(), null, friends);
        assertEquals("神乐", ((TextView) first.findViewById(R.id.friend_name)).getText().toString());

        // back on the sessions, the server's groups again: no notification left, its own counts
        int toldBefore = told().size();
        mMessage.getView().findViewById(R.id.session).performClick();
        waitFor(() -> told().size() > toldBefore);
        assertEquals("我的通知|暂无消息|", row(sessions, 0));
        assertEquals("3", toldTotal());
    }

    @Test
    public void aZeroAnnouncementCountKeepsTheHeldOneAndReadingAPageClearsItsCount() throws Exception {
        signIn("3902", "式神");
        openTab();
        ListView sessions = list("消息");
        waitFor(() -> items(sessions) == 2);
        assertEquals("我的通知|晴明：我也抽到了|1", row(sessions, 0));

        pushUnread("0", "0");
        assertEquals("我的通知|晴明：我也抽到了|", row(sessions, 0));
        assertEquals(3, mMessage.getAnnouncementNum());
        pushUnread(null, "x");
        assertEquals(3, mMessage.getAnnouncementNum());

        // the assistant's messages: opened for the tab, read at the server, the counts follow
        sessions.performItemClick(null, sessions.getHeaderViewsCount() + 1, 0);
        ShadowActivity.IntentForResult opened = shadowOf(mHost).getNextStartedActivityForResult();
        assertEquals(MessageAssistantActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(MessageAssistantActivity.class, opened.intent).setup().get();
        ListView messages = ((PullToRefreshListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> items(messages) == 3);
        // a VIP message without its content shows its title; a tap on a picture entry without a link stays put
        MessageAssistantListAdapter adapter = (MessageAssistantListAdapter) ((HeaderViewListAdapter) messages.getAdapter()).getWrappedAdapter();
        adapter.setDataList(JSON.parseArray("[{\"type\":\"vipmsg\",\"title\":\"会员到期提醒\",\"create_time\":\"1733000000\"},"
                + "{\"type\":\"image\",\"create_time\":\"1733000000\",\"data\":[{\"title\":\"新式神\"}]}]", MessageBean.class));
        assertEquals("会员到期提醒", ((TextView) adapter.getView(0, null, messages).findViewById(R.id.title)).getText().toString());
        shadowOf(page).clearNextStartedActivities();
        ((ViewGroup) adapter.getView(1, null, messages).findViewById(R.id.msg_image_text_layout)).getChildAt(0).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(mHost).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> mMessage.getAnnouncementNum() == 0);
        assertEquals("1", toldTotal());

        // the notifications: a reply opens its topic at the reply's floor
        sessions.performItemClick(null, sessions.getHeaderViewsCount(), 0);
        opened = shadowOf(mHost).getNextStartedActivityForResult();
        Activity tips = Robolectric.buildActivity(TopicTipListActivity.class, opened.intent).setup().get();
        ListView replies = ((PullToRefreshListView) tips.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> items(replies) == 1);
        replies.performItemClick(null, replies.getHeaderViewsCount(), 0);
        Intent topic = shadowOf(tips).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t202|message|2", topic.getStringExtra("topic_id") + "|" + topic.getStringExtra("from") + "|"
                + topic.getStringExtra("mLastFloor"));
        shadowOf(mHost).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "0".equals(toldTotal()));
    }

    @Test
    public void signedOutTheSessionsAndFriendsOfferTheSignInAndTheGroupsLoadOnceSignedIn() throws Exception {
        int asked = Backend.shared().calls("im.getfriendslist").size();
        int askedGroups = Backend.shared().calls("messagegroup.mixed_list").size();
        openTab();
        ListView sessions = list("消息");
        View session = mMessage.getChildFragmentManager().findFragmentByTag("消息").getView();
        assertEquals(View.VISIBLE, session.findViewById(R.id.unloginLayout).getVisibility());
        assertEquals(View.GONE, session.findViewById(R.id.pull_refresh_list).getVisibility());
        session.findViewById(R.id.loginBtn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(mHost).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(105, login.requestCode);

        mMessage.getView().findViewById(R.id.friend).performClick();
        list("好友");
        View contacts = mMessage.getChildFragmentManager().findFragmentByTag("好友").getView();
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.unloginLayout).getVisibility());
        assertEquals(View.GONE, contacts.findViewById(R.id.pull_refresh_list).getVisibility());
        contacts.findViewById(R.id.loginBtn).performClick();
        assertEquals(105, shadowOf(mHost).getNextStartedActivityForResult().requestCode);
        assertEquals(asked, Backend.shared().calls("im.getfriendslist").size());
        assertEquals(askedGroups, Backend.shared().calls("messagegroup.mixed_list").size());

        // signed in, back from the sign-in page: the groups load and the badge hears their total
        signIn("3903", "新人");
        mController.pause().resume();
        waitFor(() -> items(sessions) == 2);
        assertEquals(View.GONE, session.findViewById(R.id.unloginLayout).getVisibility());
        assertEquals("3", toldTotal());
    }
}
