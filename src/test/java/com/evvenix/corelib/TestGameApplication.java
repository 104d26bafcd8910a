package com.evvenix.corelib;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.evvenix.ui.BaseActivity;
import com.liulishuo.filedownloader.FileDownloadMessageStation;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.BaseFileServiceUIGuard;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric starts this in place of GameApplication (its "Test" + name rule): the backend
 * replacement runs first, and the process-wide singletons start afresh for each test as they do
 * in a new process; the work a test leaves running ends with the test (see endTest).
 */
public class TestGameApplication extends GameApplication implements TestLifecycleApplication {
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

    /** The app's process-wide request queues (each class's field mVolleyQueue). */
    private static final String[] REQUEST_QUEUES = {
            "com.evvenix.support.component.volley.GameApiClient",
            "com.evvenix.advert.dao.AdvertDao",
    };
    /** This test's filedownloader service, Rx io scheduler (with its threads) and AsyncTask executor. */
    private static FileDownloadService sService;
    private static Scheduler sIo;
    private static final List<Thread> sIoThreads = new CopyOnWriteArrayList<Thread>();
    private static ExecutorService sAsyncTasks;

    /** The thread of the test under way and when the test started (for the watchdog). */
    private static volatile Thread sTestThread;
    private static volatile long sTestStart;

    static {
        RxJavaPlugins.setIoSchedulerHandler(io -> sIo != null ? sIo : io);
        new Timer("test-watchdog", true).schedule(new TimerTask() {
            @Override
            public void run() {
                watch();
            }
        }, 5000, 5000);
    }

