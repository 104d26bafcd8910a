package com.evvenix.module.sns.topic.widget;

import com.evvenix.bean.VideoBean;

/**
 * The video of a detail page's content.
 */
public class TopicVideoPlayHelper {
    private VideoBean mVideo;

    /** The content's video (the title is the page's). */
    public void onVideoInit(VideoBean video, String title) {
        mVideo = video;
    }

    /** The video's address, "" before there is one. */
    public String getUrl() {
        return mVideo == null || mVideo.getSource_url() == null ? "" : mVideo.getSource_url();
    }
}
