package com.evvenix.corelib;

import com.evvenix.ui.BaseActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;

import backend.Backend;

/**
 * Robolectric starts this in place of GameApplication (its "Test" + name rule): the backend
 * replacement runs first, and the process-wide singletons start afresh for each test as they do in a
 * new process.
 */
public class TestGameApplication extends GameApplication {
    private static final String[][] SINGLETONS = {
            {"com.evvenix.base.AppEngine", "sSelf"},
            {"com.evvenix.AppContext", "sInstance"},
            {"com.evvenix.support.lib.ucm.UcmManager", "sSelf"},
            {"com.evvenix.database.NetCacheDBTask", "sHelper"},
            {"com.evvenix.database.StatusDBTask", "sHelper"},
            {"com.evvenix.base.ThemeUtil", "sNight"},
            {"com.nostra13.universalimageloader.core.ImageLoader", "sInstance"},
            {"com.evvenix.plug.base.tools.ViewHDImageFragment", "imgFiles"},
    };

    @Override
    public void onCreate() {
        try {
            Backend.shared();
            androidUrlContent();
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            BaseActivity.sAllActivitys.clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** As on Android, URL.getContent() gives the stream of any type (the JVM's gives images as image producers). */
    private static void androidUrlContent() {
        try {
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier test of this JVM
        }
    }
}
