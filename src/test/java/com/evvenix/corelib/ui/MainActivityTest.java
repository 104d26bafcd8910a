package com.evvenix.corelib.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.AppContext;
import com.evvenix.AppTestCase;
import com.evvenix.advert.activity.AdvertCacheUitl;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.advert.bean.AdvertDetailBean;
import com.evvenix.advert.utils.AdvertPerference;
import com.evvenix.base.AppEngine;
import com.evvenix.corelib.R;
import com.evvenix.corelib.receiver.TipsMessagePushReceiver;
import com.evvenix.module.sns.news.NewsTabFragment;
import com.evvenix.module.sns.topic.fragment.MessageFragment;
import com.evvenix.module.sns.topic.fragment.SquareFragment;
import com.evvenix.module.user.ui.activity.SettingActivity;
import com.evvenix.module.user.ui.fragment.UserFragment;
import com.evvenix.report.view.DialogOneFragment;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.sy_yys.AppFlashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {
    private static final int[] TABS = {R.id.select0, R.id.select1, R.id.select2, R.id.select3, R.id.select4};

    private static Fragment shownTab(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.realcontent && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static String setting(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).getAll().get(key) + "";
    }

    @Test
    public void theLauncherShowsTheSplashAndHandsOverToTheMainScreenWithItsTabsAndOneTimeSteps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppFlashActivity splash = Robolectric.buildActivity(AppFlashActivity.class, launch).setup().get();
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // the push opt-in, once: allowing it is kept
        DialogOneFragment ask = (DialogOneFragment) main.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        assertEquals("是否允许掌游宝向您推送资讯或评论提醒的相关信息？",
                ((TextView) ask.getView().findViewById(com.evvenix.report.R.id.dialog_content)).getText().toString());
        ask.getView().findViewById(com.evvenix.report.R.id.dialog_button_right).performClick();
        assertEquals("true", setting("push_msg_is_allow"));
        assertNull(Robolectric.buildActivity(MainActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag("dialogFragment"));

        Class<?>[] fragments = {NewsTabFragment.class, GameFragment.class, SquareFragment.class, MessageFragment.class,
                UserFragment.class};
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shownTab(main).getClass());
        }

        // the start's work: the server's device id, the face packages (the server's one more downloaded)
        waitFor(() -> String.valueOf(AppContext.getInstance().getDeviceId()).startsWith("device-"));
        waitFor(() -> AppEngine.mFacePackageListBean != null && AppEngine.mFacePackageListBean.getData().size() == 2);
        assertEquals(2, AppEngine.getInstance().getEmotionHelper().getEmotionsPicsByPkgName(
                AppEngine.mFacePackageListBean.getData().get(1).getPkg_md5(), false).getFaces().size());
        // the server's new agreement is stored
        waitFor(() -> setting("new_agreement").startsWith("欢迎使用本应用"));
        assertEquals("20190601", setting("agreement_version"));
        assertEquals("用户协议（2019年6月版）", setting("agreement_title"));

        // restored by the system from its saved state, the main screen keeps one fragment a tab
        // and shows one of them
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, next).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        int tabs = 0, shown = 0;
        for (Fragment fragment : restored.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.realcontent) {
                tabs++;
                shown += fragment.isHidden() ? 0 : 1;
            }
        }
        assertEquals(5, tabs);
        assertEquals(1, shown);
    }

    @Test
    public void withTheSplashAdOnTheSplashHandsOverWhenTheAdEnds() throws Exception {
        waitFor(() -> AdvertManager.getAdvertEnabled("NEWS_MODE"));
        JSONObject config = JSON.parseObject(RuntimeEnvironment.getApplication()
                .getSharedPreferences("advert_config", 0).getString("data", null));
        config.getJSONObject("modes").getJSONObject("SPLASH_MODE").put("enabled", "1");
        AdvertPerference.saveAdvertConfig(config);
        AdvertCacheUitl.splashAdData = JSON.parseObject("{\"int_id\":\"9\",\"materials\":[{\"type\":\""
                + AdvertManager.MATERIALS_IMAGE + "\",\"img\":[{\"url\":\"http://127.0.0.1:18080/img/splash.png\"}]}]}",
                AdvertDetailBean.class);
        AppFlashActivity splash = Robolectric.buildActivity(AppFlashActivity.class).setup().get();
        ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, content.getChildCount());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreadPushSetsTheBadge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView badge = (TextView) main.findViewById(R.id.msg_tips);
        Intent push = new Intent(TipsMessagePushReceiver.ACTION).setPackage(main.getPackageName()).putExtra("payload",
                "{\"type\":\"0\",\"game_alias\":\"yys\",\"totalNum\":\"9\",\"imNum\":\"2\",\"notificationNum\":\"4\",\"announcementNum\":\"3\"}");
        main.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("9", badge.getText().toString());
    }

    @Test
    public void signingOutHidesTheLastAccountsBadge() throws Exception {
        signIn("3904", "新人");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView badge = (TextView) controller.get().findViewById(R.id.msg_tips);
        controller.get().findViewById(R.id.select3).performClick();
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());

        // 我的 → 设置 → 退出登录, then back on the main screen (its badge takes a count at most every 500 ms)
        controller.pause();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.evvenix.report.R.id.dialog_button_right).performClick();
        Thread.sleep(600);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void theSquareTabHidesForTheChannelsOfTheConfigAndTheUserDotFollowsTheConfigs() throws Exception {
        UcmManager.getInstance().getAllConfig().put("f_hidden_square", "other,all");
        UcmManager.getInstance().getAllConfig().put("f_config_task", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.select2).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_spot).getVisibility());

        UcmManager.getInstance().getAllConfig().put("f_hidden_square", "other");
        UcmManager.getInstance().getAllConfig().put("f_ch_config_task_off", "all");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.select2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_spot).getVisibility());
    }

    @Test
    public void backOnceWarnsAndTwiceExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        final int[] exits = {0};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits[0]++;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        assertEquals(1, exits[0]);
    }
}
