/*
 * Manages advert app downloads from start to install. Each public entry point first checks storage
 * and any existing task for the URL. It then starts a download directly or asks the user in a
 * confirmation dialog, depending on Wi-Fi and a config flag. Downloads run on one shared
 * FileDownloader, with tasks kept in the static taskMap keyed by URL, and each task gets an
 * AdvertDownloadListener that drives its own notification, receivers and progress callbacks. A
 * finished file is opened in the system installer, a package-added receiver reports the install,
 * and a connectivity receiver pauses tasks on mobile data and restarts them on Wi-Fi.
 */
package com.evvenix.advert.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.GlobalDefine;
import com.evvenix.advert.R;
import com.evvenix.advert.receiver.DeleteDownloadReceiver;
import com.evvenix.advert.receiver.PauseDownloadReceiver;
import com.evvenix.advert.utils.AdvertPerference;
import com.evvenix.base.DownloadProgressListener;
import com.evvenix.base.DownloadReportListenner;
import com.evvenix.base.NotificationDownloadHelper;
import com.evvenix.base.URLHelper;
import com.evvenix.report.view.DialogOneFragment;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.permission.PermissionListener;
import com.evvenix.permission.PermissionManager;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.BaseApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertDownLoadManager extends NotificationDownloadHelper {

    public static final String TITLE = "title";
    public static final String URL = "url";
    /**
     * Key of the reward flag in the advert JSON; its value is compared with HAS_REWARD to decide
     * whether the game id is kept for server reporting.
     */
    public static final String TYPE = "hasReward";
    public static final String GAME_ID = "gameId";
    public static final String HAS_NO_REWARD = "0";
    public static final String HAS_REWARD = "1";
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    public static final String WIFI = "WIFI";
    /**
     * Tag put on a task that is paused because it is being dropped, so paused() leaves the
     * notification alone instead of showing the paused state.
     */
    public static final int DELETE = 4;
    /**
     * Static, so shared by all instances and keyed by the exact download URL. An entry is added in
     * download() and removed on completion, on the storage-full error, or by deleteAll(). While an
     * entry exists, oprationLoadReport treats the URL as in flight instead of installing a file at
     * the target path.
     */
    public static Map<String, BaseDownloadTask> taskMap = new HashMap<>();
    public static FileDownloader fileDownloader;
    /**
     * Compared by exact equality with an error message in error(), where a match shows the task as
     * paused rather than failed.
     */
    public static final String TIMEOUT = "recvfrom failed: ETIMEDOUT (Connection timed out)";
    /**
     * Matched as a substring of an error message to detect lack of storage space.
     */
    public static final String FILE_LARGE = "he file is too large to store";
    public static final String GOOGLE_NEXUS = "Nexus";
    /**
     * Last error message, shared by every listener of this instance; started() clears it.
     */
    private String loadError;
    private Context mApp = BaseApplication.mContext;
    public NotificationManager notificationManager;
    /**
     * Set once the connectivity receiver is registered; onDestroy reads it before unregistering
     * receivers.
     */
    private boolean isRegist;
    /**
     * One receiver for all installs; registInstallReceiver reuses it and overwrites its listener
     * and package name.
     */
    AppInstallReceiver appInstallReceiver;

    /**
     * Created lazily on first use and capped at three network threads, so any further tasks wait
     * for a free thread.
     */
    public static FileDownloader getFileDownloader() {
        if (null == fileDownloader) {
            fileDownloader = FileDownloader.getImpl();
            fileDownloader.setMaxNetworkThreadCount(3);
        }
        return fileDownloader;
    }

    @Override
    public void init(Context context) {
        // Installs connection settings of 5000 ms connect and 5000 ms read timeout for every task
        // the library creates afterwards.
        FileDownloader.setupOnApplicationOnCreate(BaseApplication.mApp)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(5000)
                        .readTimeout(5000))).commit();
    }

    @Override
    public void download(Context context, JSONObject advertVo) {
        // fastjson getString gives null for a missing key, so a missing reward flag takes the
        // no-reward branch with an empty game id, and completed() then sends no report.
        String type = advertVo.getString(TYPE);
        String downLoadUrl = advertVo.getString(URL);
        if (HAS_REWARD.equals(type)) {
            // This overload always shows the dialog with no Wi-Fi shortcut; show() itself runs
            // oprationLoad before the dialog appears.
            show(context, downLoadUrl, "", null, null, advertVo.getString(GAME_ID), false);
        } else {
            show(context, downLoadUrl, "", null, null, "", false);
        }
    }

    @Override
    public void download(Context context, String url, String name) {
        // False means the file was handed to the installer, the task was restarted or is already
        // loading, or storage is unavailable, so nothing more happens.
        if (oprationLoad(url)) {
            // The dialog is skipped only when the flag is exactly "0" and the device is on Wi-Fi;
            // any other value, including null, leads to the confirmation dialog.
            if ("0".equals(UcmManager.getInstance().getConfig("f_advert_wifi_download_dialog"))
                    && NetworkUtils.isWifi(context)) {
                download(url, name, null, null, "");
            } else {
                show(context, url, name, null, null, "", false);
            }
        }
    }

    @Override
    public void download(Context context, String url, String name, DownloadReportListenner listenner) {
        // The caller's name is passed on as the title with an empty name, so download() falls back
        // to it for the display name and the listener also stores it in its packageName field.
        if (oprationLoadReport(url, listenner, name)) {
            if ("0".equals(AdvertPerference.getAdvertConfig("f_advert_wifi_download_dialog"))
                    && NetworkUtils.isWifi(context)) {
                download(url, "", name, listenner, "");
            } else {
                show(context, url, "", name, listenner, "", false);
            }
        }
    }

    @Override
    public void download(Context context, String url, String name, boolean isFinish) {
        // isFinish asks for the calling activity to be closed once the download has started, the
        // dialog is dismissed, or nothing is left to do.
        if (oprationLoad(url)) {
            if ("0".equals(AdvertPerference.getAdvertConfig("f_advert_wifi_download_dialog"))
                    && NetworkUtils.isWifi(context)) {
                download(url, name, null, null, "");
                if (isFinish) {
                    // The cast fails for a non-Activity context and the exception is swallowed, so
                    // the download still proceeds.
                    try {
                        ((Activity) context).finish();
                    } catch (Exception e) {
                    }
                }
            } else {
                // Here the activity is closed later, by the dialog's dismiss listener set up in
                // show().
                show(context, url, name, null, null, "", isFinish);
            }
        } else {
            // Also closes the activity when there is nothing to download, for example when the
            // installer was just opened for an existing file.
            if (isFinish) {
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void dwonload(Context context, String url, String name, String gameId, String state) {
        if (oprationLoad(url)) {
            if (NetworkUtils.isConnect(mApp)) {
                if ("moblie_mode".equals(state)) {
                    if (!WIFI.equals(AndroidApiUtils.GetNetworkType(context))) {
                        show(context, url, name, null, null, gameId, false);
                    } else {
                        download(url, name, null, null, gameId);
                    }
                }
            } else {
                // Without a connection no download or dialog is started; the check is handed to
                // NetworkUtils with the application context.
                NetworkUtils.checkNetWork(mApp);
            }
        }
    }

    /**
     * Same flow as dwonload but with an empty game id, so completion sends no server report.
     */
    @Override
    public void download(Context context, String url, String name, String state) {
        if (oprationLoad(url)) {
            if (NetworkUtils.isConnect(mApp)) {
                if ("moblie_mode".equals(state)) {
                    if (!WIFI.equals(AndroidApiUtils.GetNetworkType(context))) {
                        show(context, url, name, null, null, "", false);
                    } else {
                        download(url, name, null, null, "");
                    }
                }
            } else {
                NetworkUtils.checkNetWork(mApp);
            }
        }
    }

    /**
     * Shows the confirmation dialog, whose text depends on Wi-Fi. The right button revalidates and
     * starts the download, and dismissal closes the activity when isFinish is set. oprationLoad
     * runs again just before showing, so the dialog only appears when there is no file to install
     * and no task for the URL.
     */
    public void show(final Context mContext, final String downLoadUrl, final String downLoadName, final String title,
                     final DownloadReportListenner downloadReportListenner, final String gameId, final boolean isFinish) {
        // With no connection, only a toast is shown and the method returns before any dialog or
        // listener is created.
        if (!NetworkUtils.isConnect(mContext)) {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.NETWORK_NOT_CONNECTED));
            return;
        }
        final DialogOneFragment d1 = AnzoUiDialogManager.initDialog1();
        final String content = NetworkUtils.isWifi(mContext) ? mContext.getResources().getString(R.string.download_wifi_attention) : mContext.getResources().getString(R.string.download_not_wifi_attention);
        d1.setContentMessage(content);
        d1.setLeftButtonMessage("取消");
        d1.setRightButtonMessage("确定下载");
        d1.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The network is checked again at click time because it may drop while the dialog
                // is open; in that case the dialog stays up.
                if (!NetworkUtils.isConnect(mContext)) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.NETWORK_NOT_CONNECTED));
                } else {
                    // An invalid URL shows a failure toast inside isValid, and the dialog is still
                    // dismissed below.
                    if (isValid(downLoadUrl)) {
                        // A Handler created on the click's thread posts the download to run after
                        // the click handler has returned.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                download(downLoadUrl, downLoadName, title, downloadReportListenner, gameId);
                            }
                        });
                    }
                    d1.dismissAllowingStateLoss();
                }
            }
        });
        d1.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Runs for every dismissal, whether confirmed or cancelled, so with isFinish set
                // the activity closes either way.
                if (isFinish) {
                    try {
                        ((Activity) mContext).finish();
                    } catch (Exception e) {
                    }
                }
            }
        });
        if (oprationLoad(downLoadUrl)) {
            // mContext must be a FragmentActivity here; the cast is not guarded.
            d1.showStyleDialog((FragmentActivity) mContext);
        }
    }

    /**
     * Downloads need mounted external storage; any other storage state is reported as no SD card.
     */
    public boolean avaiableMedia() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public boolean oprationLoad(String url) {
        return oprationLoadReport(url, null, null);
    }

    /**
     * Decides whether a new download may be created. It returns true only when storage is mounted,
     * there is no file at the target path and no task for the URL. An existing file with no task
     * opens the installer, while a failed or paused task is restarted; in each of these cases it
     * returns false.
     */
    public boolean oprationLoadReport(String url, DownloadReportListenner downloadReportListenner, String title) {
        boolean canDownload = true;
        try {
            if (!avaiableMedia()) {
                ToastUtil.showToast(mApp, mApp.getResources().getString(R.string.no_sd));
                canDownload = false;
            } else {
                // Creates the download directory on first use so later path checks and task writes
                // have a parent.
                File file = new File(GlobalDefine.ADVERT_DOWNLOAD_PATH);
                if (file == null || !file.exists()) {
                    file.mkdirs();
                }
                // Same path formula as download(), so a file finished in an earlier run is found
                // here by URL alone.
                String path = GlobalDefine.ADVERT_DOWNLOAD_PATH + StringUtils.getFileNameFromUrl(url);
                File install = new File(path);
                BaseDownloadTask baseDownloadTask = taskMap.get(url);
                // 1000 matches none of the statuses tested below, so a task whose status can't be
                // read falls into the already-loading branch.
                int id = 1000;
                if (baseDownloadTask != null) {
                    try {
                        id = baseDownloadTask.getStatus();
                    } catch (Exception e) {
                    }
                }
                // A file with no task has typically finished before, since completed() drops the
                // map entry, so it is installed again rather than downloaded. Report code 33 is
                // the same one completed() sends after opening the installer.
                if (install != null && install.exists() && baseDownloadTask == null) {
                    if (installApk(install)) {
                        registInstallReceiver(downloadReportListenner, packageNameOf(path));
                        if (downloadReportListenner != null) {
                            downloadReportListenner.reportDownload(33);
                        }
                    }
                    canDownload = false;
                } else if (baseDownloadTask == null) {
                    canDownload = true;
                } else if (-1 == id || -2 == id) {
                    // failed or paused task: restart it
                    baseDownloadTask.reuse();
                    // The same task object keeps its listener, so its existing notification
                    // continues to update.
                    baseDownloadTask.start();
                    ToastUtil.showToast(mApp, mApp.getResources().getString(R.string.is_loading));
                    canDownload = false;
                } else {
                    ToastUtil.showToast(mApp, mApp.getResources().getString(R.string.is_loading));
                    canDownload = false;
                }
            }
        } catch (Exception e) {
        }
        // Exceptions are swallowed, so the result is whatever canDownload last held, true if the
        // throw came before any branch set it.
        return canDownload;
    }

    /**
     * From Android N on, the file goes to the installer as a content URI from the FileProvider
     * with the app package plus ".fileprovider" as authority and a read grant. Older versions use
     * a plain file URI. Returns false when the file is missing or any step throws.
     */
    public boolean installApk(File path) {
        try {
            if (path.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileProvider.getUriForFile(BaseApplication.mContext, BaseApplication.mContext.getPackageName() + ".fileprovider", path);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(path), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Started from the application context, which is why both branches add
                // FLAG_ACTIVITY_NEW_TASK.
                mApp.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Accepts any non-empty string containing "http" anywhere, not only as the scheme prefix; a
     * rejected URL also shows the download-failed toast.
     */
    public boolean isValid(String downLoadUrl) {
        boolean valid = true;
        if (TextUtils.isEmpty(downLoadUrl)
                || (!downLoadUrl.contains(HTTP) && !downLoadUrl.contains(HTTPS))) {
            valid = false;
            ToastUtil.showToast(mApp, mApp.getResources().getString(R.string.download_failed));
        }
        return valid;
    }

    /**
     * The display name falls back from name to title to the file name taken from the URL. For
     * example, name "" and title "Foo" give "Foo", and both empty with a URL ending in "a.apk"
     * give the parsed file name.
     */
    public void download(final String downLoadUrl, String name, final String title, final DownloadReportListenner downloadReportListenner, final String gameId) {
        if (TextUtils.isEmpty(name)) {
            name = title;
        }
        final String downloadName = TextUtils.isEmpty(name) ? StringUtils.getFileNameFromUrl(downLoadUrl) : name;
        // Storage permission is requested before any task exists; if it is denied, only a toast is
        // shown and taskMap stays unchanged.
        PermissionManager.Storage(mApp, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                // registerNetworkReceiver guards itself with isRegist, so repeated downloads
                // register the connectivity receiver only once.
                if (mReceiver != null) {
                    registerNetworkReceiver();
                }
                // Every call creates a new task and replaces any earlier map entry for the same
                // URL.
                final BaseDownloadTask task = getFileDownloader().create(downLoadUrl);
                taskMap.put(downLoadUrl, task);
                // The title is passed as the listener's packageName argument, and the target path
                // matches the one oprationLoadReport checks.
                task.setPath(GlobalDefine.ADVERT_DOWNLOAD_PATH + StringUtils.getFileNameFromUrl(downLoadUrl))
                        .setListener(new AdvertDownloadListener(downloadName, downloadReportListenner, gameId, title))
                        .start();
                ToastUtil.showToast(mApp, downloadName + mApp.getResources().getString(R.string.started));
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                ToastUtil.showToast(mApp, "未授权存储权限，无法创建下载任务");
            }
        });
    }

    /**
     * One listener per task. It owns a notification id, the notification's RemoteViews, and a
     * delete receiver and a pause receiver whose broadcast actions are built from that id. Both
     * receivers are registered in the constructor and unregistered in completed().
     */
    public class AdvertDownloadListener extends FileDownloadListener {
        private DownloadReportListenner downloadReportListenner;
        private String gameId;
        public RemoteViews viewCustom;
        private int notifyId;
        private String packageName;
        private DeleteDownloadReceiver deleteDownloadReceiver;
        private PauseDownloadReceiver pauseDownloadReceiver;
        private int retryCount = 0;
        private Notification notification;

        public AdvertDownloadListener(String name, DownloadReportListenner downloadReportListenner, String gameId, String packageName) {
            this.downloadReportListenner = downloadReportListenner;
            this.gameId = gameId;
            this.packageName = packageName;
            // The current time in milliseconds cast to int serves as the notification id and as
            // part of both broadcast actions, so listeners created in the same millisecond would
            // share them.
            this.notifyId = (int) System.currentTimeMillis();
            if (notificationManager == null) {
                notificationManager = (NotificationManager) mApp.getSystemService(mApp.NOTIFICATION_SERVICE);
            }
            viewCustom = new RemoteViews(mApp.getPackageName(),
                    R.layout.notification_layout);
            // Channel "2" is created on Android O and later before the builder uses it; recreating
            // an existing channel has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "2";
                CharSequence channelNa = "Channel2";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannels = new NotificationChannel(channelId, channelNa, importance);
                NotificationManager mNotificationManagers = (NotificationManager) mApp.getSystemService(mApp.NOTIFICATION_SERVICE);
                mNotificationManagers.createNotificationChannel(notificationChannels);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mApp,"2");
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setAutoCancel(true);
            builder.setContent(viewCustom);
            builder.setOnlyAlertOnce(true);
            /*delete on dismiss*/
            IntentFilter deleteReceiverIntentFilter = new IntentFilter();
            // The action "delete" plus notifyId is unique per notification, so dismissing one
            // notification reaches only this task's DeleteDownloadReceiver.
            deleteReceiverIntentFilter.addAction("delete" + notifyId);
            Intent deleteIntent = new Intent();
            deleteIntent.setAction("delete" + notifyId);
            deleteDownloadReceiver = new DeleteDownloadReceiver();
            mApp.registerReceiver(deleteDownloadReceiver, deleteReceiverIntentFilter);
            // All pending intents use request code 0; they stay distinct because each carries its
            // own action.
            PendingIntent dismissintent = PendingIntent.getBroadcast(mApp, 0, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setDeleteIntent(dismissintent);
            viewCustom.setTextViewText(R.id.download_name, name);
            viewCustom.setTextViewText(R.id.download_status, mApp.getResources().getString(R.string.download_waiting));
            // Built once; later callbacks change viewCustom and post this same notification again
            // under notifyId.
            notification = builder.build();
            notificationManager.notify(notifyId, notification);

            /*pause*/
            pauseDownloadReceiver = new PauseDownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            // The pause receiver listens for the bare notifyId string, which the notification's
            // operation button broadcasts.
            intentFilter.addAction(notifyId + "");

            Intent intent = new Intent();
            intent.setAction(notifyId + "");
            mApp.registerReceiver(pauseDownloadReceiver, intentFilter);
            PendingIntent intent1 = PendingIntent.getBroadcast(mApp, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            viewCustom.setOnClickPendingIntent(R.id.download_opration, intent1);
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The receivers get their task here, in the first callback that carries it.
            pauseDownloadReceiver.setTask(task);
            deleteDownloadReceiver.setTask(task);
            viewCustom.setTextViewText(R.id.download_opration, mApp.getResources().getString(R.string.download_start));
            viewCustom.setTextViewText(R.id.download_status, mApp.getResources().getString(R.string.download_waiting));
            notificationManager.notify(notifyId, notification);
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            // Clears the error shared through loadError so a previous failure does not affect this
            // run.
            loadError = "";
            viewCustom.setTextViewText(R.id.download_opration, mApp.getResources().getString(R.string.download_pause));
            viewCustom.setTextViewText(R.id.download_status, mApp.getResources().getString(R.string.is_loading));
            notificationManager.notify(notifyId, notification);
            viewCustom.setViewVisibility(R.id.progress_bar, View.VISIBLE);
            viewCustom.setViewVisibility(R.id.bottom_attention, View.VISIBLE);
            viewCustom.setViewVisibility(R.id.failed_view, View.GONE);
            notificationManager.notify(notifyId, notification);
            // progressListener and taskDownloadUrl come from the base class; events are forwarded
            // only for the task whose URL the attached UI watches.
            if (progressListener != null && !TextUtils.isEmpty(taskDownloadUrl)
                    && taskDownloadUrl.equals(task.getUrl())) {
                progressListener.start();
            }
            if (downloadReportListenner != null) {
                downloadReportListenner.reportDownload(11);
            }
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Integer percentage of bytes received; for example 2,500,000 of 10,000,000 gives 0.25
            // * 100 = 25, shown as "25%".
            String progress = (int) (((float) soFarBytes / (float) totalBytes) * 100) + "%";
            viewCustom.setProgressBar(R.id.progress_bar, totalBytes, soFarBytes, false);
            viewCustom.setTextViewText(R.id.current_value, progress);
            notificationManager.notify(notifyId, notification);
            if (progressListener != null && !TextUtils.isEmpty(taskDownloadUrl)
                    && taskDownloadUrl.equals(task.getUrl())) {
                progressListener.progress(soFarBytes, totalBytes);
            }
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
            try {
                // A throw from the base callback is only logged, so the completed state is still
                // drawn.
                super.blockComplete(task);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            viewCustom.setTextViewText(R.id.download_status, mApp.getResources().getString(R.string.download_complete));
            viewCustom.setTextViewText(R.id.current_value, 100 + "%");
            viewCustom.setProgressBar(R.id.progress_bar, 100, 100, false);
            notificationManager.notify(notifyId, notification);
        }

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            super.retry(task, ex, retryingTimes, soFarBytes);
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            String path = task.getPath();
            // The map entry is dropped first, so a later oprationLoadReport for this URL finds the
            // file without a task and opens the installer.
            taskMap.remove(task.getUrl());
            notificationManager.cancel(notifyId);
            long timeStampSec = System.currentTimeMillis();
            SharedPreferences fileFilter = mApp.getSharedPreferences("delete_file", Context.MODE_PRIVATE);
            long lastrefreshi = fileFilter.getLong("delete_file_TIME", 0);
            // The timestamp is written only while no value is stored, so it keeps the time of the
            // first completed download.
            if (lastrefreshi == 0) {
                SharedPreferences.Editor editor = fileFilter.edit();
                editor.putLong("delete_file_TIME", timeStampSec);
                editor.apply();
            }
            // The per-task receivers are released here; the notification they served was cancelled
            // above.
            mApp.unregisterReceiver(pauseDownloadReceiver);
            mApp.unregisterReceiver(deleteDownloadReceiver);
            if (!TextUtils.isEmpty(gameId)) {
                // Only downloads started with a game id report completion to the server.
                getReportedData(gameId);
            }
            if (downloadReportListenner != null) {
                downloadReportListenner.reportDownload(22);
            }
            // 22 reports the finished download. When the installer opens, 33 follows and the
            // package name read from the archive is registered for install tracking.
            if (installApk(path)) {
                if (downloadReportListenner != null) {
                    downloadReportListenner.reportDownload(33);
                }
                registInstallReceiver(downloadReportListenner, packageNameOf(path));
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            try {
                // A task tagged DELETE is being dropped, so its notification must not be shown
                // again as paused. An untagged task makes the cast throw, which is caught and
                // falls through to the paused UI.
                if(DELETE == (int)task.getTag()){
                    return;
                }
            } catch (Exception e) {
            }
            viewCustom.setTextViewText(R.id.download_opration, mApp.getResources().getString(R.string.download_start));
            viewCustom.setTextViewText(R.id.download_status, mApp.getResources().getString(R.string.download_paused));
            notificationManager.notify(notifyId, notification);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable ex) {
            try {
                // Handling order: a storage-full error drops the task; otherwise the first error
                // on Wi-Fi triggers one restart; otherwise the progress UI is cancelled and the
                // notification shows either the paused or the failed state.
                loadError = ex.getMessage();
                LogTool.e("error", "status:" + task.getStatus() + "  loadError:" + loadError);
                if (!TextUtils.isEmpty(loadError) &&
                        (loadError.contains(FILE_LARGE))) {
                    if (progressListener != null && !TextUtils.isEmpty(taskDownloadUrl)
                            && taskDownloadUrl.equals(task.getUrl())) {
                        progressListener.cancel();
                    }
                    notificationManager.cancel(notifyId);
                    // The DELETE tag makes the paused() callback triggered by pause() below skip
                    // its notification update.
                    task.setTag(DELETE);
                    ToastUtil.showToast(mApp, mApp.getResources().getString(R.string.storage_small));
                    task.pause();
                    taskMap.remove(task.getUrl());
                    return;
                }
                // retryCount belongs to this listener, so each task is restarted automatically at
                // most once and only on Wi-Fi. For example, a first error on Wi-Fi sets retryCount
                // to 1 and restarts; a second error goes on to the UI update.
                if (NetworkUtils.isWifi(mApp) && retryCount < 1) {
                    retryCount++;
                    startTask(task);
                    return;
                }
                if (progressListener != null && !TextUtils.isEmpty(taskDownloadUrl)
                        && taskDownloadUrl.equals(task.getUrl())) {
                    progressListener.cancel();
                }
            } catch (Exception e) {
            }
            // A timeout is shown as paused with a start button, so the user can resume rather than
            // restart.
            if (TIMEOUT.equals(loadError)) {
                viewCustom.setTextViewText(R.id.download_opration, mApp.getResources().getString(R.string.download_start));
                viewCustom.setTextViewText(R.id.download_status, mApp.getResources().getString(R.string.download_paused));
                notificationManager.notify(notifyId, notification);
            } else if (!TextUtils.isEmpty(loadError) &&
                    (loadError.contains(FILE_LARGE))) {
                notificationManager.cancel(notifyId);
                task.setTag(DELETE);
                ToastUtil.showToast(mApp, mApp.getResources().getString(R.string.storage_small));
                task.pause();
                taskMap.remove(task.getUrl());
            } else {
                // Any other error swaps the progress views for the failed view and labels the
                // button as re-download.
                viewCustom.setViewVisibility(R.id.failed_view, View.VISIBLE);
                viewCustom.setViewVisibility(R.id.progress_bar, View.GONE);
                viewCustom.setViewVisibility(R.id.bottom_attention, View.GONE);
                viewCustom.setTextViewText(R.id.download_opration, mApp.getResources().getString(R.string.re_download));
                notificationManager.notify(notifyId, notification);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            LogTool.e("warn", "warn");
        }
    }

    /**
     * Lets a UI attach in the middle of a download: if the watched task is already in progress,
     * its start and current byte counts are replayed at once instead of waiting for the next
     * progress callback.
     */
    @Override
    public void setProgressListener(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
        BaseDownloadTask task = taskMap.get(taskDownloadUrl);
        if (null != task) {
            // 3: download in progress
            if (3 == task.getStatus()) {
                progressListener.start();
                progressListener.progress(task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
            }

        }
    }

    /**
     * Same intent as installApk(File) but without a catch, so a FileProvider or startActivity
     * exception reaches the caller, completed().
     */
    public boolean installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File InstallApk = new File(path);
        if (InstallApk.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(BaseApplication.mContext, BaseApplication.mContext.getPackageName() + ".fileprovider", InstallApk);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(InstallApk), "application/vnd.android.package-archive");
            }
            mApp.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Posts the game id to the advert API to report the finished download; all responses and
     * errors are ignored.
     */
    private void getReportedData(String mobileGameId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[mobileGameId]", mobileGameId);
        params.put("api", URLHelper.METHOD_ADVERT_TASK_REPORTEDATA);
        GameApiClient.postReqWithUrl(params, "ReportedData", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onStart() {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, false, URLHelper.ADVERT_API_URL);
    }

    /** The package of an app file (what the install receiver watches for), null when it is none. */
    private String packageNameOf(String path) {
        PackageInfo info = mApp.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    /**
     * Only one package is tracked at a time: a later call overwrites the listener and package
     * name, which may be null when the archive could not be parsed.
     */
    private void registInstallReceiver(DownloadReportListenner listener, String packageName) {
        if (appInstallReceiver != null) {
            appInstallReceiver.setDownloadReportListenner(listener);
            appInstallReceiver.setPackageName(packageName);
        } else {
            appInstallReceiver = new AppInstallReceiver(listener);
            appInstallReceiver.setPackageName(packageName);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            mApp.registerReceiver(appInstallReceiver, intentFilter);
        }

    }

    @Override
    public void onDestroy() {
        try {
            deleteAll();
            if (null != mReceiver && isRegist) {
                mApp.unregisterReceiver(mReceiver);
            }
            if (null != appInstallReceiver && isRegist) {
                mApp.unregisterReceiver(appInstallReceiver);
            }
        } catch (Exception e) {
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // the network's state at registration is no change: the download just started stays
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && !isInitialStickyBroadcast()) {
                ConnectivityManager connectivityManager = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // With no usable network there is nothing to switch to, so tasks are left as they
                // are.
                if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
                    return;
                }
                // On mobile data, pending and in-progress tasks are paused once Wi-Fi is confirmed
                // down; on Wi-Fi, every task not running is restarted.
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (NetworkUtils.isConnect(mApp) && !NetworkUtils.isWifiConnect(mApp)) {
                        pauseAll();
                    }
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    startAll();
                }
            }
        }
    };

    /**
     * Pauses every task that is not already completed, failed or paused, then clears the map, so
     * later checks see no task for any of these URLs.
     */
    public void deleteAll() {
        if (null != taskMap) {
            for (String url : taskMap.keySet()) {
                BaseDownloadTask task = taskMap.get(url);
                if (null != task) {
                    byte status = task.getStatus();
                    // skip completed (-3), failed (-1) and paused (-2) tasks
                    if (-3 != status
                            && -1 != status
                            && -2 != status) {
                        task.pause();
                    }
                }
            }
            taskMap.clear();
        }
    }

    /**
     * Passes each task that is not running to startTask, which decides by status whether to
     * restart it.
     */
    public void startAll() {
        if (null != taskMap) {
            for (String url : taskMap.keySet()) {
                BaseDownloadTask task = taskMap.get(url);
                if (!task.isRunning()) {
                    startTask(task);
                }
            }
        }
    }

    /**
     * reuse() resets a used task so start() can run it again; a status read or restart that throws
     * is ignored.
     */
    public void startTask(BaseDownloadTask task) {
        try {
            byte status = task.getStatus();
            LogTool.e("startAll", "startAll  status:" + status);
            // restart failed (-1), paused (-2) or not yet started (0) tasks
            if (-3 != status
                    && (-1 == status
                    || -2 == status
                    || status == 0)) {
                task.reuse();
                task.start();
            }
        } catch (Exception e) {
        }

    }

    /**
     * An exception from any task ends the loop, so the remaining tasks are not paused.
     */
    public void pauseAll() {
        try {
            for (String url : taskMap.keySet()) {
                BaseDownloadTask task = taskMap.get(url);
                byte status = task.getStatus();
                // only tasks in progress (3) or pending (1)
                if (3 == status || 1 == status) {
                    task.pause();
                }
            }
        } catch (Exception e) {

        }
    }

    private void registerNetworkReceiver() {
        // Registers the connectivity receiver at most once per instance, however many downloads
        // start.
        if (!isRegist) {
            isRegist = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mApp.registerReceiver(mReceiver, intentFilter);
        }
    }
}
