package com.evvenix.advert.activity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.GlobalDefine;
import com.evvenix.advert.R;
import com.evvenix.advert.control.AdvertControl;
import com.evvenix.advert.view.AdvertMultiView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static com.evvenix.advert.control.AdvertControlTest.arrived;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdvertDownLoadManagerTest extends AppTestCase {

    private static final String DIALOG = "dialogFragment";

    /** Clicks the ad of that news slot and confirms the download in the dialog it asks with. */
    private static void clickAdAndConfirm(FragmentActivity activity, AdvertControl control, String slot) throws Exception {
        AdvertMultiView view = new AdvertMultiView(activity);
        activity.setContentView(view);
        view.setType(AdvertMultiView.NEWS_LIST);
        view.setData(AdvertCacheUitl.newsAdData.get(slot));
        view.setAdvertBindListener(control::bindNewsListAdvertView);
        view.findViewById(R.id.title).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(DIALOG) != null);
        activity.getSupportFragmentManager().findFragmentByTag(DIALOG).getView()
                .findViewById(R.id.dialog_button_right).performClick();
    }

    @Test
    public void aDownloadAdDownloadsItsAppWithANotificationAndReportsEachStep() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitFor(() -> AdvertManager.getAdvertEnabled("NEWS_MODE"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        AdvertControl control = new AdvertControl();
        control.getNewsListAdvert(activity, 3, 16, null);
        waitFor(() -> AdvertCacheUitl.newsAdData.containsKey("3") && AdvertCacheUitl.newsAdData.containsKey("4"));

        clickAdAndConfirm(activity, control, "3");
        waitForWithClock(() -> arrived("ads.beacon", "event", "install_start", "ad", "102"));
        assertTrue(arrived("ads.beacon", "event", "download", "ad", "102"));
        assertTrue(arrived("ads.beacon", "event", "download_success", "ad", "102"));
        assertEquals(4096, new File(GlobalDefine.ADVERT_DOWNLOAD_PATH, "game.apk").length());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        clickAdAndConfirm(activity, control, "4");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final View[] shown = new View[1];
        waitForWithClock(() -> {
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                shown[0] = notification.contentView.apply(app, new FrameLayout(app));
            }
            return shown[0] != null && shown[0].findViewById(R.id.failed_view).getVisibility() == View.VISIBLE;
        });
        assertEquals("已下架的游戏", ((TextView) shown[0].findViewById(R.id.download_name)).getText().toString());
        assertEquals("重新下载", ((TextView) shown[0].findViewById(R.id.download_opration)).getText().toString());
    }
}
