package com.evvenix.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.evvenix.AppTestCase;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.news.NewsDetailActivityTest;
import com.evvenix.utils.ResourceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.evvenix.advert.control.AdvertControlTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ShareManagerTest extends AppTestCase {

    @Test
    public void theNewsPanelCopiesTheLinkAndAPlatformSharesThroughTheStandInToTheNewsPage() throws Exception {
        NewsDetailActivity activity = NewsDetailActivityTest.open();
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        PopupWindow panel = latestPopup();
        for (String choice : new String[]{"sns_wx_friend_layout", "sns_wx_moments_layout", "sns_qq_layout",
                "sns_qq_zone_layout", "sns_weibo_layout", "sns_more_layout", "copy_link_layout"}) {
            assertEquals(choice, View.VISIBLE, panel.getContentView().findViewById(ResourceUtils.getId(activity, choice)).getVisibility());
        }
        assertEquals(View.GONE, panel.getContentView().findViewById(ResourceUtils.getId(activity, "save_pic_layout")).getVisibility());
        panel.getContentView().findViewById(ResourceUtils.getId(activity, "copy_link_layout")).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/news/n101", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());

        // the header's moments button shares through the share SDK's stand-in; the page hears it
        activity.findViewById(R.id.news_rl_wechat_timeline).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> arrived("taskcenter.itemshare", "type", "info") && arrived("news.shareoutcount", "id", "n101"));
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
