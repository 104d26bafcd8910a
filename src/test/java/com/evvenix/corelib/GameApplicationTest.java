package com.evvenix.corelib;

import android.content.Context;
import android.preference.PreferenceManager;

import com.evvenix.AppTestCase;
import com.evvenix.base.InitHelper;
import com.evvenix.base.URLHelper;
import com.evvenix.support.component.volley.ApiCommonHandel;
import com.evvenix.support.lib.ucm.UcmManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameApplicationTest extends AppTestCase {

    @Test
    public void startFetchesTheRemoteConfigFromTheServer() throws Exception {
        assertTrue(URLHelper.UCM_API_URL.startsWith("http://127.0.0.1:" + Backend.PORT + "/"));
        waitForStartSync();
        assertEquals(2048, ApiCommonHandel.f_secret_max_length);
        assertEquals("1", UcmManager.getInstance().getConfig(UcmManager.DAY_NIGHT_SWITCH));
    }

    @Test
    public void unreachableServerKeepsTheCachedConfig() throws Exception {
        waitForStartSync();
        InitHelper.initUcmUrl("http://127.0.0.1:1/ucm/");
        UcmManager.getInstance().init(RuntimeEnvironment.getApplication());
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("1", UcmManager.getInstance().getConfig(UcmManager.DAY_NIGHT_SWITCH));
        assertEquals(UcmManager.DEFAULT_TOPIC_COMMENT_TIME_LIMIT,
                UcmManager.getInstance().getConfig(UcmManager.CONFIG_TOPIC_COMMENT_TIME_LIMIT));
    }

    @Test
    public void newerCachedConfigIsNotReplacedByAnOlderOne() throws Exception {
        waitForStartSync();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("UCM", "{\"data\":{\"version\":\"9\",\"config\":{\"f_daynight_switch\":\"0\"}}}")
                .putInt("ucm_by_app_version", com.evvenix.sy_yys.BuildConfig.VERSION_CODE).commit();
        int before = Backend.shared().calls("ucm.compareversion").size();
        UcmManager.getInstance().init(app);
        waitFor(() -> Backend.shared().calls("ucm.compareversion").size() > before);
        waitFor(() -> true);
        assertEquals("9", Backend.shared().calls("ucm.compareversion").get(before).param("localConfVersion"));
        assertEquals("0", UcmManager.getInstance().getConfig(UcmManager.DAY_NIGHT_SWITCH));
    }

    private static void waitForStartSync() throws Exception {
        waitFor(() -> "2".equals(UcmManager.getInstance().getConfig(UcmManager.CONFIG_SECRET_MAX_LENGTH)));
    }
}
