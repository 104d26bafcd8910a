package com.evvenix.module.sns.topic.listener;

/**
 * What a detail page's header asks of its page: the comment order, and the video it shows.
 */
public interface IContentDetailListener {
    void onChangeListOrder();

    String getPlayUrl();

    void onPlayClick(int position);
}
