package com.evvenix.module.sns.js;

import android.content.Context;

import com.evvenix.AppTestCase;
import com.evvenix.base.AppEngine;
import com.evvenix.base.JsVersionHelper;
import com.evvenix.support.component.retrofit.exception.ApiException;
import com.evvenix.support.component.volley.dao.CheckClockManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class JsFileConstantTest extends AppTestCase {
    private static final String SRC = "http://127.0.0.1:" + Backend.PORT + "/file/js/base.js";

    @Test
    public void theStartDownloadsANewerJsFileAndKeepsOnlyFilesWhoseChecksumMatches() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        JsVersionHelper versions = AppEngine.getInstance().getJsVersionHelper();
        byte[] newer = Files.readAllBytes(Paths.get("stubs/backend/data/files/js/base.js"));
        waitFor(() -> "1".equals(versions.getJsVersion(SRC, "0")));
        assertArrayEquals(newer, JsFileConstant.jsContentMaps.get("base.js"));
        assertEquals(11, JsFileConstant.jsLists.size());

        String md5 = JsServiceModel.INSTANCE.getJsUpdateFile().blockingFirst().getData().get(0).getMd5();
        List<JsUpdateBean> list = new Gson().fromJson("[{src:'" + SRC + "',version:'2',md5:'0'},"
                + "{src:'" + SRC + "?v=2',version:'2',md5:'" + md5 + "'}]", new TypeToken<List<JsUpdateBean>>() {}.getType());
        JsFileConstant.downLoadJsFile(app, list);
        waitFor(() -> "2".equals(versions.getJsVersion(SRC + "?v=2", "0")) && "0".equals(versions.getJsVersion(SRC, "0")));
        assertArrayEquals(newer, JsFileConstant.jsContentMaps.get("base.js_v=2"));
        assertFalse(new File(app.getFilesDir(), "jsfile/base.js").exists());
    }

    @Test
    public void aRefusedClockIsSetToTheServersForTheNextCall() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        CheckClockManager.adjustDiffTime(RuntimeEnvironment.getApplication(), now - 3600);
        try {
            JsServiceModel.INSTANCE.getJsUpdateFile().blockingFirst();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof ApiException);
        }
        assertTrue(Math.abs(CheckClockManager.getRightTime() - now) < 60);
        assertEquals(1, JsServiceModel.INSTANCE.getJsUpdateFile().blockingFirst().getData().size());
    }
}
