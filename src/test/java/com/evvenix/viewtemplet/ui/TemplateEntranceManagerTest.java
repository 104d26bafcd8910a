package com.evvenix.viewtemplet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.AppTestCase;
import com.evvenix.base.EntranceEnum;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.corelib.R;
import com.evvenix.corelib.ui.TemplateClickListener;
import com.evvenix.viewtemplet.bean.GameTemplateBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TemplateEntranceManagerTest extends AppTestCase {

    /** The strategy tiles of the guide data, and where a tap on each kind goes. */
    @Test
    public void strategyTilesOpenTheirTemplateScreenWebPageAndNothingForAMissingPlug() {
        Activity host = Robolectric.setupActivity(com.evvenix.ui.BaseActivity.class);
        TemplateEntranceManager manager = new TemplateEntranceManager();
        manager.setmContext(host);
        manager.preLoad();
        manager.setClickListener(new TemplateClickListener());
        ViewGroup tiles = (ViewGroup) manager.getTemplateView(EntranceEnum.STRATEGY);
        assertEquals(19, tiles.getChildCount());
        assertEquals("式神图鉴", ((TextView) tiles.getChildAt(0).findViewById(R.id.template_name)).getText().toString());
        assertEquals(EntranceEnum.STRATEGY, tiles.getChildAt(0).getTag(R.id.tag_first));
        assertEquals(1, ((ViewGroup) manager.getTemplateView(EntranceEnum.NEWS)).getChildCount());

        Intent hero = click(host, tiles.getChildAt(0));
        assertEquals("com.evvenix.sy_yys.ui.activity.HeroListActivity", hero.getComponent().getClassName());
        assertEquals("式神图鉴", hero.getStringExtra("VIEWTEMPLET_PARAM_TITLE"));
        assertEquals("com.evvenix.sy_yys.ui.activity.SealQueryActivity", click(host, tiles.getChildAt(1)).getComponent().getClassName());
        Intent grid = click(host, tiles.getChildAt(2));
        assertEquals("com.evvenix.viewtemplet.ui.activity.AGridViewOne", grid.getComponent().getClassName());
        assertEquals("1", ((ViewTempletListBean.ViewTemplet) grid.getParcelableExtra("VIEWTEMPLET")).getId());
        Intent albums = click(host, tiles.getChildAt(12));
        assertEquals("com.evvenix.viewtemplet.ui.activity.AlbumListActivity", albums.getComponent().getClassName());
        assertEquals("yys_album", albums.getStringExtra("VIEWTEMPLET_PARAM_ID"));
        Intent web = click(host, tiles.getChildAt(17));
        assertEquals("com.evvenix.report.ui.WebViewActivity", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/bridge.html", web.getStringExtra("VIEWTEMPLET_PARAM_WEBURL"));
        assertNull(click(host, tiles.getChildAt(18)));
    }

    /** The rules of TemplateClickListener that the guide data doesn't show. */
    @Test
    public void clickRulesForDetailNamesTitlesEmptyFlagsAndOtherPlugTypes() {
        Activity host = Robolectric.setupActivity(com.evvenix.ui.BaseActivity.class);
        TemplateClickListener listener = new TemplateClickListener();
        GameTemplateBean.ModuleDetailBean detail = module("1", "13");
        detail.setParamTitle("专题");
        Intent opened = click(host, tile(host, detail), listener);
        assertEquals("com.evvenix.viewtemplet.ui.activity.AlbumDetailListActivity", opened.getComponent().getClassName());
        assertEquals("专题", opened.getStringExtra("VIEWTEMPLET_PARAM_TITLE"));
        assertNull(click(host, tile(host, module("", "1")), listener));
        assertNull(click(host, tile(host, module("1", "99")), listener));
        GameTemplateBean.ModuleDetailBean plug = module("1", "1");
        plug.setPlugType("2");
        assertNull(click(host, tile(host, plug), listener));
    }

    /** BaseViewTemplet.next: a native class, the next template's screen, and nothing (no throw) without either. */
    @Test
    public void nextOpensTheNativeClassOrTheNextTemplateAndNothingWithoutAFlagOrNext() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ViewTempletListBean.ViewTemplet templet = new ViewTempletListBean.ViewTemplet();
        templet.setFlag("2");
        templet.setNativeView("com.evvenix.report.ui.WebViewActivity");
        BaseViewTemplet.next(host, templet, new Bundle());
        assertEquals("com.evvenix.report.ui.WebViewActivity", shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        templet.setFlag(null);
        templet.setNextTemplet("7");
        Bundle data = new Bundle();
        data.putString("VIEWTEMPLET_PARAM_ID", "111");
        BaseViewTemplet.next(host, templet, data);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.evvenix.viewtemplet.ui.activity.AListViewThree", next.getComponent().getClassName());
        assertEquals("supersubject.list", ((ViewTempletListBean.ViewTemplet) next.getParcelableExtra("VIEWTEMPLET")).getApi());

        templet.setNextTemplet(null);
        BaseViewTemplet.next(host, templet, new Bundle());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static GameTemplateBean.ModuleDetailBean module(String flag, String next) {
        GameTemplateBean.ModuleDetailBean module = new GameTemplateBean.ModuleDetailBean();
        module.setName("模块");
        module.setFlag(flag);
        module.setNextTemplet(next);
        return module;
    }

    private static View tile(Activity host, GameTemplateBean.ModuleDetailBean module) {
        View tile = new View(host);
        tile.setTag(R.string.click_data, module);
        return tile;
    }

    private static Intent click(Activity host, View tile, TemplateClickListener listener) {
        listener.onClick(tile);
        return shadowOf(host).getNextStartedActivity();
    }

    private static Intent click(Activity host, View tile) {
        tile.performClick();
        return shadowOf(host).getNextStartedActivity();
    }
}
