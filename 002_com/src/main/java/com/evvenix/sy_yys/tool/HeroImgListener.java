/*
 * Image loader display settings for hero pictures, shared as constants. Both sets cache on disk
 * and in memory.
 */
package com.evvenix.sy_yys.tool;

import com.evvenix.sy_yys.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HeroImgListener {

    /**
     * Shows the hero placeholder while loading, on failure and for an empty URI.
     */
    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .showImageOnFail(R.drawable.hero_placeholder)
            .showImageOnLoading(R.drawable.hero_placeholder)
            .showImageForEmptyUri(R.drawable.hero_placeholder).build();

    /**
     * Caches only, with no placeholder, so the view shows nothing until loading completes.
     */
    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .build();
}
