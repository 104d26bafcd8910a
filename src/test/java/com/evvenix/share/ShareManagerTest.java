package com.evvenix.share;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.evvenix.AppTestCase;
import com.evvenix.GlobalDefine;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.ui.BaseActivity;
import com.evvenix.utils.ResourceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareManagerTest extends AppTestCase {
    private static final String URL = "http://127.0.0.1:18080/page/about.html";

    /** A screen that shares as AboutUsActivity does: its ShareManager takes it as content and callback. */
    public static class SharingActivity extends BaseActivity implements PlatformCallBack, ShareContentListener {
        ShareManager shareManager;
        final List<String> actions = new ArrayList<String>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            shareManager = new ShareManager(this);
        }

        @Override
        public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
            ShareContentModel content = new ShareContentModel();
            content.setTitle("About");
            content.setUrl(URL);
            content.setShareBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            return content;
        }

        @Override
        public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType) {
            actions.add(actionType + " " + platformType);
            new ShareHelper().onPlatformAction(this, actionType, platformType);
        }
    }

    @Test
    public void thePanelCopiesTheLinkSharesThroughThePlatformAndSavesThePicture() throws Exception {
        SharingActivity activity = Robolectric.setupActivity(SharingActivity.class);
        View panel = open(activity, false);
        for (String choice : new String[]{"sns_wx_friend_layout", "sns_wx_moments_layout", "sns_qq_layout",
                "sns_qq_zone_layout", "sns_weibo_layout", "sns_more_layout", "copy_link_layout"}) {
            assertEquals(choice, View.VISIBLE, panel.findViewById(ResourceUtils.getId(activity, choice)).getVisibility());
        }
        assertEquals(View.GONE, panel.findViewById(ResourceUtils.getId(activity, "save_pic_layout")).getVisibility());
        click(activity, panel, "copy_link_layout");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.shareManager.getShareUtils().getShareWindow().isShowing());

        click(activity, open(activity, false), "sns_wx_friend_layout");
        waitFor(() -> activity.actions.size() == 3);
        assertEquals(Arrays.asList("COMPLETE COPY_LINK", "START WX_FRIEND", "COMPLETE WX_FRIEND"), activity.actions);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        panel = open(activity, true);
        assertEquals(View.GONE, panel.findViewById(ResourceUtils.getId(activity, "copy_link_layout")).getVisibility());
        click(activity, panel, "save_pic_layout");
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                GlobalDefine.APP_PATH_NAME);
        assertTrue(album.list()[0].startsWith("share_"));
    }

    private static View open(SharingActivity activity, boolean picture) throws Exception {
        if (picture) {
            activity.shareManager.show(true);
        } else {
            activity.shareManager.show();
        }
        waitFor(() -> activity.shareManager.getShareUtils().getShareWindow().isShowing());
        return activity.shareManager.getShareUtils().getShareWindow().getContentView();
    }

    private static void click(SharingActivity activity, View panel, String choice) {
        panel.findViewById(ResourceUtils.getId(activity, choice)).performClick();
    }
}
