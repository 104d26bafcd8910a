package com.evvenix.viewtemplet.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.evvenix_viewtemplet_lib.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.Backend;

import static com.evvenix.viewtemplet.ui.activity.AGridViewTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumListActivityTest extends AppTestCase {

    @Test
    public void tabsOfAlbumsFromTheServerOpenAnAlbumsTopicsWhichPageOnAShortPull() throws Exception {
        final AlbumListActivity albums = open(AlbumListActivity.class, "12", "yys_album");
        final ViewGroup tabs = (ViewGroup) albums.findViewById(R.id.tab_linear);
        waitFor(() -> tabs.getChildCount() == 3);
        assertEquals("活动合辑", ((TextView) tabs.getChildAt(2)).getText().toString());
        final GridView grid = (GridView) ((ViewPager) albums.findViewById(R.id.viewpager)).getChildAt(0).findViewById(android.R.id.list);
        waitFor(() -> grid.getCount() == 2);
        assertEquals("SR式神", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.name)).getText().toString());
        assertTrue(Backend.shared().calls("supersubject.getsub").stream().anyMatch(call -> "11".equals(call.param("parentId"))));

        grid.performItemClick(null, 0, 0);
        Intent detail = shadowOf(albums).getNextStartedActivity();
        assertEquals(AlbumDetailListActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("13", ((ViewTempletListBean.ViewTemplet) detail.getParcelableExtra("VIEWTEMPLET")).getId());
        assertEquals("SSR式神", detail.getStringExtra("VIEWTEMPLET_PARAM_TITLE"));

        AlbumDetailListActivity topics = Robolectric.buildActivity(AlbumDetailListActivity.class, detail).setup().get();
        View pull = topics.findViewById(R.id.gridview);
        final GridView topicGrid = (GridView) pull.findViewById(android.R.id.list);
        waitFor(() -> topicGrid.getCount() == 10);
        float step = 40 * pull.getResources().getDisplayMetrics().density;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float y = action == MotionEvent.ACTION_DOWN ? 10 : 10 + step;
            pull.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
        }
        waitFor(() -> topicGrid.getCount() == 12);
        List<Backend.Call> pages = Backend.shared().calls("supersubject.list");
        assertEquals("5010", pages.get(pages.size() - 1).param("lastId"));
    }
}
