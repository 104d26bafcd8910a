package com.evvenix.parser.video;

/**
 * The video-site parsing of the app: DolitScriptManager swaps a downloaded script in only while no
 * parse runs. Nothing in the program starts a parse, so none is ever running.
 */
public class VideoParserManager {
    private static VideoParserManager sInstance;

    public static synchronized VideoParserManager getInstance() {
        if (sInstance == null) {
            sInstance = new VideoParserManager();
        }
        return sInstance;
    }

    public boolean isParsing() {
        return false;
    }
}
