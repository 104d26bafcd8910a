package com.evvenix.module.sns.news;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.advert.activity.AdvertManager;
import com.evvenix.base.DataObserverManager;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.adapter.RecommendListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NewsTabFragmentTest extends AppTestCase {

    @Test
    public void theTabShowsTheTagsAPagePagesWithItsFeedAdAndAnEmptyTagShowsTheEmptyView() throws Exception {
        waitFor(() -> AdvertManager.getAdvertEnabled("NEWS_MODE"));
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        NewsTabFragment tab = new NewsTabFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.news_tab_indicator)).getChildAt(0);
        waitFor(() -> tabs.getChildCount() == 4);
        assertEquals("视频", ((TextView) tabs.getChildAt(3)).getText().toString());

        // the first page: 10 of the 16 items, newest first, and the server's ad in the slot of row 3
        ListView list = page(tab, 0);
        RecommendListAdapter adapter = (RecommendListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == 11);
        assertEquals("n101", adapter.getItem(0).getId());
        assertEquals("4", adapter.getItem(2).getType());
        assertEquals("t201", adapter.getItem(4).getId());

        // a tap past the rows loads the next page after the last item (the ad of row 12 heads it)
        list.performItemClick(null, list.getCount() - 1, 0);
        waitFor(() -> adapter.getCount() == 19);
        assertTrue(Backend.shared().calls("recommend.mixed_list").stream().anyMatch(c -> "n109".equals(c.param("last_id"))));
        assertEquals("4", adapter.getItem(11).getType());
        assertEquals("n110", adapter.getItem(12).getId());
        assertEquals("n115", adapter.getItem(18).getId());

        // the tab tapped again reloads the first page
        tab.refreshCurrentTab();
        waitFor(() -> adapter.getCount() == 11);

        // a tag without items shows the empty view
        ListView empty = page(tab, 3);
        waitFor(() -> empty.getEmptyView() != null && empty.getEmptyView().getVisibility() == View.VISIBLE
                && empty.getEmptyView().findViewById(R.id.empty_text) != null);
        assertEquals("暂无内容", ((TextView) empty.getEmptyView().findViewById(R.id.empty_text)).getText().toString());

        // a data update leaves the template off the pages while its switch is off
        ListView other = page(tab, 1);
        waitFor(() -> other.getAdapter() != null);
        DataObserverManager.getInstance().notifyUpData("2");
        int templates = 0;
        for (int i = 0; i < other.getHeaderViewsCount(); i++) {
            ViewGroup template = (ViewGroup) other.getAdapter().getView(i, null, other).findViewById(R.id.news_template_layout);
            if (template != null) {
                templates++;
                assertEquals(0, template.getChildCount());
            }
        }
        assertEquals(1, templates);
    }

    private static ListView page(NewsTabFragment tab, int page) {
        ((ViewPager) tab.getView().findViewById(R.id.news_tab_pager)).setCurrentItem(page);
        NewsListFragment fragment = (NewsListFragment) tab.getChildFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.news_tab_pager + ":" + page);
        return fragment.getListView();
    }
}
