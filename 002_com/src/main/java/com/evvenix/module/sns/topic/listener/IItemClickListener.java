package com.evvenix.module.sns.topic.listener;

import android.view.View;

/**
 * Taps on the rows of a list of topics and news (by row position).
 */
public interface IItemClickListener {
    void onTopicDelClick(int position);

    void onTopicUpClick(View v, int position, boolean isUp);

    void onTopicDownClick(int position, boolean isDown);

    void onTopicCommentClick(int position);

    void onTopicItemClick(int position);

    void onAttention(int position, int attention, View view);

    void onUserAvatarClick(int position);
}
