package com.evvenix.module.sns.topic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.bean.SubjectBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The cells of a grid of subjects: the subject's picture and #title#; a cell without an id (the
 * grid's "more" entry) shows its title alone.
 */
public class TopicAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<SubjectBean> mSubjects;

    public TopicAdapter(Context context, List<SubjectBean> subjects) {
        mContext = context;
        mSubjects = subjects;
    }

    @Override
    public int getCount() {
        return mSubjects == null ? 0 : mSubjects.size();
    }

    @Override
    public SubjectBean getItem(int position) {
        return mSubjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.topic_grid_item, parent, false);
        SubjectBean subject = getItem(position);
        TextView title = (TextView) view.findViewById(R.id.topic_grid_title);
        ImageView image = (ImageView) view.findViewById(R.id.topic_grid_image);
        ThemeUtil.setBackGroundColor(R.attr.b_2, view);
        ThemeUtil.setTextColor(R.attr.t_1, title);
        if (TextUtils.isEmpty(subject.getId())) {
            title.setText(subject.getTitle());
            image.setVisibility(View.GONE);
        } else {
            title.setText("#" + subject.getTitle() + "#");
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(subject.getImage_url(), image, GlobalDefine.emptyOption);
        }
        return view;
    }
}
