/*
 * Shared ImageLoader display options: heroImageOption caches on disk and in memory and shows
 * colour b_1 while loading, on failure and for empty URIs, while topicImageOption caches the same
 * way but shows no placeholders.
 */
package com.evvenix.yys.tool;

import com.evvenix.yys.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImgListener {
    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true).showImageOnFail(R.color.b_1)
            .showImageOnLoading(R.color.b_1).showImageForEmptyUri(R.color.b_1).build();

    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true).build();

}
