package com.evvenix.corelib;

import android.content.ComponentName;
import android.content.Intent;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.evvenix.ui.BaseActivity;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.BaseFileServiceUIGuard;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Map;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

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
            {"cn.sharesdk.framework.ShareSDK", "sPlatforms"},
            {"com.evvenix.plug.lib.WoquPlugsManager", "sInstance"},
            {"com.evvenix.base.DataObserverManager", "sInstance"},
            {"com.evvenix.base.AppEngine", "mFacePackageListBean"},
            {"com.evvenix.module.sns.topic.SendTimeLimitHelper", "sInstance"},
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
            setupFileDownloadService();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * filedownloader's service (the start-up downloads the newer JS files): this process's, bound as
     * Android binds a declared service, in place of the last test's, which was made for the last
     * test's app and would take this test's downloads. The service and the app share this process
     * and its message flow: the service takes the flow over when made, the app's side takes it back.
     * Each message goes to the main thread at once (a paced one that a test's end drops would hold
     * back all later ones).
     */
    private void setupFileDownloadService() throws Exception {
        if (FileDownloadHelper.getAppContext() != null) {
            Field proxy = FileDownloadServiceProxy.class.getDeclaredField("handler");
            proxy.setAccessible(true);
            Field connected = BaseFileServiceUIGuard.class.getDeclaredField("service");
            connected.setAccessible(true);
            connected.set(proxy.get(FileDownloadServiceProxy.getImpl()), null);
        }
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        FileDownloader.disableAvoidDropFrame();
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
