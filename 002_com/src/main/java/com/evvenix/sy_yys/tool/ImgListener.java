/*
 * Image loader display settings that use the b_1 color as the placeholder. Both sets cache on disk
 * and in memory.
 */
package com.evvenix.sy_yys.tool;

import com.evvenix.sy_yys.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImgListener {

    /**
     * Shows the b_1 color for loading, for failure and for an empty URI, instead of a drawable.
     */
    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .showImageOnFail(R.color.b_1)
            .showImageOnLoading(R.color.b_1)
            .showImageForEmptyUri(R.color.b_1).build();

    /**
     * Caches only and defines no placeholder for any state.
     */
    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .build();
}
