/*
 * Holds two shared image loader option sets: heroImageOption shows the hero_placeholder drawable
 * while loading, on failure and for empty URIs, while topicImageOption has no placeholders; both
 * cache in memory and on disk.
 */
package com.evvenix.yys.plug.tool;

import com.evvenix.yys.plug.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HeroImgListener {

    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.hero_placeholder)
            .showImageOnLoading(R.drawable.hero_placeholder)
            .showImageForEmptyUri(R.drawable.hero_placeholder)
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();
}
