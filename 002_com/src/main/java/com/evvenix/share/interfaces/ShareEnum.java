package com.evvenix.share.interfaces;

/**
 * The share panel's choices and the outcomes a share reports.
 */
public interface ShareEnum {

    /** Where the content goes: a platform, the system's share sheet (MORE), the clipboard or the album. */
    enum PlatformType {
        WX_FRIEND, WX_MOMENTS, QQ, Q_ZONE, SINA_WEIBO, MORE, COPY_LINK, SAVE_PIC
    }

    /** What became of a share (the web pages hear it by name through JSCallHelper.pushShareInfo). */
    enum ActionType {
        START, COMPLETE, ERROR, CANCEL
    }

    /** The panel's other buttons. */
    enum Other {
        CANCEL
    }
}
