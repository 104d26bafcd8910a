/*
 * Keeps the parser script up to date from remote configuration. checkUpdate first re-initializes
 * the parser with the local script. If the config switch is "1" and the config's dolit_script
 * version is above the stored one, it deletes the old temp script and zip and downloads the zip
 * from the configured URL. On completion the zip is unpacked into the temp directory, and
 * handScript loads the new script, waiting up to two 3-second delays while a parse is in progress.
 * Only when initParseModule(path) returns 0 is the script copied over the files-directory script
 * and its version saved. getUcmVersion fills the ucmVersion and downloadUrl fields that download
 * and handScript later read.
 */
package com.evvenix.parser.video;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.base.DataVersionManager;
import com.evvenix.base.VersionEnum;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.support.component.util.XZip;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.BaseApplication;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public class DolitScriptManager {

    public static final String UCM_VIDEO_KEY = "f_config_video_parser";
    public static final String UCM_DOLIT_SWITCH = "f_switch_dolit_script";
    /**
     * Only this exact string turns updates on; a missing config value leaves them off.
     */
    public static final String UCM_DOLIT_SWITCH_ON = "1";
    private static volatile DolitScriptManager dolitScriptManager;
    /**
     * Filled by getUcmVersion and read by handScript when saving the version, so it must be set
     * before the download completes.
     */
    private int ucmVersion;
    private String downloadUrl;

    public DolitScriptManager() {
    }

    public static DolitScriptManager getInstance() {
        if (dolitScriptManager == null) {
            // Locks on DolitParserManager.class, the same monitor that class's getInstance uses.
            synchronized (DolitParserManager.class) {
                if (dolitScriptManager == null) {
                    dolitScriptManager = new DolitScriptManager();
                }
            }
        }
        return dolitScriptManager;
    }

    public void checkUpdate() {
        // Runs before the switch check, so the bundled or previously saved script is loaded even
        // when remote updates are off.
        DolitParserManager.getInstance().initParseModule();
        String ucmVideoSwitch = UcmManager.getInstance().getConfig(UCM_DOLIT_SWITCH);
        if (!UCM_DOLIT_SWITCH_ON.equals(ucmVideoSwitch)) {
            return;
        }

        // Also refreshes downloadUrl, which the empty check below depends on.
        int ucmVersion = getUcmVersion();
        int spVersion = 0;
        String spVersionStr = DataVersionManager.getInstance().getVersionValue(VersionEnum.DOLIT_SCRIPT_VERSION);
        try {
            // A missing or non-numeric stored version leaves spVersion at 0. Example: stored "3"
            // with remote 5 continues to download; stored "5" with remote 5 returns.
            spVersion = Integer.valueOf(spVersionStr);
        } catch (Exception e) {
        }
        if (spVersion >= ucmVersion) {
            return;
        }

        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // Old script and zip are deleted first, so the unzip result and the existence check in
        // handScript reflect only the new package.
        String scriptPath = DOLIT_SCRIPT_DIRECT + "/script.spp";
        File old = new File(scriptPath);
        if (old.exists()) {
            old.delete();
        }

        String zipPath = DOLIT_SCRIPT_DIRECT + "/script.zip";
        File oldZip = new File(zipPath);
        if (oldZip.exists()) {
            oldZip.delete();
        }

        File dir = new File(DOLIT_SCRIPT_DIRECT);
        // mkdirs creates the temp directory if it is missing; its result is not checked.
        if (dir != null)
            dir.mkdirs();
        download();
    }

    private void handScript() {
        try {
            String scriptPath = DOLIT_SCRIPT_DIRECT + "/script.spp";
            File file = new File(scriptPath);
            if (file == null) return;
            if (file.exists()) {
                DolitParserManager.getInstance().uninit();
                // A return of 0 only means the file exists and init was queued; the real init
                // result is only logged by DolitParserManager.
                int initDolit = DolitParserManager.getInstance().initParseModule(scriptPath);
                if (initDolit == 0) {
                    // After this copy, later parameterless initParseModule calls load the new
                    // script unless the bundled asset is newer. Saving the version stops
                    // checkUpdate from fetching the same version again.
                    FileUtils.copyFile(scriptPath, BaseApplication.mContext.getFilesDir() +
                            "/script.spp");
                    // 初始化成功，保存版本号
                    DataVersionManager.getInstance().saveVersion(VersionEnum.DOLIT_SCRIPT_VERSION, "" + ucmVersion);
                } else {
                    // On failure the module falls back to the files-directory script.
                    DolitParserManager.getInstance().initParseModule();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Built when the class is first loaded, so BaseApplication.mContext must already be set by
     * then.
     */
    public static String DOLIT_SCRIPT_DIRECT = BaseApplication.mContext.getFilesDir() + "/temp";
    public static String DOLIT_SCRIPT_PATH = DOLIT_SCRIPT_DIRECT + "/script.zip";

    /**
     * On any parse failure, such as missing config or a missing dolit_script object, both fields
     * keep their previous values, so the result may be stale or 0.
     */
    public int getUcmVersion() {
        try {
            JSONObject json = JSON.parseObject(UcmManager.getInstance().getConfig(UCM_VIDEO_KEY));
            JSONObject dolitScript = json.getJSONObject("dolit_script");
            ucmVersion = dolitScript.getIntValue("version");
            downloadUrl = dolitScript.getString("url");
        } catch (Exception e) {
        }
        return ucmVersion;
    }

    public void download() {
        BaseDownloadTask downloadTask = FileDownloader.getImpl()
                .create(downloadUrl);

        String strPath = DOLIT_SCRIPT_PATH;

        // Writes directly to the script.zip path that checkUpdate cleared.
        downloadTask.setPath(strPath);

        downloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                String filePath = DOLIT_SCRIPT_PATH;
                String desPath = DOLIT_SCRIPT_DIRECT + "/";
                int error = 0;
                try {
                    // Unpacks into the temp directory, where handScript expects script.spp.
                    XZip.unZip(filePath, desPath);
                } catch (Exception e) {
                    error = -1;
                    e.printStackTrace();
                }
                if (error == 0) {
                    // An immediate load needs no parse in progress and a finished first init.
                    // Otherwise it waits 3 s, then 3 s more, and the later checks test only
                    // isParsing. If parsing is still running after the second wait, this download
                    // is never loaded.
                    if (!VideoParserManager.getInstance().isParsing() &&
                            DolitParserManager.getInstance().isInitEnd)
                        handScript();
                    else
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!VideoParserManager.getInstance().isParsing())
                                    handScript();
                                else
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!VideoParserManager.getInstance().isParsing())
                                                handScript();
                                        }
                                    }, 3000);
                            }
                        }, 3000);
                }
                // Logged whether or not the unzip succeeded.
                LogTool.e("点量脚本下载完成");

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            // Download errors are ignored; since no version is saved, the next checkUpdate tries
            // again.
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        }).start();
    }
}
