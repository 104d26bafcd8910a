package com.evvenix.module.sns.topic.listener;

import android.view.View;

import com.evvenix.module.sns.topic.bean.CommentBean;

/**
 * Taps on the rows of a detail page's comment list.
 */
public interface ITopicDetailItemClickListener {
    void onCommentUpClick(int position);

    void onUserAvatarClick(CommentBean comment);

    void onCommentItemClick(int position);

    void onCommentItemClick(int position, CommentBean comment, View view);

    void onCommentItemLongClick(int position, CommentBean comment, View view);

    void onSecondCommentItemClick(int position, int secondPosition);

    void onSecondCommentLongClick(int position, int secondPosition, CommentBean comment, View view);
}
