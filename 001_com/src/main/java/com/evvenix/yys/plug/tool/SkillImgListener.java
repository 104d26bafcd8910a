/*
 * Holds shared Universal Image Loader display options built once as static constants, both with
 * memory and disk caching turned on.
 */
package com.evvenix.yys.plug.tool;

import com.evvenix.yys.plug.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 放各种封装的imageLoaer的图片参数
 */
public class SkillImgListener {
    /**
     * The placeholder_skill drawable is used while loading, when loading fails and when the URI is
     * empty.
     */
    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.placeholder_skill)
            .showImageOnLoading(R.drawable.placeholder_skill)
            .showImageForEmptyUri(R.drawable.placeholder_skill).build();

    /**
     * Caching only; no placeholder image is set for any case.
     */
    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true).build();

}
