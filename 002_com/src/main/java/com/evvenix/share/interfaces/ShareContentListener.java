package com.evvenix.share.interfaces;

import com.evvenix.model.ShareContentModel;

/**
 * Gives the content to share on the chosen platform (null shares nothing). ShareManager registers
 * the context it is made with when it implements this.
 */
public interface ShareContentListener {

    ShareContentModel getShareContent(ShareEnum.PlatformType platformType);
}
