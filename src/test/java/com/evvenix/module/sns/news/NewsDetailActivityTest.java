package com.evvenix.module.sns.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.base.AppEngine;
import com.evvenix.base.EmotionHelper;
import com.evvenix.bean.FacePackageListBean;
import com.evvenix.bean.UserBean;
import com.evvenix.module.sns.helper.UpDownCacheHelper;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.activity.PickImageActivity;
import com.evvenix.module.sns.topic.activity.ReporterActivity;
import com.evvenix.module.sns.topic.adapter.AbstractCommentsAdapter;
import com.evvenix.plug.base.tools.ImagePagerActivity;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static com.evvenix.advert.control.AdvertControlTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsDetailActivityTest extends AppTestCase {

    /** The news page of n101, opened as the news list opens it. */
    public static NewsDetailActivity open() throws Exception {
        return open("n101", "新手入门：式神养成路线");
    }

    private static NewsDetailActivity open(String id, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("topic_id", id).putExtra("pos", 0).putExtra("game_alias", "yys");
        NewsDetailActivity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView shown = (TextView) activity.findViewById(R.id.title);
        waitFor(() -> title.equals(shown.getText().toString()));
        return activity;
    }

    @Test
    public void theNewsShowsItsCommentsTakesOneWithAFaceVotesFavouritesReportsAndOpensAPicture() throws Exception {
        signIn("u7101", "读者");
        NewsDetailActivity activity = open();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        AbstractCommentsAdapter comments = (AbstractCommentsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> comments.getCount() == 2);
        assertEquals("c1", comments.getItem(0).getId());
        assertEquals("c1", comments.getItem(1).getParent().getId());

        // a comment with a face: it goes to the server and comes back in the list, the face drawn
        activity.findViewById(R.id.toolbar_speak).performClick();
        activity.findViewById(R.id.edit_bar_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView faces = (GridView) ((ViewPager) activity.findViewById(R.id.tool_bar_emoji_pager)).getChildAt(0);
        faces.getAdapter().getView(0, null, faces).performClick();
        EditText text = (EditText) activity.findViewById(R.id.edit_bar_text);
        text.append("好文");
        activity.findViewById(R.id.edit_bar_send).performClick();
        waitForWithClock(() -> comments.getCount() == 3);
        assertTrue(arrived("news.mixed_dopost", "topicId", "n101", "content", "[smile]好文"));
        comments.getView(0, null, list);
        assertEquals("5", comments.getItem(0).getGood_count());
        assertEquals("0", comments.getItem(0).getIs_up());
        View row = comments.getView(2, null, list);
        Spanned content = (Spanned) ((TextView) ((ViewGroup) row.findViewById(R.id.content_container)).getChildAt(0)).getText();
        assertEquals(1, content.getSpans(0, content.length(), ImageSpan.class).length);

        // up once (the down bar then takes nothing), and the favourite
        TextView up = (TextView) activity.findViewById(R.id.toolbar_topic_up);
        int ups = Integer.parseInt(up.getText().toString());
        up.performClick();
        activity.findViewById(R.id.toolbar_topic_down).performClick();
        waitFor(() -> arrived("useraction.mixed_add", "id", "n101", "action", "0", "userId", "u7101"));
        assertEquals(String.valueOf(ups + 1), up.getText().toString());
        assertFalse(arrived("useraction.mixed_add", "id", "n101", "action", "1"));
        activity.findViewById(R.id.news_rl_collection).performClick();
        TextView fav = (TextView) activity.findViewById(R.id.news_tv_collection);
        waitFor(() -> "已收藏".equals(fav.getText().toString()));

        // a long-pressed comment is reported through the report page
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        View first = null;
        for (int i = 0; first == null && i < list.getChildCount(); i++) {
            first = list.getChildAt(i).findViewById(R.id.root_view);
        }
        first.performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.report).performClick();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("c1", report.getStringExtra("targetId"));
        ReporterActivity reporter = Robolectric.buildActivity(ReporterActivity.class, report).setup().get();
        RadioGroup reasons = (RadioGroup) reporter.findViewById(R.id.report_reasons);
        reasons.check(reasons.getChildAt(0).getId());
        reporter.findViewById(R.id.report_submit).performClick();
        waitFor(() -> arrived("report.add", "type", "1", "targetId", "c1", "reason", "广告"));

        // a picture of a comment opens the image viewer on it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridLayout pictures = (GridLayout) ((ViewGroup) first.findViewById(R.id.content_container)).getChildAt(1);
        pictures.getChildAt(1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("key_current_pos", -1));
    }

    @Test
    public void votesKeptOnTheDeviceShowUntilTheServerHasThemAndAnExpiredMembersVipFaceIsRefused() throws Exception {
        UserBean user = signIn("u7102", "会员");
        user.setIs_vip("1");
        AppEngine.getInstance().getUserInfoHelper().saveUser(user);
        UpDownCacheHelper.addNewsDetailActionData("n102", 0);
        UpDownCacheHelper.addNewsCommemtActionData("c3", 0);
        NewsDetailActivity activity = open("n102", "御魂搭配的三个要点");
        TextView up = (TextView) activity.findViewById(R.id.toolbar_topic_up);
        waitFor(() -> "2".equals(up.getText().toString()) && up.isSelected());
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        AbstractCommentsAdapter comments = (AbstractCommentsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> comments.getCount() == 1);
        comments.getView(0, null, list);
        assertEquals("2", comments.getItem(0).getGood_count());
        assertEquals("1", comments.getItem(0).getIs_up());

        // the server no longer counts the user a member: a VIP face is refused and the user is no VIP
        FacePackageListBean.FacePackageItemBean vip = new FacePackageListBean.FacePackageItemBean();
        vip.setPkg_md5(EmotionHelper.DEFAULT_PACKAGE);
        vip.setIs_default(true);
        vip.setIs_vip("1");
        AppEngine.getInstance().getEmotionHelper().getEmotionsPics().getData().add(vip);
        activity.findViewById(R.id.toolbar_speak).performClick();
        ((EditText) activity.findViewById(R.id.edit_bar_text)).setText("[cool]");
        activity.findViewById(R.id.edit_bar_send).performClick();
        waitFor(() -> "发送失败，会员已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(arrived("news.mixed_dopost", "topicId", "n102", "hasVipFace", "1"));
        assertEquals("0", AppEngine.getInstance().getUserInfoHelper().getUser().getIs_vip());
    }

    @Test
    public void aPictureIsUploadedBeforeItsCommentWhichComesBackWithIt() throws Exception {
        signIn("u7103", "体验会员");
        NewsDetailActivity activity = open("n103", "秋季活动开启，登录即领勾玉");
        activity.findViewById(R.id.toolbar_speak).performClick();
        View more = activity.findViewById(R.id.edit_bar_more);
        waitFor(more::isEnabled);
        more.performClick();
        TextView trial = (TextView) activity.findViewById(R.id.tool_bar_vip_experience);
        assertEquals("VIP体验剩余10分钟", trial.getText().toString());

        // the picker hands the chosen picture on; it is compressed and shown
        File picture = new File(activity.getCacheDir(), "chosen.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.tool_bar_pick_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, pick).setup().get();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ViewGroup images = (ViewGroup) activity.findViewById(R.id.tool_bar_images);
        waitFor(() -> images.getChildCount() == 1);

        ((EditText) activity.findViewById(R.id.edit_bar_text)).setText("活动截图");
        activity.findViewById(R.id.edit_bar_send).performClick();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        AbstractCommentsAdapter comments = (AbstractCommentsAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitForWithClock(() -> comments.getCount() == 1);
        Backend.Call upload = Backend.shared().calls("file.uploadwithattachment").get(0);
        assertEquals("12", upload.param("attachment_type"));
        String id = Backend.shared().calls("news.mixed_dopost").stream().filter(c -> "n103".equals(c.param("topicId")))
                .findFirst().get().param("imageIds][0");
        assertTrue(comments.getItem(0).getImage_urls().get(0).getUrl().endsWith("/file/upload/" + id + ".jpg"));
    }
}
