/*
 * Owns one shared site-parser Module and prepares it from a script file. The parameterless
 * initParseModule copies the bundled script.spp asset into the app files directory, but only when
 * no copy exists or the asset version is newer than the stored one. It then initializes the module
 * from that path; on SDK 18 and up the copy runs on a new thread. When the file exists,
 * initialization is queued on a single-thread executor, so successive init calls run one after
 * another, and isInitEnd is set once the module's init returns. uninit releases the module so
 * another script can be loaded.
 */
package com.evvenix.parser.video;

import android.content.Context;
import android.os.Build;

import com.evvenix.base.DataVersionManager;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.ui.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DolitParserManager {

    /**
     * Becomes true after the module's init call returns, whatever its result, and is never reset
     * here.
     */
    public boolean isInitEnd;
    private static volatile DolitParserManager parserManager;
    private static Context mContext = BaseApplication.mContext;
    private static cn.dolit.siteparser.Module parseModule = new cn.dolit.siteparser.Module();
    private static ExecutorService singleThreadExecutor;
    public static final String strDolitParseKey1 = "YOUR_DOLIT_PARSE_KEY_1";
    public static final String strDolitParseKey2 = "YOUR_DOLIT_PARSE_KEY_2";

    /**
     * Double-checked locking; the executor is created before the instance is published, so
     * initParseModule(String) finds it non-null once getInstance has returned.
     */
    public static DolitParserManager getInstance() {
        if (parserManager == null) {
            synchronized (DolitParserManager.class) {
                if (parserManager == null) {
                    singleThreadExecutor = Executors.newSingleThreadExecutor();
                    getParseModule();
                    parserManager = new DolitParserManager();
                }
            }
        }
        return parserManager;
    }

    public static cn.dolit.siteparser.Module getParseModule() {
        if (parseModule == null) {
            parseModule = new cn.dolit.siteparser.Module();
        }
        return parseModule;
    }

    public void initParseModule() {
        // Below SDK 18 the copy runs on the calling thread; otherwise a new thread keeps the asset
        // copy off the caller. In both cases init itself is queued on the executor.
        if (Build.VERSION.SDK_INT < 18) {
            String strScriptPath = BaseApplication.mContext.getFilesDir() + "/script.spp";
            copyScriptFromAssert(strScriptPath);
            initParseModule(strScriptPath);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String strScriptPath = BaseApplication.mContext.getFilesDir() + "/script.spp";
                    copyScriptFromAssert(strScriptPath);
                    initParseModule(strScriptPath);
                }
            }).start();
        }
    }

    /**
     * Returns -1 when the script file is missing and 0 otherwise; 0 only means the init was
     * queued, because the module's own init result is only logged.
     */
    public int initParseModule(final String path) {
        int error = 0;
        if (!(new File(path)).exists()) {
            error = -1;
        } else {
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final int init_error = parseModule.init(path, "YOUR_DOLIT_INIT_KEY", BaseApplication.mContext);
                    // Runs on the executor thread, after init.
                    parseModule.setLogLevel(3);
                    isInitEnd = true;
                    if (init_error != 0) {
                        LogTool.e("dolit_init", "初始化失败，返回值：" + init_error);
                    }
                }
            });
        }
        return error;
    }

    public void copyScriptFromAssert(String destPath) {
        File destFile = new File(destPath);

        // Keeps the existing copy unless the asset version is newer; otherwise the file is
        // replaced.
        if (!DataVersionManager.getInstance().assertVerMoreSpVer() && destFile.exists()) {
            return;
        }

        File delFile = new File(destPath);
        if (delFile.exists()) {
            delFile.delete();
        }

        FileOutputStream fos = null;
        InputStream is = null;
        try {
            is = mContext.getResources().getAssets().open("script.spp");
            fos = new FileOutputStream(new File(destPath));
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.close();
            is.close();
        } catch (Exception e) {
            // A failed or partial copy is removed so that the next call does not see the file as
            // present and skip copying.
            destFile.delete();
        } finally {
            // Without the asset neither stream was opened.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers such as DolitScriptManager.handScript call this before re-initializing with a new
     * script.
     */
    public void uninit(){
        if (parseModule != null) {
            parseModule.uninit();
        }
    }
}
