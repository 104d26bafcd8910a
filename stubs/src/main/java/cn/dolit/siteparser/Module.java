package cn.dolit.siteparser;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Dolit video-site parser, a native SDK that no registry serves and that is not
 * rebuilt. init loads nothing: it checks that the script file can be read (0, else -1) and keeps
 * its path until uninit; the stand-in parses no site.
 */
public class Module {

    private String scriptPath;
    private int logLevel;

    public int init(String scriptPath, String key, Context context) {
        if (scriptPath == null || !new File(scriptPath).canRead()) {
            return -1;
        }
        this.scriptPath = scriptPath;
        return 0;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void uninit() {
        scriptPath = null;
    }
}
