package com.evvenix.sy_yys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvenix.AppTestCase;
import com.evvenix.GlobalDefine;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.sy_yys.bean.HeroInfoListBean;
import com.evvenix.sy_yys.ui.activity.HeroInfoActivity;
import com.evvenix.sy_yys.ui.activity.HeroListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The handbook's screens as the strategy tab opens them, and the screens they open. */
public abstract class HandbookTestCase extends AppTestCase {

    /** The screen as a strategy tile of flag 2 opens it: its class name and the route's bundle. */
    protected static <T extends Activity> T open(Class<T> screen) {
        Bundle bundle = new Bundle();
        bundle.putString("VIEWTEMPLET_TYPE_UMENG", "handbook");
        bundle.putString("VIEWTEMPLET_PARAM_ID", "1");
        bundle.putString("VIEWTEMPLET_PARAM_TITLE", "式神图鉴");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        return Robolectric.buildActivity(screen, intent.putExtras(bundle)).setup().get();
    }

    /** The screen that the activity started last, shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The heroes the list's grid shows, in order: each cell opens the detail of its hero. */
    protected static List<String> shownHeroes(HeroListActivity list) {
        GridView grid = (GridView) list.findViewById(R.id.herolist_grid);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, i);
            Intent detail = shadowOf(list).getNextStartedActivity();
            names.add(((HeroInfoListBean.HeroInfoBean) detail.getSerializableExtra("hero")).getName());
        }
        return names;
    }

    /** The hero list, loaded. */
    protected static HeroListActivity openHeroList() throws Exception {
        final HeroListActivity list = open(HeroListActivity.class);
        waitFor(() -> ((AdapterView<?>) list.findViewById(R.id.herolist_grid)).getAdapter() != null);
        return list;
    }

    /** The detail page of the first hero of the list (苍炎使), filled. */
    protected static HeroInfoActivity openFirstHero() throws Exception {
        HeroListActivity list = openHeroList();
        ((GridView) list.findViewById(R.id.herolist_grid)).performItemClick(null, 0, 0);
        final HeroInfoActivity info = next(list, HeroInfoActivity.class);
        waitFor(() -> ((AdapterView<?>) info.findViewById(R.id.mc_list)).getAdapter() != null);
        return info;
    }

    /** Writes a file of the downloaded data package, which the readers take before the assets. */
    protected static void dataPackageFile(String path, String text) {
        File file = new File(GlobalDefine.DATA_DIR_ROM, path);
        FileUtils.saveStringToFile(text, file.getParent(), file.getName());
    }
}
