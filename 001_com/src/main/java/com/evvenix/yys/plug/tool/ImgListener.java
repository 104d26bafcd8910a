/*
 * Holds shared Universal Image Loader display options, each built once as a static constant with
 * memory and disk caching turned on.
 */
package com.evvenix.yys.plug.tool;

import com.evvenix.yys.plug.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 放各种封装的imageLoaer的图片参数
 */
public class ImgListener {
    /**
     * 英雄图片参数
     */
    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnFail(R.color.b_1)
            .showImageOnLoading(R.color.b_1)
            .showImageForEmptyUri(R.color.b_1).build();

    /**
     * Unlike heroImageOption, this sets no image for loading, failure or an empty URI.
     */
    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true).build();

}
