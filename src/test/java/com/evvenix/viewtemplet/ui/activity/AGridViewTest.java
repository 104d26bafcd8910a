package com.evvenix.viewtemplet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.adapter.AGridViewSixListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AGridViewTest extends AppTestCase {

    static <T extends Activity> T open(Class<T> screen, String templetId, String paramId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("VIEWTEMPLET", ViewTempletUtils.getViewTemplet(RuntimeEnvironment.getApplication(), templetId))
                .putExtra("VIEWTEMPLET_PARAM_ID", paramId);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void gridsShowTheirItemsAndATapGoesToTheNextTemplate() {
        assertEquals(4, ((GridView) open(AGridViewThree.class, "2", null).findViewById(R.id.gridview)).getCount());
        assertEquals(3, ((GridView) open(AGridViewFour.class, "3", null).findViewById(R.id.gridview)).getCount());
        assertEquals(3, ((GridView) open(AGridViewSix.class, "5", null).findViewById(R.id.gridview)).getCount());
        AGridViewSeven seven = open(AGridViewSeven.class, "6", null);
        GridView grid = (GridView) seven.findViewById(R.id.agridviewseven_gridview);
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(seven).getNextStartedActivity();
        assertEquals(AListViewThree.class.getName(), next.getComponent().getClassName());
        assertEquals("121", next.getStringExtra("VIEWTEMPLET_PARAM_ID"));
    }

    @Test
    public void filterTabAndNameSearchNarrowTheGrid() throws Exception {
        AGridViewOne one = open(AGridViewOne.class, "1", null);
        final GridView grid = (GridView) one.findViewById(R.id.gridview);
        assertEquals(4, grid.getCount());
        ViewGroup tabs = (ViewGroup) one.findViewById(R.id.mRadioGroup_content);
        assertEquals("类型", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
        tabs.getChildAt(0).performClick();
        GridView filters = (GridView) one.findViewById(R.id.popup_gridview);
        filters.performItemClick(null, 1, 1);
        waitFor(() -> grid.getCount() == 2);
        assertEquals("力量", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());

        ((EditText) one.findViewById(R.id.search_et)).setText("刘");
        waitFor(() -> grid.getCount() == 1);
        assertEquals("刘备", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.role_name)).getText().toString());
    }

    @Test
    public void theSixthGridKeepsTheChosenOrderWhenATypeIsPicked() throws Exception {
        AGridViewSix six = open(AGridViewSix.class, "5", null);
        GridView grid = (GridView) six.findViewById(R.id.gridview);
        ViewGroup tabs = (ViewGroup) six.findViewById(R.id.mRadioGroup_content);
        GridView filters = (GridView) six.findViewById(R.id.popup_gridview);
        tabs.getChildAt(2).performClick();
        filters.performItemClick(null, 1, 1);
        tabs.getChildAt(0).performClick();
        filters.performItemClick(null, 1, 1);
        waitFor(() -> grid.getCount() == 2);
        AGridViewSixListAdapter shown = (AGridViewSixListAdapter) grid.getAdapter();
        assertEquals("月见", shown.getItem(0).getName());
        assertEquals("樱之华", shown.getItem(1).getName());
    }

    @Test
    public void aTapOnAnItemOfTheFifthGridShowsItsDetails() {
        AGridViewFive five = open(AGridViewFive.class, "4", null);
        GridView grid = (GridView) five.findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View details = popup.getContentView();
        assertEquals("针女", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals("描述： 暴击时追加伤害", ((TextView) details.findViewById(R.id.desc)).getText().toString());
        details.findViewById(R.id.pop_root).performClick();
        assertEquals(false, popup.isShowing());
    }
}
