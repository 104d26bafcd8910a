/*
 * Holds the same two option sets as HeroImgListener, except that heroImageOption falls back to
 * page_not_found for loading, failure and empty URIs; topicImageOption only turns on memory and
 * disk caching.
 */
package com.evvenix.yys.plug.tool;

import com.evvenix.yys.plug.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HeroListImgListener {

    public static final DisplayImageOptions heroImageOption = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
            .showImageOnFail(R.drawable.page_not_found).showImageOnLoading(R.drawable.page_not_found)
            .showImageForEmptyUri(R.drawable.page_not_found).build();

    public static final DisplayImageOptions topicImageOption = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
}
