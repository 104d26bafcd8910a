package com.evvenix.report.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.AppTestCase;
import com.evvenix.report.R;
import com.evvenix.ui.JSCallHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {
    private static final String PAGE = "http://127.0.0.1:" + Backend.PORT + "/page/bridge.html";

    @Test
    public void pageGetsTheSignedOutUserAndOpensAnInnerPageThroughTheBridge() throws Exception {
        Intent intent = new Intent().putExtra("VIEWTEMPLET_PARAM_WEBURL", PAGE).putExtra("VIEWTEMPLET_PARAM_TITLE", "活动");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", page.getSupportActionBar().getTitle());
        try (InputStream in = new URL(PAGE).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(WebViewActivity.JS_INTERFACE_NAME + ".getData"));
        }

        JSCallHelper bridge = (JSCallHelper) shadowOf(web).getJavascriptInterface(WebViewActivity.JS_INTERFACE_NAME);
        JSONObject user = JSON.parseObject(bridge.getData("[\"userId\",\"nickName\",\"token\"]"));
        assertEquals("0", user.getString("userId"));
        assertEquals("", user.getString("nickName"));
        assertEquals("", user.getString("token"));

        String next = PAGE + "?from=bridge";
        bridge.onItemClick("{\"dataType\":\"inner\",\"url\":\"" + next + "\"}");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        WebViewActivity inner = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        assertEquals(next, shadowOf((WebView) inner.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
