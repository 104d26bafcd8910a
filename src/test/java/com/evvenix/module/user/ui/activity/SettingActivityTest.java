package com.evvenix.module.user.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evvenix.AppContext;
import com.evvenix.AppTestCase;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.UserBean;
import com.evvenix.corelib.ui.AboutUsActivity;
import com.evvenix.corelib.ui.UserLocalConfigActivity;
import com.evvenix.module.user.R;
import com.evvenix.preference.SharePreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestCase {

    @Test
    public void nightModeCacheAndPushAreSetAboutOpensAndLogoutSignsOutHereAndAtTheServer() throws Exception {
        signIn("3301", "settings");
        File cached = new File(GlobalDefine.CACHE_DIR, "page.json");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity page = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("4.0KB", text(page, R.id.clear_cache_tv));

        page.findViewById(R.id.night_modle_setting).performClick();
        assertTrue(ThemeUtil.isNight());
        assertTrue(page.findViewById(R.id.night_modle_setting_arrow).isSelected());

        page.findViewById(R.id.clear_cache).performClick();
        confirm();
        waitFor(() -> !cached.exists());

        page.findViewById(R.id.rl_push_msg).performClick();
        confirm();
        assertTrue(SharePreferenceManager.getBooleanData("push_msg_is_allow", false));
        assertEquals("开启", text(page, R.id.push_msg_tv));

        page.findViewById(R.id.about).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(R.id.logout).performClick();
        confirm();
        assertFalse(AppEngine.getInstance().getUserInfoHelper().isLogin());
        assertEquals("0", AppContext.getInstance().getmUserId());
        assertEquals("", AppContext.getInstance().getmUserToken());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        waitFor(() -> Backend.shared().calls("user.logout").stream().anyMatch(c -> "3301".equals(c.param("userId"))));
    }

    @Test
    public void onlyATesterSeesTheTesterEntriesWhichOpenTheConfigViewer() {
        signIn("3302", "player");
        SettingActivity page = Robolectric.setupActivity(SettingActivity.class);
        for (int id : new int[]{R.id.evvenix_root, R.id.changeEnvir, R.id.showUcmConfig, R.id.showOtherConfig}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        UserBean tester = signIn("3303", "tester");
        tester.setPrivilege("1");
        AppEngine.getInstance().getUserInfoHelper().saveUser(tester);
        page = Robolectric.setupActivity(SettingActivity.class);
        for (int id : new int[]{R.id.evvenix_root, R.id.changeEnvir, R.id.showUcmConfig, R.id.showOtherConfig}) {
            assertEquals(View.VISIBLE, page.findViewById(id).getVisibility());
        }
        page.findViewById(R.id.showUcmConfig).performClick();
        assertEquals(UserLocalConfigActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.evvenix_root).performClick();
        assertEquals(RootActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the right button of the dialog that shows. */
    private static void confirm() throws Exception {
        int right = com.evvenix.report.R.id.dialog_button_right;
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(right) != null);
        ShadowDialog.getLatestDialog().findViewById(right).performClick();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
