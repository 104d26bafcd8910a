package com.evvenix.viewtemplet.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.GridView;

import com.evvenix.AppTestCase;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.ui.MImagePagerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static com.evvenix.viewtemplet.ui.activity.AGridViewTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AGameWallPaperGridViewTest extends AppTestCase {

    @Test
    public void gridPagesAndAPictureOpensThePagerWhichSavesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AGameWallPaperGridView walls = open(AGameWallPaperGridView.class, "15", null);
        final GridView grid = (GridView) walls.findViewById(R.id.wall_pager);
        waitFor(() -> grid.getCount() == 10);
        grid.setSelection(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> grid.getCount() == 12);
        assertEquals("709", Search_CommonSearchActivityTest.last("guidedata.resourcelist").param("lastId"));

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent opened = shadowOf(walls).getNextStartedActivity();
        assertEquals(MImagePagerActivity.class.getName(), opened.getComponent().getClassName());
        final MImagePagerActivity pager = Robolectric.buildActivity(MImagePagerActivity.class, opened).setup().get();
        waitFor(() -> pager.findViewById(R.id.save_img).isShown());
        pager.findViewById(R.id.save_img).performClick();
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("图片已保存"));
    }
}
