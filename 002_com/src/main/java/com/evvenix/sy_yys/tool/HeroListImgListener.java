/*
 * Image loader display settings for hero list entries, with disk and memory caching in both.
 */
package com.evvenix.sy_yys.tool;

import com.evvenix.sy_yys.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HeroListImgListener {
    /**
     * Uses the page_not_found drawable for the loading, failure and empty URI states alike.
     */
    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .showImageOnFail(R.drawable.page_not_found)
            .showImageOnLoading(R.drawable.page_not_found)
            .showImageForEmptyUri(R.drawable.page_not_found).build();

    /**
     * Has no placeholder, so the view keeps its previous content until loading completes.
     */
    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .build();
}
