/*
 * Callback for banner item clicks, passing the clicked item's position.
 */
package com.evvenix.advert.view;

public interface OnBannerListener {
    /**
     * item的回调
     */
    void OnBannerClick(int position);
}
