package com.evvenix.share.interfaces;

import java.util.List;

/**
 * Hears which of the asked platforms hold a valid sign-in (ShareManager.checkPlatValid).
 */
public interface PlatInfoListener {

    void onPlatInfo(List<ShareEnum.PlatformType> validPlatforms);
}
