package com.evvenix.sy_yys.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.sy_yys.HandbookTestCase;
import com.evvenix.sy_yys.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HeroListActivityTest extends HandbookTestCase {

    @Test
    public void showsTheHeroesNewFirstAndFiltersByQualityAndType() throws Exception {
        HeroListActivity list = openHeroList();
        assertEquals("式神图鉴", ((TextView) list.findViewById(R.id.headerTitle)).getText().toString());
        assertEquals(Arrays.asList("苍炎使", "青竹精", "月华姬", "雷鸣童子", "风铃鬼", "石灯笼", "纸鹤"), shownHeroes(list));

        pick(list, R.id.hero_list_tab_ll_quality, 2);
        assertEquals("SR", ((TextView) list.findViewById(R.id.hero_list_type)).getText().toString());
        assertEquals(Arrays.asList("青竹精", "雷鸣童子"), shownHeroes(list));

        pick(list, R.id.hero_list_tab_ll_quality, 0);
        pick(list, R.id.hero_list_tab_ll_type, 4);
        assertEquals("拉条", ((TextView) list.findViewById(R.id.hero_list_price)).getText().toString());
        assertEquals(Arrays.asList("青竹精", "风铃鬼"), shownHeroes(list));

        pick(list, R.id.hero_list_tab_ll_quality, 1);
        assertEquals(Collections.emptyList(), shownHeroes(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.pokedexNoPage).getVisibility());

        // leaving a search, by back or by cancel, shows the filter's no-hits page again
        for (int leave : new int[] {R.id.back, R.id.searchText}) {
            list.findViewById(R.id.search).performClick();
            list.findViewById(leave).performClick();
            assertEquals(Collections.emptyList(), shownHeroes(list));
            assertEquals(View.VISIBLE, list.findViewById(R.id.pokedexNoPage).getVisibility());
        }
    }

    @Test
    public void searchFindsAHeroByNameOrAliasAndShowsTheEmptyPageWithoutHits() throws Exception {
        HeroListActivity list = openHeroList();
        list.findViewById(R.id.search).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.hero_list_layout).getVisibility());
        TextView box = (TextView) list.findViewById(R.id.search_edittext);

        box.setText("雷鸣");
        assertEquals(Collections.singletonList("雷鸣童子"), shownHeroes(list));
        box.setText("铃铛");
        assertEquals(Collections.singletonList("风铃鬼"), shownHeroes(list));
        box.setText("无此式神");
        assertEquals(Collections.emptyList(), shownHeroes(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.pokedexNoPage).getVisibility());

        list.findViewById(R.id.searchText).performClick();
        assertEquals(7, ((GridView) list.findViewById(R.id.herolist_grid)).getAdapter().getCount());
    }

    @Test
    public void pickingTheSameQualityAgainKeepsItsHeroesAfterASearch() throws Exception {
        HeroListActivity list = openHeroList();
        pick(list, R.id.hero_list_tab_ll_quality, 1);
        pick(list, R.id.hero_list_tab_ll_quality, 1);
        list.findViewById(R.id.search).performClick();
        list.findViewById(R.id.searchText).performClick();
        assertEquals(Arrays.asList("苍炎使", "月华姬"), shownHeroes(list));
    }

    /** Opens the tab's popup and taps its entry. */
    private static void pick(HeroListActivity list, int tab, int entry) {
        list.findViewById(tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView choices = (GridView) popup.getContentView().findViewById(R.id.hero_select_grid);
        choices.getAdapter().getView(entry, null, choices).performClick();
    }
}
