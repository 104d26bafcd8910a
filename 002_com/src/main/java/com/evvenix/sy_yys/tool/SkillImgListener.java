/*
 * Image loader display settings for skill icons. Both sets cache on disk and in memory.
 */
package com.evvenix.sy_yys.tool;

import com.evvenix.sy_yys.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SkillImgListener {

    /**
     * Shows the skill placeholder while loading, after failure and when the URI is empty.
     */
    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .showImageOnFail(R.drawable.placeholder_skill)
            .showImageOnLoading(R.drawable.placeholder_skill)
            .showImageForEmptyUri(R.drawable.placeholder_skill).build();

    /**
     * Caches only, with no placeholder, so an empty or failed URI leaves the view blank.
     */
    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .build();
}
