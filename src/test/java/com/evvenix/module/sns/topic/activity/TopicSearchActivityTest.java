package com.evvenix.module.sns.topic.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.adapter.NewsSearchListAdapter;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TopicSearchActivityTest extends AppTestCase {

    @Test
    public void aKeywordFindsNewsAndTopicsAPageAtATimeAndNoHitShowsTheEmptyView() throws Exception {
        TopicSearchActivity activity = Robolectric.buildActivity(TopicSearchActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        EditText key = (EditText) activity.findViewById(R.id.search_edittext);
        key.setText("式神");
        activity.findViewById(R.id.search).performClick();
        waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 5);
        NewsSearchListAdapter results = adapter(list);
        assertEquals("n101", results.getItem(0).getId());
        assertEquals("t202", results.getItem(2).getId());

        // a tap past the rows asks for the next page: the last hit
        list.performItemClick(null, list.getHeaderViewsCount() + results.getCount(), 0);
        waitFor(() -> results.getCount() == 6);
        assertEquals("t207", results.getItem(5).getId());

        // a news hit opens the news page, a topic hit the topic page
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(NewsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        assertEquals("t202", shadowOf(activity).getNextStartedActivity().getStringExtra("topic_id"));

        key.setText("没有这个词");
        activity.findViewById(R.id.search).performClick();
        waitFor(() -> adapter(list).getCount() == 0 && list.getEmptyView() != null
                && list.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关内容", ((TextView) list.getEmptyView().findViewById(R.id.empty_text)).getText().toString());
    }

    private static NewsSearchListAdapter adapter(ListView list) {
        return (NewsSearchListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
