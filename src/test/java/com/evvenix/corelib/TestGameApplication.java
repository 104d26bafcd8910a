package com.evvenix.corelib;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.evvenix.ui.BaseActivity;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.services.BaseFileServiceUIGuard;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Map;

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
            {"com.bumptech.glide.Glide", "glide"},
            {"com.evvenix.advert.utils.AdvertPerference", "sConfig"},
            {"com.evvenix.advert.activity.AdvertCacheUitl", "splashAdData"},
            {"com.evvenix.advert.activity.AdvertDownLoadManager", "fileDownloader"},
            {"com.evvenix.player.WQVideoManager", "sInstance"},
    };
    /** Process-wide maps that start empty. */
    private static final String[][] MAPS = {
            {"com.evvenix.advert.activity.AdvertCacheUitl", "newsAdData"},
            {"com.evvenix.advert.activity.AdvertCacheUitl", "newsDetailAdData"},
            {"com.evvenix.advert.activity.AdvertCacheUitl", "newsCommentAdData"},
            {"com.evvenix.advert.activity.AdvertDownLoadManager", "taskMap"},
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
            for (String[] map : MAPS) {
                ((Map<?, ?>) Class.forName(map[0]).getDeclaredField(map[1]).get(null)).clear();
            }
            BaseActivity.sAllActivitys.clear();
            // Glide's engine outlives a test: a load whose reply is still on its way when a test
            // ends never completes (the main looper is cleared), and later loads of that image
            // would wait on it. A new Glide, and a new request manager for the application's loads.
            Field manager = RequestManagerRetriever.class.getDeclaredField("applicationManager");
            manager.setAccessible(true);
            manager.set(RequestManagerRetriever.get(), null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        try {
            // filedownloader's connection to its service (once the start-up has set filedownloader
            // up): a new process starts unbound and binds the service its test sets up; kept, the
            // last test's service, made for the last test's app, would take this test's downloads.
            Field proxy = FileDownloadServiceProxy.class.getDeclaredField("handler");
            proxy.setAccessible(true);
            Field service = BaseFileServiceUIGuard.class.getDeclaredField("service");
            service.setAccessible(true);
            service.set(proxy.get(FileDownloadServiceProxy.getImpl()), null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
