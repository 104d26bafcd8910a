package com.evvenix.player.utils;

import com.evvenix.support.component.util.LogTool;

/**
 * The player's debug log.
 */
public class Debuger {

    public static void printfLog(String log) {
        LogTool.d("WQVideoPlayer", log);
    }
}
