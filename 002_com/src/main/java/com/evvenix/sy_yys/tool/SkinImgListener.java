/*
 * Image loader display settings for skin pictures. Both sets cache on disk and in memory.
 */
package com.evvenix.sy_yys.tool;

import com.evvenix.sy_yys.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SkinImgListener {
    /**
     * Uses the default skin background for all three states, which is the same drawable
     * DisplayLocalImage shows before its image loads.
     */
    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .showImageOnFail(R.drawable.default_skin_bg)
            .showImageOnLoading(R.drawable.default_skin_bg)
            .showImageForEmptyUri(R.drawable.default_skin_bg).build();

    /**
     * Caches only and defines no placeholder image.
     */
    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .build();
}
