package com.evvenix.viewtemplet.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.evvenix_viewtemplet_lib.R;

import org.junit.Test;

import java.util.List;

import backend.Backend;

import static com.evvenix.viewtemplet.ui.activity.AGridViewTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AListViewTest extends AppTestCase {

    @Test
    public void localListsShowTheirRowsAndTabsAndATapGoesToTheNextTemplate() {
        AListViewOne one = open(AListViewOne.class, "8", null);
        ListView rows = (ListView) one.findViewById(R.id.listview);
        assertEquals("SSR式神攻略", ((TextView) rows.getAdapter().getView(0, null, rows)).getText().toString());
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(one).getNextStartedActivity();
        assertEquals(AListViewThree.class.getName(), next.getComponent().getClassName());
        assertEquals("112", next.getStringExtra("VIEWTEMPLET_PARAM_ID"));

        AListViewTwo two = open(AListViewTwo.class, "9", null);
        assertEquals("活动", ((ViewPager) two.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
        ListView daily = (ListView) two.findViewById(R.id.listview);
        assertEquals(2, daily.getCount());

        AListViewFour four = open(AListViewFour.class, "10", null);
        ListView groups = (ListView) four.findViewById(R.id.listview);
        View group = groups.getAdapter().getView(0, null, groups);
        View cells = group.findViewById(R.id.expandable);
        group.findViewById(R.id.expandable_toggle_button).performClick();
        assertEquals(View.VISIBLE, cells.getVisibility());
        ((ViewGroup) cells).getChildAt(1).performClick();
        assertEquals("一速拉条", shadowOf(four).getNextStartedActivity().getStringExtra("VIEWTEMPLET_PARAM_TITLE"));
    }

    @Test
    public void subjectListLoadsItsTopicsFromTheServerAndPages() throws Exception {
        AListViewThree three = open(AListViewThree.class, "7", "111");
        final ListView rows = (ListView) three.findViewById(android.R.id.list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 11);
        scrollToTheEnd(rows);
        waitFor(() -> rows.getAdapter().getCount() >= 14);
        List<Backend.Call> pages = Backend.shared().calls("supersubject.list");
        assertEquals("5010", pages.get(pages.size() - 1).param("lastId"));
        assertEquals("SSR攻略12", ((TextView) rows.getAdapter().getView(13, null, rows).findViewById(R.id.title)).getText().toString());
    }

    /** The user scrolls to the last row and lets go. */
    static void scrollToTheEnd(ListView rows) {
        int count = rows.getAdapter().getCount();
        shadowOf(rows).getOnScrollListener().onScroll(rows, 0, count, count);
        shadowOf(rows).getOnScrollListener().onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
