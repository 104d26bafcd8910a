package com.evvenix.module.sns.topic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.SecondCommentHelper;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.listener.ITopicDetailItemClickListener;
import com.evvenix.module.sns.topic.utils.FaceImgUtil;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The floors of a topic (of the game gameAlias): each comment (avatar, name, time, likes, text)
 * with its first replies under it, and a line to the rest when it has more. A tap on a floor or a
 * reply, a long press and a like go to the page.
 */
public class FeedsCommentsAdapter extends AbstractCommentsAdapter {
    private final Activity mActivity;
    private final ITopicDetailItemClickListener mListener;

    public FeedsCommentsAdapter(Activity activity, ITopicDetailItemClickListener listener, String gameAlias) {
        super(activity);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void addFadeItem() {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.feeds_comment_item, parent, false);
        final CommentBean comment = getItem(position);
        ImageLoader.getInstance().displayImage(comment.getAvatar_url(), (ImageView) view.findViewById(R.id.user_avatar),
                GlobalDefine.avatarImageOption);
        ((TextView) view.findViewById(R.id.username)).setText(comment.getUser_name());
        ((TextView) view.findViewById(R.id.publish_time)).setText(DateUtils.newFriendlyTime(comment.getPublish_time()));
        TextView up = (TextView) view.findViewById(R.id.up_count);
        up.setText(comment.getGood_count());
        up.setSelected("1".equals(comment.getIs_up()));
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(comment.getIs_up())) {
                    mListener.onCommentUpClick(position);
                }
            }
        });
        final TextView content = (TextView) view.findViewById(R.id.comment_content);
        new FaceImgUtil(mActivity, content, comment.getContent() == null ? "" : comment.getContent()).loadText();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCommentItemClick(position, comment, content);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onCommentItemLongClick(position, comment, content);
                return true;
            }
        });
        LinearLayout replies = (LinearLayout) view.findViewById(R.id.replies);
        replies.removeAllViews();
        List<CommentBean> children = comment.getComments();
        for (int i = 0; children != null && i < children.size(); i++) {
            final int index = i;
            final CommentBean reply = children.get(i);
            final TextView text = new TextView(mActivity);
            replies.addView(text);
            new FaceImgUtil(mActivity, text, reply, true).loadText();
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onSecondCommentItemClick(position, index);
                }
            });
            text.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mListener.onSecondCommentLongClick(position, index, reply, text);
                    return true;
                }
            });
        }
        // a floor with more replies than it shows: the rest are on the floor's page
        int more = count(comment.getComment_count()) - replies.getChildCount();
        if (more > 0) {
            SecondCommentHelper.showLoadMoreFooter(SecondCommentHelper.addFooter(replies), more,
                    new IPullToRefreshRetryListener() {
                        @Override
                        public void onRequestRetry() {
                        }

                        @Override
                        public void onRequestLoadMoreRetry() {
                            mListener.onCommentItemClick(position);
                        }
                    });
        } else {
            replies.setOnClickListener(null);
            replies.setClickable(false);
        }
        replies.setVisibility(replies.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return view;
    }

    private static int count(String count) {
        try {
            return Integer.parseInt(count);
        } catch (Exception e) {
            return 0;
        }
    }
}