    @Override
    public void onCreate() {
        sTestThread = Thread.currentThread();
        sTestStart = System.currentTimeMillis();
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
            sIo = RxJavaPlugins.createIoScheduler(work -> {
                Thread thread = new Thread(work, "RxCachedThreadScheduler");
                thread.setDaemon(true);
                sIoThreads.add(thread);
                return thread;
            });
            sAsyncTasks = Executors.newSingleThreadExecutor();
            ShadowPausedAsyncTask.overrideExecutor(sAsyncTasks);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * The test's work ends here, not in the next test's start: Robolectric holds its lock on the
     * application while one is made, and a download's last message, which stops the service's
     * foreground state (a download started while the app was in the background), waits for that
     * lock with filedownloader's task list locked.
     */
    @Override
    public void afterTest(Method method) {
        try {
            endTest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
        sService = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, FileDownloadService.SeparateProcessService.class),
                sService.onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        FileDownloader.disableAvoidDropFrame();
    }

    /**
     * A new process runs nothing of the last one. The work a test leaves running ends with it,
     * before the next test's start clears the singletons: its Rx and AsyncTask work, the app's own
     * threads and timers, its requests, downloads and image loads (each would go on to post to the
     * main thread, start more work, or reach the backend, in the next test). What the work posted
     * to the main thread is dropped: run in the next test's start, it met the singletons half
     * cleared.
     */
    private static void endTest() throws Exception {
        if (sIo != null) {
            sIo.shutdown();
            for (Thread thread : sIoThreads) {
                join(thread);
            }
            sIoThreads.clear();
        }
        if (sAsyncTasks != null) {
            sAsyncTasks.shutdownNow();
            await(sAsyncTasks);
        }
        endThreads();
        for (String owner : REQUEST_QUEUES) {
            Field field = Class.forName(owner).getDeclaredField("mVolleyQueue");
            field.setAccessible(true);
            if (field.get(null) != null) {
                com.android.volley.RequestQueue queue =
                        (com.android.volley.RequestQueue) get(field.get(null), "mQueue");
                queue.cancelAll(request -> true);
                queue.stop();
                join((Thread) get(queue, "mCacheDispatcher"));
                for (Thread dispatcher : (Thread[]) get(queue, "mDispatchers")) {
                    join(dispatcher);
                }
                field.set(null, null);
            }
        }
        if (sService != null) {
            endDownloads();
        }
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        if (glide.get(null) != null) {
            Object jobs = get(get(glide.get(null), "engine"), "engineJobFactory");
            for (String name : new String[]{"diskCacheService", "sourceService"}) {
                ExecutorService loads = (ExecutorService) get(jobs, name);
                loads.shutdownNow();
                await(loads);
            }
        }
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
    }

    /**
     * The app's timers are cancelled (as Timer.cancel does) and its own threads (new Thread(...),
     * whose code is the app's) are waited for, until none is left.
     */
    private static void endThreads() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread") && thread.getName().startsWith("Timer-")) {
                Object queue = get(thread, "queue");
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                Field more = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                more.setAccessible(true);
                synchronized (queue) {
                    more.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
                join(thread);
            }
        }
        boolean found = true;
        while (found) {
            found = false;
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                StackTraceElement[] stack = entry.getValue();
                int first = stack.length - 1;
                if (first > 0 && stack[first].getClassName().equals(Thread.class.getName())) {
                    first--;
                }
                if (first >= 0 && stack[first].getClassName().startsWith("com.evvenix.")
                        && entry.getKey() != Thread.currentThread()) {
                    join(entry.getKey());
                    found = true;
                }
            }
        }
    }

    /**
     * filedownloader's work of the test: tasks waiting for the service are dropped, launches
     * expired and the tasks paused, and the launches and the downloads under way waited for, and
     * then their messages (which find no task and are dropped) and the callbacks of their
     * completions.
     */
    private static void endDownloads() throws Exception {
        Method lost = FileDownloader.class.getDeclaredMethod("getLostConnectedHandler");
        lost.setAccessible(true);
        List<?> waiting = (List<?>) get(lost.invoke(FileDownloader.getImpl()), "mWaitingList");
        synchronized (waiting) {
            waiting.clear();
        }
        Method launcher = Class.forName("com.liulishuo.filedownloader.FileDownloadTaskLauncher")
                .getDeclaredMethod("getImpl");
        launcher.setAccessible(true);
        ExecutorService launches = (ExecutorService) get(get(launcher.invoke(null), "mLaunchTaskPool"), "mPool");
        FileDownloader.getImpl().pauseAll();
        await(launches);
        ExecutorService downloads = (ExecutorService) get(get(get(get(sService, "handler"), "downloadManager"),
                "mThreadPool"), "mThreadPool");
        downloads.shutdown();
        await(downloads);
        Object flow = get(MessageSnapshotFlow.getImpl(), "flowThreadPool");
        if (flow != null) {
            for (Object messages : (List<?>) get(flow, "executorList")) {
                drain((Executor) get(messages, "mExecutor"), 1);
            }
        }
        Field completions = FileDownloadMessageStation.class.getDeclaredField("BLOCK_COMPLETED_POOL");
        completions.setAccessible(true);
        drain((Executor) completions.get(null), 5);
    }

    /**
     * Waits until a pool of the given threads has run what it was given: its threads then all take
     * a task of this barrier.
     */
    private static void drain(Executor pool, int threads) throws Exception {
        CyclicBarrier all = new CyclicBarrier(threads + 1);
        for (int i = 0; i < threads; i++) {
            pool.execute(() -> {
                try {
                    all.await();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        all.await(10, TimeUnit.SECONDS);
    }

    private static Object get(Object target, String name) throws Exception {
        for (Class<?> type = target.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    private static void join(Thread thread) throws InterruptedException {
        thread.join(10000);
        if (thread.isAlive()) {
            throw new IllegalStateException("the test left " + thread + " running: "
                    + Arrays.toString(thread.getStackTrace()));
        }
    }

    private static void await(ExecutorService work) throws InterruptedException {
        if (!work.awaitTermination(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the test left " + work + " running");
        }
    }

    /**
     * A test still under way after ten minutes is stuck (the longest takes seconds): the stacks of
     * its thread and of the thread that holds the lock it waits for are printed, and the test JVM
     * ends, so that the run fails at once and tells where.
     */
    private static void watch() {
        if (sTestThread == null || System.currentTimeMillis() - sTestStart < 600000) {
            return;
        }
        // the JVM's own stderr: what goes through System.err is lost when the JVM halts
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        ThreadInfo stuck = threads.getThreadInfo(new long[]{sTestThread.getId()}, true, true)[0];
        printStack(out, stuck, 70);
        if (stuck != null && stuck.getLockOwnerId() >= 0) {
            printStack(out, threads.getThreadInfo(new long[]{stuck.getLockOwnerId()}, true, true)[0], 40);
        }
        Runtime.getRuntime().halt(1);
    }

    private static void printStack(PrintStream out, ThreadInfo thread, int frames) {
        if (thread == null) {
            return;
        }
        out.println("stuck: \"" + thread.getThreadName() + "\" " + thread.getThreadState()
                + " on " + thread.getLockName() + " held by " + thread.getLockOwnerName());
        StackTraceElement[] stack = thread.getStackTrace();
        for (int i = 0; i < Math.min(frames, stack.length); i++) {
            out.println("\tat " + stack[i]);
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
