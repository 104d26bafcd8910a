package com.evvenix.module.sns.topic.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.AppTestCase;
import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.match.MatchListBean;
import com.evvenix.module.sns.match.MatchListViewAdapter;
import com.evvenix.module.sns.topic.activity.FragmentHostActivity;
import com.evvenix.support.lib.pinnedheaderlistview.PinnedHeaderListView;

import org.junit.Test;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MatchListFragmentTest extends AppTestCase {

    /** A finger drags the list up by its height from its middle, past its end. */
    private static void pullUp(PinnedHeaderListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    @Test
    public void theFollowedMatchesComeInDaysAPageAtATimeUnderAPinnedDay() throws Exception {
        signIn("u8501", "球迷");
        FragmentHostActivity page = UserFavFragmentTest.openFromPersonalCentre(R.id.user_match);
        PinnedHeaderListView list = (PinnedHeaderListView) page.findViewById(R.id.pinned_listview);
        MatchListViewAdapter days = (MatchListViewAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TextView footer = (TextView) page.findViewById(R.id.tv_load_more);
        waitFor(() -> days.getSectionCount() == 2);
        assertEquals("m3", days.getItem(1, 0).getMatch_id());
        assertEquals(0, ((ViewAnimator) page.findViewById(R.id.animator_container)).getDisplayedChild());

        // two days a page: pulling past the end brings the next, then the end (an empty page)
        pullUp(list);
        waitFor(() -> days.getSectionCount() == 4);
        assertEquals(1, days.getCountForSection(3));
        pullUp(list);
        waitFor(() -> "真的已经到底啦！".equals(footer.getText().toString()));
        assertTrue(Backend.shared().calls("user.myfavtournamentmatch").stream().anyMatch(c -> "2".equals(c.param("page"))));

        // today's header stays on top while its match scrolls under it
        list.setSelection(1 + 3 + 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("m3", ((MatchListBean.MatchBean) list.getItemAtPosition(list.getFirstVisiblePosition())).getMatch_id());
        Bitmap shown = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(shown));
        assertEquals(ThemeUtil.getTextColor(page, R.attr.b_5), shown.getPixel(list.getWidth() / 2, 2));
    }
}
