/*
 * Loads JavaScript files into a static in-memory map from file name to bytes, then keeps them
 * current from a server. initJsMaps first reads the bundled assets under "js/", then updateJsMap
 * overlays every file in the app's "jsfile" folder, so a downloaded copy replaces the bundled one
 * of the same name. checkJsVersion fetches the server's list of update entries, and downLoadJsFile
 * queues sequential downloads for the entries whose version is newer than the recorded one. Each
 * finished download is MD5-checked and either recorded or deleted, and the task tagged "last"
 * triggers one final reload of the folder. jsLists is rebuilt from the map's keys after every
 * load.
 */
package com.evvenix.module.sns.js;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.evvenix.base.AppEngine;
import com.evvenix.support.component.retrofit.bean.Result;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsFileConstant {

    public static String[] jsFileNameLists = new String[] {
            "evvenix_sdk_v2.0.5.min.js",
            "base.js",
            "data-echo-mix.js",
            "echo-mix.js",
            "emoj.js_v=1.2",
            "guess.cards.js",
            "notSaveModel.js",
            "placeholder-mix.2.0.js",
            "saveModel.js",
            "sdkEvent.js",
            "zepto.min.js"
    };

    // key
    private static final String JS_KEY = "YOUR_JS_KEY";

    /**
     * Entries from the "jsfile" folder are put after the bundled ones, so a file of the same name
     * replaces the bundled bytes.
     */
    public static HashMap<String, byte[]> jsContentMaps = new HashMap<>();

    /**
     * Rebuilt from the map's key set after each load, so its order follows HashMap iteration, not
     * jsFileNameLists.
     */
    public static List<String> jsLists = new ArrayList<>();

    /**
     * Clears and reloads both collections; an asset that cannot be read is stored with a null
     * value, and any other exception stops the load part way and is only printed.
     */
    public static void initJsMaps(Context context) {

        try {
            jsContentMaps.clear();
            for (int i = 0; i < jsFileNameLists.length; i++) {
                byte[] buf = readJsDataToByte(context, jsFileNameLists[i]);
                jsContentMaps.put(jsFileNameLists[i], buf);
            }

            jsLists.clear();
            Iterator<Map.Entry<String, byte[]>> it = jsContentMaps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, byte[]> entry = it.next();
                jsLists.add(entry.getKey());
            }

            // Runs last so that downloaded files override the bundled ones.
            updateJsMap(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads every file in files/jsfile into the map under its file name and rebuilds jsLists; if
     * the folder does not exist, nothing changes. It is called after the initial load, when no
     * download is needed, and when the last queued task ends.
     */
    private static void updateJsMap(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/jsfile");
        if (file.exists()) {
            String[] fileNames = file.list();
            for (int j = 0; j < fileNames.length; j++) {
                byte[] buf = fileToByte(context.getFilesDir().getAbsolutePath() + "/jsfile/" + fileNames[j]);
                jsContentMaps.put(fileNames[j], buf);
            }

            jsLists.clear();
            Iterator<Map.Entry<String, byte[]>> it = jsContentMaps.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, byte[]> entry = it.next();
                jsLists.add(entry.getKey());
            }
        }
    }

    /**
     * The request and its result both run on io threads; on success the server list goes straight
     * to downLoadJsFile, and failures are only logged.
     */
    public static void checkJsVersion(final Context context) {
        new CompositeDisposable().add(JsServiceModel.INSTANCE.getJsUpdateFile()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Result<List<JsUpdateBean>>>() {
                    @Override
                    public void accept(Result<List<JsUpdateBean>> result) throws Exception {
                        downLoadJsFile(context, result.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("JsFileConstant", throwable.toString());
                    }
                }));
    }

    public static void downLoadJsFile(final Context context, final List<JsUpdateBean> list) {
        FileDownloader.init(context);

        final FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                // The MD5 check runs before the finish check, so the file has already been kept or
                // deleted before the map is reloaded.
                Log.e("completed", task.getTag().toString());
                checkFileMd5(task, list);
                checkTaskFinish(context, task);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A failed download still runs the finish check, so a failing last task still
                // reloads the folder.
                checkTaskFinish(context, task);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
        final List<BaseDownloadTask> tasks = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            JsUpdateBean bean = list.get(i);
            String src = bean.getSrc();
            // The local name is the last path segment with "?" replaced by "_"; for example
            // "emoj.js?v=1.2" becomes "emoj.js_v=1.2", which matches a bundled asset name and so
            // replaces it in the map.
            String fileName = src.substring(src.lastIndexOf("/") + 1, src.length()).replace("?", "_");
            // "0" is used when no version is recorded, and versions are compared as integers; for
            // example, server "3" against recorded "2" queues a download, while "2" against "2"
            // skips it.
            String version = AppEngine.getInstance().getJsVersionHelper().getJsVersion(bean.getSrc(), "0");
            if (Integer.parseInt(bean.getVersion()) > Integer.parseInt(version)) {
                File file = new File(context.getFilesDir().getAbsolutePath() + "/jsfile/" + fileName);
                // The old copy is removed and its recorded version cleared before the new download
                // is queued.
                if (file.exists()) {
                    file.delete();
                    AppEngine.getInstance().getJsVersionHelper().setJsVersion(bean.getSrc(), "");
                }
                BaseDownloadTask task = FileDownloader.getImpl().create(bean.getSrc())
                        .setPath(context.getFilesDir().getAbsolutePath() + "/jsfile/" + fileName)
                        .setTag(i);

                tasks.add(task);
            }
        }

        if (tasks.size() > 0) {
            // Marks the final task with a keyed tag; because the queue downloads sequentially,
            // that task ends after all the others, and checkTaskFinish reloads the map once on
            // seeing it.
            tasks.get(tasks.size() - 1).setTag(0, "last");
            queueSet.downloadSequentially(tasks);
            queueSet.disableCallbackProgressTimes();
            // Each task is retried automatically once before error is called.
            queueSet.setAutoRetryTimes(1);
            queueSet.start();
        } else {
            // With nothing newer to fetch, the folder is still reloaded so that earlier downloads
            // appear in the map.
            updateJsMap(context);
        }

    }

    /**
     * 校验md5
     */
    private static void checkFileMd5(BaseDownloadTask task, List<JsUpdateBean> list) {

        try {
            // Reads back the index set by setTag(i) in downLoadJsFile.
            int index = (int) task.getTag();
            JsUpdateBean bean = list.get(index);
            String code = bean.getMd5();
            String path = task.getPath();
            byte[] buf = fileToByte(path);
            byte[] keyBuf = JS_KEY.getBytes();
            // The digest is computed over the file bytes together with the key bytes and compared
            // against the server value in lower case.
            String md5 = EncryptUtils.encryptMD5ToString(buf, keyBuf);
            // On a match the new version is recorded, so the next check skips this file; on a
            // mismatch the file is deleted and its version cleared, so updateJsMap will not load
            // it.
            if (code.equals(md5.toLowerCase())) {
                AppEngine.getInstance().getJsVersionHelper().setJsVersion(bean.getSrc(), bean.getVersion());
            } else {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    AppEngine.getInstance().getJsVersionHelper().setJsVersion(bean.getSrc(), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the map only when the task carries the "last" keyed tag; the other tasks do nothing
     * here.
     */
    private static void checkTaskFinish(final Context context, BaseDownloadTask task) {
        try {
            Object tag = task.getTag(0);
            if (tag != null && tag instanceof String) {
                String ss = (String) tag;
                if (ss.equals("last")) {
                    updateJsMap(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an open stream over "js/" plus the given name from assets, or null if opening fails;
     * the caller must close it.
     */
    public static InputStream readJsData(Context context, String jsFileName) {

        AssetManager mAssetManager = context.getAssets();//得到AssetManager
        StringBuffer sb = new StringBuffer();
        InputStream bais = null;
        try {
            bais = mAssetManager.open("js/" + jsFileName);// 根据指定的文件名获得相应的InputStream
            if (bais == null) {
                return bais;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bais;
    }

    /**
     * Copies the whole asset into memory in 1000-byte chunks; returns null if opening or reading
     * throws.
     */
    public static byte[] readJsDataToByte(Context context, String jsFileName) {
        InputStream inputStream = null;
        byte[] buffer = null;
        AssetManager mAssetManager = context.getAssets();//得到AssetManager
        StringBuffer sb = new StringBuffer();
        try {
            inputStream = mAssetManager.open("js/" + jsFileName);// 根据指定的文件名获得相应的InputStream

            ByteArrayOutputStream stream = new ByteArrayOutputStream(1000);
            // 字节数组
            byte[] b = new byte[1000];
            // 数字读取存放的个数
            int n;
            // 从流里面一直读数据知道数据读完为止
            while ((n = inputStream.read(b)) != -1) {
                stream.write(b, 0, n);
            }
            inputStream.close();
            stream.close();

            buffer = stream.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {

            }
        }
        return buffer;
    }

    /**
     * Returns null when the file cannot be opened; the caller owns and must close the stream.
     */
    public static InputStream getStreamFromPath(String path) {

        File file = new File(path);
        InputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            Log.e("path", path);
        }
        return is;
    }

    /**
     * Reads the whole file in 1000-byte chunks; returns null if the file is missing or reading
     * fails.
     */
    public static byte[] fileToByte(String path) {

        try {
            File file = new File(path);
            InputStream inputStream = new FileInputStream(file);
            ByteArrayOutputStream stream = new ByteArrayOutputStream(1000);
            // 字节数组
            byte[] b = new byte[1000];
            // 数字读取存放的个数
            int n;
            // 从流里面一直读数据知道数据读完为止
            while ((n = inputStream.read(b)) != -1) {
                stream.write(b, 0, n);
            }
            inputStream.close();
            stream.close();
            return stream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
