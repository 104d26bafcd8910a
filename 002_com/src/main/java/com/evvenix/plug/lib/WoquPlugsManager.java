package com.evvenix.plug.lib;

import android.content.Context;
import android.os.Handler;

import com.evvenix.AppContext;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.DataObserverManager;
import com.evvenix.plug.lib.bean.DataUpdateBean;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.StringUtils;
import com.evvenix.support.component.util.XZip;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plug and data-package update of the strategy tab. The server (api plug.checkupdate, given the
 * installed data package's version) answers whether it has a newer data package and which plugs to
 * fetch, and how the update is pushed: way "1", the screen asks the user, and what the user accepts
 * is downloaded and installed at once; way "2", an automatic check downloads it without asking and
 * the strategy tab installs it when it shows. Installing unpacks the data package into
 * GlobalDefine.DATA_DIR_ROM, which the data readers take before the assets, and keeps its version;
 * plugs are downloaded into GlobalDefine.PLUG_INDEX_DIR. The screen (PlugStatusListener) hears
 * each step on the main thread.
 */
public class WoquPlugsManager {
    private static final String TAG = "WoquPlugsManager";
    /** The user helper's extra info that keeps the installed data package's version. */
    private static final String LOCAL_DATA_VERSION = "APP_LOCAL_DATA_VERSION";
    private static final String UPDATE_WAY_ASK = "1";
    private static final String UPDATE_WAY_SILENT = "2";
    private static final String NEED_UPDATE = "1";
    private static final long INSTALL_TIMEOUT = 60 * 1000;
    private static WoquPlugsManager sInstance;

    private Handler mHandler;
    private PlugStatusListener mPlugStatusListener;
    private PlugStatus mPlugStatus;
    private DataUpdateBean mDataUpdateBean;
    private boolean mDownloadFinishInstall;
    /** The download runs without the screen hearing of it (way "2"). */
    private boolean mSilent;
    private long mTotalSize;
    private int mDownloadsLeft;
    private final Map<Integer, Integer> mDownloaded = new HashMap<Integer, Integer>();

    public static synchronized WoquPlugsManager getInstance() {
        if (sInstance == null) {
            sInstance = new WoquPlugsManager();
        }
        return sInstance;
    }

    /** Keeps the application's main thread, on which the update reports. */
    public void init(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    public void onDestory() {
        pauseAllCancelALL();
        mPlugStatusListener = null;
    }

    public void setmPlugStatusListener(PlugStatusListener listener) {
        mPlugStatusListener = listener;
    }

    /** Null until an update has started. */
    public PlugStatus getPlugStatus() {
        return mPlugStatus;
    }

    /** The server's plugPushWay of the last answer ("1" or "2"), null before one. */
    public String getUpdateWay() {
        return mDataUpdateBean == null ? null : mDataUpdateBean.getData().getPlugPushWay();
    }

    public DataUpdateBean getDataUpdateBean() {
        return mDataUpdateBean;
    }

    public boolean ismDownloadFinishInstall() {
        return mDownloadFinishInstall;
    }

    /** Whether the update is installed as soon as its download finishes. */
    public void setDownloadFinishInstall(boolean install) {
        mDownloadFinishInstall = install;
    }

    /** Whether the server has an update that is not installed yet. */
    public boolean plugIsUpdate() {
        return mPlugStatus == PlugStatus.UPDATED || mPlugStatus == PlugStatus.DOWNLOADFINISH;
    }

    /** The bytes to download: the data package when it is newer, and every plug. */
    public long initPlugsTotalSize(DataUpdateBean.DataBean data) {
        long size = NEED_UPDATE.equals(data.getDatapkgData().getNeedUpdate()) ? data.getDatapkgData().getSize() : 0;
        for (DataUpdateBean.PlugBean plug : data.getPlug()) {
            size += plug.getSize();
        }
        return size;
    }

    /**
     * Asks the server for an update. notify: whether the screen hears the answer; autoCheck: the
     * check the strategy tab makes by itself (an update of way "2" is then downloaded at once);
     * manual: the user's check (the screen then also says when there is none).
     */
    public void checkPlugsUpdate(final boolean notify, final boolean autoCheck, final boolean manual) {
        mPlugStatus = PlugStatus.STARUPDATE;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("api", "plug.checkupdate");
        params.put("params[dataVersion]", AppEngine.getInstance().getUserInfoHelper().getExtraInfo(LOCAL_DATA_VERSION, "0"));
        GameApiClient.post(params, TAG, new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                DataUpdateBean bean = GameApiClient.parseJsonObject(response, DataUpdateBean.class);
                if (bean == null || bean.getData() == null) {
                    checkFailed(notify);
                    return;
                }
                mDataUpdateBean = bean;
                DataUpdateBean.DataBean data = bean.getData();
                boolean update = NEED_UPDATE.equals(data.getDatapkgData().getNeedUpdate()) || data.getPlug().size() > 0;
                mPlugStatus = update ? PlugStatus.UPDATED : PlugStatus.ENDUPDATED;
                if (update && autoCheck && UPDATE_WAY_SILENT.equals(data.getPlugPushWay())) {
                    mDownloadFinishInstall = true;
                    download(true);
                }
                if (notify && mPlugStatusListener != null) {
                    mPlugStatusListener.plugUpdateSuccess(manual);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                checkFailed(notify);
            }
        });
    }

    private void checkFailed(boolean notify) {
        mPlugStatus = PlugStatus.ENDUPDATED;
        if (notify && mPlugStatusListener != null) {
            mPlugStatusListener.plugUpdateFail();
        }
    }

    /** Downloads the update of the last answer, the screen following it. */
    public void downloadDataAndPlugs() {
        download(false);
    }

    private void download(boolean silent) {
        DataUpdateBean.DataBean data = mDataUpdateBean.getData();
        mSilent = silent;
        mPlugStatus = PlugStatus.DOWNLODING;
        mTotalSize = initPlugsTotalSize(data);
        mDownloaded.clear();
        List<BaseDownloadTask> tasks = new ArrayList<BaseDownloadTask>();
        if (NEED_UPDATE.equals(data.getDatapkgData().getNeedUpdate())) {
            tasks.add(FileDownloader.getImpl().create(data.getDatapkgData().getUrl()).setPath(dataPackagePath()));
        }
        for (DataUpdateBean.PlugBean plug : data.getPlug()) {
            tasks.add(FileDownloader.getImpl().create(plug.getUrl())
                    .setPath(GlobalDefine.PLUG_INDEX_DIR + StringUtils.getFileNameFromUrl(plug.getUrl())));
        }
        mDownloadsLeft = tasks.size();
        if (tasks.isEmpty()) {
            downloadFinished();
        }
        for (BaseDownloadTask task : tasks) {
            task.setListener(mDownloadListener).start();
        }
    }

    private final FileDownloadListener mDownloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            downloaded(task, soFarBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            downloaded(task, task.getSmallFileTotalBytes());
            if (--mDownloadsLeft == 0) {
                downloadFinished();
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            LogTool.e(TAG, "download of " + task.getUrl() + " failed: " + e);
            FileDownloader.getImpl().pause(this);
            mPlugStatus = PlugStatus.UPDATED;
            if (!mSilent && mPlugStatusListener != null) {
                mPlugStatusListener.downloadCompleted(false);
                if (e instanceof SocketTimeoutException) {
                    mPlugStatusListener.downloadTimeOut(true);
                } else {
                    mPlugStatusListener.downloadFail(true);
                }
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    /** Tells the screen the bytes downloaded of all the update's files. */
    private void downloaded(BaseDownloadTask task, int bytes) {
        mDownloaded.put(task.getId(), bytes);
        long sum = 0;
        for (int part : mDownloaded.values()) {
            sum += part;
        }
        if (!mSilent && mPlugStatusListener != null) {
            mPlugStatusListener.progress((int) sum, (int) mTotalSize);
        }
    }

    private void downloadFinished() {
        mPlugStatus = PlugStatus.DOWNLOADFINISH;
        if (!mSilent && mPlugStatusListener != null) {
            mPlugStatusListener.downloadCompleted(true);
        }
        if (mDownloadFinishInstall && UPDATE_WAY_ASK.equals(getUpdateWay())) {
            installDownloadDataAndPlugs();
        }
    }

    /** Unpacks the downloaded data package into the data folder (off the main thread). */
    public void installDownloadDataAndPlugs() {
        mPlugStatus = PlugStatus.INSTALLING;
        final DataUpdateBean.DatapkgDataBean dataPackage = mDataUpdateBean.getData().getDatapkgData();
        mHandler.postDelayed(mInstallTimeOut, INSTALL_TIMEOUT);
        new Thread() {
            @Override
            public void run() {
                boolean installed = true;
                try {
                    if (NEED_UPDATE.equals(dataPackage.getNeedUpdate())) {
                        XZip.unZip(dataPackagePath(), GlobalDefine.DATA_DIR_ROM);
                    }
                } catch (Exception e) {
                    LogTool.e(TAG, "can't install the data package: " + e);
                    installed = false;
                }
                final boolean success = installed;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        installFinished(success, dataPackage);
                    }
                });
            }
        }.start();
    }

    private void installFinished(boolean success, DataUpdateBean.DatapkgDataBean dataPackage) {
        mHandler.removeCallbacks(mInstallTimeOut);
        mDownloadFinishInstall = false;
        if (!success) {
            mPlugStatus = PlugStatus.DOWNLOADFINISH;
            if (mPlugStatusListener != null) {
                mPlugStatusListener.installFail();
            }
            return;
        }
        mPlugStatus = PlugStatus.ENDUPDATED;
        if (NEED_UPDATE.equals(dataPackage.getNeedUpdate())) {
            AppEngine.getInstance().getUserInfoHelper().setExtraInfo(LOCAL_DATA_VERSION, dataPackage.getVersion());
            AppContext.getInstance().setmLocalDataVersion(dataPackage.getVersion());
            new File(dataPackagePath()).delete();
        }
        if (mPlugStatusListener != null) {
            mPlugStatusListener.installSuccess();
        }
        DataObserverManager.getInstance().notifyUpData(dataPackage.getVersion());
    }

    private final Runnable mInstallTimeOut = new Runnable() {
        @Override
        public void run() {
            if (mPlugStatus == PlugStatus.INSTALLING && mPlugStatusListener != null) {
                mPlugStatusListener.installTimeOut(true);
            }
        }
    };

    /** Stops the update's downloads; nothing is installed after them. */
    public void pauseAllCancelALL() {
        FileDownloader.getImpl().pause(mDownloadListener);
        mDownloadFinishInstall = false;
        if (mPlugStatus == PlugStatus.DOWNLODING) {
            mPlugStatus = PlugStatus.UPDATED;
        }
    }

    private static String dataPackagePath() {
        return GlobalDefine.TMP_DIR + "data_package.zip";
    }
}
