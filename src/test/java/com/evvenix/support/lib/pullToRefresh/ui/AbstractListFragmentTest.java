package com.evvenix.support.lib.pullToRefresh.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.bean.BaseBean;
import com.evvenix.bean.ListBean;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class AbstractListFragmentTest extends AppTestCase {

    @Test
    public void firstPageLoadingAndRetryThenItemsFooterPagingAndPull() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Pages pages = new Pages();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commitNow();
        ListView list = pages.getListView();

        pages.mPullRefreshListView.onStart(pages.mLoadingView, "0");
        assertSame(pages.mLoadingView, list.getEmptyView());
        assertEquals(View.VISIBLE, pages.mLoadingView.getVisibility());
        pages.mPullRefreshListView.onFailure(pages.mRetryView, pages, "0");
        assertSame(pages.mRetryView, list.getEmptyView());
        pages.mRetryView.performClick();

        pages.page = new Page("a", "b");
        pages.mPullRefreshListView.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        assertEquals(View.GONE, pages.mRetryView.getVisibility());
        click(list, 2);
        click(list, 3);
        pages.mPullRefreshListView.onFailure(pages.mRetryView, pages, "b");
        TextView footer = (TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.pull_to_refresh_footer_text);
        assertEquals(host.getString(R.string.pull_to_refresh_footer_failed), footer.getText().toString());
        click(list, 3);
        assertEquals(host.getString(R.string.pull_to_refresh_footer_loading), footer.getText().toString());

        pages.mPullRefreshListView.setRefreshing(true);
        assertEquals(PullToRefreshBase.State.MANUAL_REFRESHING, pages.mPullRefreshListView.getState());
        pages.mPullRefreshListView.onRefreshComplete();
        assertEquals(Arrays.asList("retry", "click 1", "old", "retryMore", "new"), pages.calls);
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static class Item extends BaseBean {
    }

    static class Page extends ListBean<Item, Page> {
        final List<Item> items = new ArrayList<Item>();

        Page(String... ids) {
            for (String id : ids) {
                items.add(new Item());
            }
        }

        public int getSize() {
            return items.size();
        }

        public Item getItem(int index) {
            return items.get(index);
        }

        public List<Item> getItemList() {
            return items;
        }

        public void addNewData(Page newer) {
            items.addAll(0, newer.items);
        }

        public void addOldData(Page older) {
            items.addAll(older.items);
        }
    }

    /** A list of the kind the app's screens make: it only notes what the base asks of it. */
    public static class Pages extends AbstractListFragment<Page> implements IPullToRefreshRetryListener {
        final List<String> calls = new ArrayList<String>();
        Page page;

        public Page getList() {
            return page;
        }

        protected void loadOldMsg() {
            calls.add("old");
        }

        protected void loadNewMsg() {
            calls.add("new");
        }

        protected void listViewItemClick(AdapterView parent, View view, int position, long id) {
            calls.add("click " + position);
        }

        public void onRequestRetry() {
            calls.add("retry");
        }

        public void onRequestLoadMoreRetry() {
            calls.add("retryMore");
        }
    }
}
