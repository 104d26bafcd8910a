package com.evvenix.module.sns.topic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AdvertItemShowListener;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.FeedsListHelper;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.module.sns.topic.utils.FaceImgUtil;
import com.evvenix.module.sns.topic.utils.TopicStringUtil;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a list of square posts: the author, the time, the text with its faces and subjects,
 * up to three pictures, the ups (selected once the user has upped) and the comments; an ad among
 * them shows its tag and is reported once when it first shows. Taps go to the helper.
 */
public class FeedsListAdapter extends AbstractAppListAdapter<FeedsBean> {
    private static final int MAX_IMAGES = 3;
    private final Activity mActivity;
    private final FeedsListHelper mHelper;
    private AdvertItemShowListener mAdvertItemShowListener;
    private final Set<Integer> mReportedAdverts = new HashSet<Integer>();

    public FeedsListAdapter(Activity activity, FeedsListHelper helper) {
        super(activity, new ArrayList<FeedsBean>());
        mActivity = activity;
        mHelper = helper;
    }

    public void setAdvertItemShowListener(AdvertItemShowListener listener) {
        mAdvertItemShowListener = listener;
    }

    /** The rows become the list itself, so a row the list's owner removes goes from the rows too. */
    public void setDataList(List<FeedsBean> list) {
        if (list != null) {
            bean = list;
        }
        mReportedAdverts.clear();
        notifyDataSetChanged();
    }

    public void addDataList(List<FeedsBean> list) {
        if (list != null) {
            getList().addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.feeds_list_item, parent, false);
        FeedsBean feed = getItem(position);
        ImageLoader.getInstance().displayImage(feed.getAvatar_url(), (ImageView) view.findViewById(R.id.feed_avatar),
                GlobalDefine.avatarImageOption);
        ((TextView) view.findViewById(R.id.feed_user_name)).setText(feed.getUser_name());
        TextView time = (TextView) view.findViewById(R.id.feed_time);
        TextView tag = (TextView) view.findViewById(R.id.feed_advert_tag);
        View counts = view.findViewById(R.id.feed_counts);
        if (feed.isAdvert()) {
            time.setVisibility(View.GONE);
            counts.setVisibility(View.GONE);
            tag.setVisibility(View.VISIBLE);
            tag.setText(feed.getTag_desc());
            if (mAdvertItemShowListener != null && mReportedAdverts.add(position)) {
                mAdvertItemShowListener.reportItem(null, position);
            }
        } else {
            time.setVisibility(View.VISIBLE);
            counts.setVisibility(View.VISIBLE);
            tag.setVisibility(View.GONE);
            time.setText(DateUtils.newFriendlyTime(feed.getPublish_time()));
            TextView up = (TextView) view.findViewById(R.id.feed_up);
            up.setText(TopicStringUtil.formatNum(feed.getGood_count()));
            up.setSelected("1".equals(feed.getIs_up()));
            up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHelper.onUpClick(position);
                }
            });
            ((TextView) view.findViewById(R.id.feed_comment)).setText(TopicStringUtil.formatNum(feed.getComment_count()));
        }
        TextView content = (TextView) view.findViewById(R.id.feed_content);
        new FaceImgUtil(mActivity, content, feed.getContent() == null ? "" : feed.getContent(), feed.getTopics(),
                feed.getGame_alias()).loadText();
        LinearLayout images = (LinearLayout) view.findViewById(R.id.feed_images);
        int shown = feed.getImages() == null ? 0 : Math.min(MAX_IMAGES, feed.getImages().size());
        for (int i = 0; i < images.getChildCount(); i++) {
            ImageView image = (ImageView) images.getChildAt(i);
            image.setVisibility(i < shown ? View.VISIBLE : View.INVISIBLE);
            if (i < shown) {
                ImageLoader.getInstance().displayImage(feed.getImages().get(i).getSmall_url(), image,
                        GlobalDefine.emptyOption);
            }
        }
        images.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
        View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelper.onUserClick(position);
            }
        };
        view.findViewById(R.id.feed_avatar).setOnClickListener(userClick);
        view.findViewById(R.id.feed_user_name).setOnClickListener(userClick);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelper.onItemClick(position);
            }
        });
        return view;
    }
}
