package com.evvenix.module.sns.topic.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.bean.TopicBean;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.pullToRefresh.ui.AbstractAppListAdapter;

import java.util.List;

/**
 * The results of a search of topics and news: each row its kind (news for type "2", else a
 * topic), its title with the searched words marked, and its time. The rows are the search's list
 * itself, so pages added to it show after notifyDataSetChanged.
 */
public class NewsSearchListAdapter extends AbstractAppListAdapter<TopicBean> {
    private String mKey;

    public NewsSearchListAdapter(Context context) {
        super(context, null);
    }

    @Override
    public void setDataList(List<TopicBean> list, String key) {
        bean = list;
        mKey = key;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.news_search_item, parent, false);
        TopicBean item = getItem(position);
        TextView kind = (TextView) view.findViewById(R.id.search_item_type);
        kind.setText("2".equals(item.getType()) ? R.string.search_type_news : R.string.search_type_topic);
        TextView title = (TextView) view.findViewById(R.id.search_item_title);
        ThemeUtil.setTextColor(R.attr.t_1, title);
        String text = item.getTitle() == null ? "" : item.getTitle();
        SpannableString marked = new SpannableString(text);
        int color = ThemeUtil.getTextColor(mContext, R.attr.t_18);
        for (int at = TextUtils.isEmpty(mKey) ? -1 : text.indexOf(mKey); at >= 0; at = text.indexOf(mKey, at + mKey.length())) {
            marked.setSpan(new ForegroundColorSpan(color), at, at + mKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        title.setText(marked);
        ((TextView) view.findViewById(R.id.search_item_time)).setText(DateUtils.newFriendlyTime(item.getPublish_time()));
        return view;
    }
}
