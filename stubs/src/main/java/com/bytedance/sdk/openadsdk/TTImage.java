package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Toutiao (Pangle) ad SDK's ad image. The stand-in makes no ad, so nothing
 * implements it.
 */
public interface TTImage {

    String getImageUrl();
}
