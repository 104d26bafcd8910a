package com.evvenix.module.sns.topic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.UserBean;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.adapter.AbstractCommentsAdapter;
import com.evvenix.module.sns.topic.adapter.FeedsListAdapter;
import com.evvenix.module.sns.topic.fragment.SquareFragment;
import com.evvenix.module.sns.topic.utils.FaceImgUtil;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static com.evvenix.advert.control.AdvertControlTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicDetailActivityTest extends AppTestCase {

    /** The topic page as a list opens it, once its floors and counts have come. */
    public static TopicDetailActivity open(Intent intent) throws Exception {
        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.user_name) != null && !activity.mFetchingList
                && activity.mTopicActionBean != null);
        return activity;
    }

    public static TopicDetailActivity open(String id) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class)
                .putExtra("topic_id", id).putExtra("pos", 0).putExtra("game_alias", "yys"));
    }

    static AbstractCommentsAdapter floors(Activity activity) {
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        return (AbstractCommentsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static List<String> ids(AbstractCommentsAdapter floors) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < floors.getCount(); i++) {
            ids.add(floors.getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void aUserRepliesToATopicAndToAReplyVotesAndFavourites() throws Exception {
        signIn("u8201", "评论者");
        TopicDetailActivity activity = open("t203");
        AbstractCommentsAdapter floors = floors(activity);
        assertEquals(0, floors.getCount());
        TextView up = (TextView) activity.findViewById(R.id.topic_up);
        waitFor(() -> "赞 3".equals(up.getText().toString()));

        // a floor: sent, then the floors come again with it
        activity.findViewById(R.id.topic_comment).performClick();
        ((EditText) activity.findViewById(R.id.edit_bar_text)).setText("先抢个沙发");
        activity.findViewById(R.id.edit_bar_send).performClick();
        waitForWithClock(() -> floors.getCount() == 1);
        assertEquals("先抢个沙发", floors.getItem(0).getContent());
        assertEquals("u8201", floors.getItem(0).getUser_id());

        // the up shows at once and reaches the server; the favourite
        activity.findViewById(R.id.toolbar_topic_up).performClick();
        assertEquals("赞 4", up.getText().toString());
        assertTrue(activity.findViewById(R.id.toolbar_topic_up).isSelected());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fav));
        waitFor(() -> arrived("useraction.mixed_add", "id", "t203", "action", "0", "userId", "u8201")
                && "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(arrived("userfav.mixed_add", "id", "t203", "userId", "u8201"));

        // a reply to a reply: the floor's second reply opens the floor's page replying to its author
        TopicDetailActivity t202 = open("t202");
        t202.findViewById(R.id.comments_order).performClick();
        AbstractCommentsAdapter t202Floors = floors(t202);
        waitFor(() -> !t202.mFetchingList && "f1".equals(t202Floors.getItem(0).getId()));
        ViewGroup row = (ViewGroup) t202Floors.getView(0, null, new LinearLayout(t202));
        ((LinearLayout) row.findViewById(R.id.replies)).getChildAt(1).performClick();
        Intent second = shadowOf(t202).getNextStartedActivity();
        SecondCommentListActivity replies = Robolectric.buildActivity(SecondCommentListActivity.class, second).setup().get();
        LinearLayout shown = (LinearLayout) replies.findViewById(R.id.second_comment_replies);
        waitFor(() -> shown.getChildCount() == 2);
        ((EditText) replies.findViewById(R.id.second_comment_edit)).setText("懂了");
        replies.findViewById(R.id.second_comment_send).performClick();
        waitFor(() -> shown.getChildCount() == 3);
        assertTrue(arrived("dynamic.mixed_commentadd", "commentId", "f1", "toPostId", "r2", "content", "懂了"));
        assertTrue(((TextView) shown.getChildAt(2)).getText().toString().contains("回复 萤草 ：懂了"));
    }

    @Test
    public void theAuthorDeletesHisTopicAndTheSquareDropsIt() throws Exception {
        signIn("u8202", "发帖人");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        SquareFragment square = new SquareFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        waitFor(() -> square.getView().findViewById(R.id.pull_refresh_list) != null);
        ListView list = ((PullToRefreshListView) square.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        FeedsListAdapter feeds = (FeedsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

        // a post from the square's button: the square reloads with it on top (the main screen hands
        // its tabs the results)
        square.getView().findViewById(R.id.square_send).performClick();
        TopicSendActivity send = Robolectric.buildActivity(TopicSendActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) send.findViewById(R.id.topic_send_content)).setText("我的第一帖");
        send.findViewById(R.id.topic_send_button).performClick();
        waitFor(send::isFinishing);
        square.onActivityResult(200, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
        waitForWithClock(() -> feeds.getCount() > 0 && "我的第一帖".equals(feeds.getItem(0).getContent()));
        String id = feeds.getItem(0).getId();

        // its page: the author may delete it; deleted, the page hands back 203 and the row goes
        feeds.getView(0, null, list).performClick();
        TopicDetailActivity topic = open(shadowOf(host).getNextStartedActivity());
        topic.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(topic::isFinishing);
        assertEquals(203, shadowOf(topic).getResultCode());
        square.onActivityResult(201, 203, shadowOf(topic).getResultIntent());
        assertFalse(id.equals(feeds.getItem(0).getId()));
        List<?> before = feeds.getList();
        square.refreshCurrentTab();
        waitForWithClock(() -> feeds.getList() != before);
        assertFalse(id.equals(feeds.getItem(0).getId()));
    }

    @Test
    public void aUserDeletesHisOwnReplyAndFloorOfATemplatesTopicButNoOneElses() throws Exception {
        signIn("u8103", "萤草");
        TopicDetailActivity activity = open("5002");
        AbstractCommentsAdapter floors = floors(activity);
        assertEquals("[f53, f52]", ids(floors).toString());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        shadowOf(Looper.getMainLooper()).idle();
        View others = list.getChildAt(list.getHeaderViewsCount());
        assertFalse(deleteOffered(others));

        // his reply on that floor, then his own floor: each confirmed, sent and gone from the page
        View reply = ((LinearLayout) others.findViewById(R.id.replies)).getChildAt(0);
        assertTrue(deleteOffered(reply));
        delete();
        waitFor(() -> floors.getItem(0).getComments().isEmpty());
        assertTrue(arrived("dynamic.mixed_deletecomment", "commentId", "r51", "userId", "u8103"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deleteOffered(list.getChildAt(list.getHeaderViewsCount() + 1)));
        delete();
        waitFor(() -> floors.getCount() == 1);
        assertTrue(arrived("dynamic.mixed_deletecomment", "commentId", "f52", "userId", "u8103"));
    }

    /** Long-presses a floor or a reply: whether its menu offers delete. */
    private static boolean deleteOffered(View pressed) {
        pressed.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu.getContentView().findViewById(R.id.delete).getVisibility() == View.VISIBLE;
    }

    /** Takes the shown menu's delete and confirms it. */
    private static void delete() throws Exception {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.delete).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void floorsComeNewestOrOldestFirstOrTheAuthorsOnlyAPageAtATime() throws Exception {
        TopicDetailActivity activity = open("t202");
        AbstractCommentsAdapter floors = floors(activity);
        assertEquals("[f7, f6, f5, f4, f3]", ids(floors).toString());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.smoothScrollToPosition(list.getCount() - 1);
        waitForWithClock(() -> floors.getCount() == 7);
        assertEquals("[f7, f6, f5, f4, f3, f2, f1]", ids(floors).toString());

        activity.findViewById(R.id.comments_order).performClick();
        waitFor(() -> !activity.mFetchingList && "f1".equals(floors.getItem(0).getId()));
        assertEquals("[f1, f2, f3, f4, f5]", ids(floors).toString());

        activity.mTopicActionBean = null;
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_owner));
        waitFor(() -> !activity.mFetchingList && activity.mTopicActionBean != null && floors.getCount() == 2);
        assertEquals("[f5, f2]", ids(floors).toString());
    }

    @Test
    public void anUpIsTakenOnceAndADownLocksTheUp() throws Exception {
        signIn("u8203", "投票者");
        TopicDetailActivity activity = open("t204");
        TextView up = (TextView) activity.findViewById(R.id.toolbar_topic_up);
        up.performClick();
        up.performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "1".equals(activity.mUpStatus));
        assertEquals(1, Backend.shared().calls("useraction.mixed_add").stream()
                .filter(c -> "t204".equals(c.param("id"))).count());

        TopicDetailActivity other = open("t207");
        TextView down = (TextView) other.findViewById(R.id.toolbar_topic_down);
        down.performClick();
        assertEquals("1", down.getText().toString());
        assertTrue(down.isSelected());
        assertFalse(other.findViewById(R.id.toolbar_topic_up).isClickable());
        waitFor(() -> "1".equals(other.mDownStatus));
        assertTrue(arrived("useraction.mixed_add", "id", "t207", "action", "1", "userId", "u8203"));
    }

    @Test
    public void onlyTheAuthorOrASuperUserSeesTheDelete() throws Exception {
        TopicDetailActivity activity = open("t205");
        assertFalse(deleteShown(activity));
        signIn("u8204", "路人");
        assertFalse(deleteShown(activity));
        signIn("u8101", "白藏主");
        assertTrue(deleteShown(activity));
        UserBean admin = signIn("1002", "神乐");
        admin.setPrivilege("1");
        AppEngine.getInstance().getUserInfoHelper().saveUser(admin);
        assertTrue(deleteShown(activity));
    }

    @Test
    public void aFaceInTwoRepliesIsDrawnInBothOnceItsOneDownloadEnds() throws Exception {
        Activity activity = Robolectric.setupActivity(FragmentActivity.class);
        String face = "<img src=\"http://127.0.0.1:18080/img/face_smile.png\" width=\"24\" height=\"24\">";
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        List<Runnable> downloads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        new FaceImgUtil(activity, first, face).loadText();
        new FaceImgUtil(activity, second, face).loadText();
        assertEquals(1, downloads.size());
        downloads.get(0).run();
        // the default face is 24 px wide, the served one 64
        waitFor(() -> faceWidth(first) == 64 && faceWidth(second) == 64);
    }

    private static int faceWidth(TextView text) {
        return ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class)[0].getDrawable().getIntrinsicWidth();
    }

    private static boolean deleteShown(TopicDetailActivity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.menu_delete).isVisible();
    }
}
