package com.youth.banner.listener;

/**
 * Stand-in for the banner library's click listener (com.youth.banner is not served): told the
 * 0-based index of the image tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
