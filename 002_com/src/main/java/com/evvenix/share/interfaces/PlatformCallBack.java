package com.evvenix.share.interfaces;

/**
 * Hears what became of a share. ShareManager registers the context it is made with when it
 * implements this.
 */
public interface PlatformCallBack {

    void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platformType);
}
