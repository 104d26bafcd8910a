package com.evvenix.module.sns.topic.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.activity.HotTopicsActivity;
import com.evvenix.module.sns.topic.activity.TopicDetailActivity;
import com.evvenix.module.sns.topic.activity.TopicSearchActivity;
import com.evvenix.module.sns.topic.adapter.FeedsListAdapter;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SquareFragmentTest extends AppTestCase {

    /** The square tab as the main screen adds it. */
    static SquareFragment square(FragmentActivity activity) {
        SquareFragment square = new SquareFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return square;
    }

    static ListView list(SquareFragment square) {
        return ((PullToRefreshListView) square.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    static FeedsListAdapter feeds(ListView list) {
        return (FeedsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theSquareShowsTheSubjectsAndPagesOfPostsWithItsFeedAd() throws Exception {
        waitFor(() -> AdvertManager.getAdvertEnabled("FEEDS_MODE"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SquareFragment square = square(activity);
        ListView list = list(square);
        FeedsListAdapter feeds = feeds(list);
        waitFor(() -> feeds.getCount() >= 5 && AdvertManager.getAdvertData(activity, "FEEDS_MODE", 1) != null);

        // the subjects: the first on top, the next five and "more" in the grid
        assertEquals("#式神养成#", ((TextView) square.getView().findViewById(R.id.titleTop)).getText().toString());
        GridView grid = (GridView) square.getView().findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 5, 0);
        assertEquals(HotTopicsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the tab tapped again reloads: the ad fetched meanwhile takes its slot (row 3)
        square.refreshCurrentTab();
        waitForWithClock(() -> feeds.getCount() == 6 && feeds.getItem(3).isAdvert());
        assertEquals("t201", feeds.getItem(0).getId());
        assertEquals("式神商店", feeds.getItem(3).getUser_name());
        feeds.getView(3, null, list);
        waitFor(() -> Backend.shared().calls("ads.beacon").stream()
                .anyMatch(c -> "105".equals(c.param("ad")) && "show".equals(c.param("event"))));

        // a tap past the rows: the next page after the last post's sort
        list.performItemClick(null, list.getHeaderViewsCount() + feeds.getCount(), 0);
        waitFor(() -> feeds.getCount() == 9);
        assertTrue(Backend.shared().calls("dynamic.mixed_getsquarehotlist").stream().anyMatch(c -> "104".equals(c.param("sort"))));
        assertEquals("t208", feeds.getItem(8).getId());

        // a post opens its topic page (request 201, with its row); the search button the search
        feeds.getView(1, null, list).performClick();
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t202", topic.getStringExtra("topic_id"));
        assertEquals(1, topic.getIntExtra("pos", -1));
        square.getView().findViewById(R.id.square_search).performClick();
        assertEquals(TopicSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the main screen's theme and network changes reach the page
        square.onThemeChanged();
        square.onNetworkChanged();
        assertEquals(View.GONE, square.getView().findViewById(R.id.noNetwork).getVisibility());
    }
}
