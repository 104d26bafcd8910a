package com.evvenix.corelib.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.TemplateHelper;
import com.evvenix.corelib.R;
import com.evvenix.plug.lib.PlugStatus;
import com.evvenix.plug.lib.WoquPlugsManager;
import com.evvenix.plug.lib.bean.DataUpdateBean;
import com.evvenix.report.view.DialogOneFragment;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.sy_yys.HandbookTestCase;
import com.evvenix.sy_yys.ui.activity.HeroListActivity;
import com.evvenix.ui.BaseActivity;
import com.evvenix.viewtemplet.ui.TemplateEntranceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameFragmentTest extends HandbookTestCase {

    @Test
    public void showsTheStrategyTilesAndATileOpensTheHandbook() throws Exception {
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        GameFragment tab = strategyTab(host);
        ViewGroup tiles = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.template_layout)).getChildAt(0);
        assertEquals(19, tiles.getChildCount());

        tiles.getChildAt(0).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        HeroListActivity handbook = Robolectric.buildActivity(HeroListActivity.class, opened).setup().get();
        assertEquals("式神图鉴", ((TextView) handbook.findViewById(com.evvenix.sy_yys.R.id.headerTitle)).getText().toString());
    }

    @Test
    public void theUpdateDownloadsTheDataPackageWithProgressAndTheHandbookThenShowsItsHeroes() throws Exception {
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        GameFragment tab = strategyTab(host);
        // the tab's own check finds the server's newer data package and asks
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null);
        DialogOneFragment ask = (DialogOneFragment) host.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        String describtion = ((TextView) ask.getView().findViewById(com.evvenix.report.R.id.dialog_describtion)).getText().toString();
        assertTrue(describtion, describtion.startsWith("图鉴数据更新：新增式神雾隐狐\n更新包大小：") && describtion.contains("KB\n当前网络："));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.update_plug_tip).getVisibility());

        ask.getView().findViewById(com.evvenix.report.R.id.dialog_button_right).performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.plug_download_layout).getVisibility());
        waitFor(() -> WoquPlugsManager.getInstance().getPlugStatus() == PlugStatus.ENDUPDATED);
        assertEquals("正在下载 100%", ((TextView) tab.getView().findViewById(R.id.downloadStatusTip)).getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.plug_download_layout).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.wait_loading).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.update_plug_tip).getVisibility());

        assertEquals(Arrays.asList("苍炎使", "青竹精", "月华姬", "雾隐狐", "雷鸣童子", "风铃鬼", "石灯笼", "纸鹤"),
                shownHeroes(openHeroList()));
    }

    @Test
    public void withNoUpdateOnlyTheUsersCheckSaysSoAndTheButtonFollowsTheConfig() throws Exception {
        AppEngine.getInstance().getUserInfoHelper().setExtraInfo("APP_LOCAL_DATA_VERSION", "2");
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        GameFragment tab = strategyTab(host);
        waitFor(() -> WoquPlugsManager.getInstance().getPlugStatus() == PlugStatus.ENDUPDATED);
        assertNull(ShadowToast.getLatestToast());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("dialogFragment"));

        View button = tab.getView().findViewById(R.id.update_plug);
        assertEquals(View.VISIBLE, button.getVisibility());
        UcmManager.getInstance().getAllConfig().put("f_strategy_update", "0");
        button.performClick();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.update_progress).getVisibility());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.update_progress).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void aFailedDownloadOffersARetryThatDownloadsAgain() throws Exception {
        BaseActivity host = Robolectric.setupActivity(BaseActivity.class);
        GameFragment tab = strategyTab(host);
        waitFor(() -> WoquPlugsManager.getInstance().getPlugStatus() == PlugStatus.UPDATED);
        DataUpdateBean.DatapkgDataBean dataPackage = WoquPlugsManager.getInstance().getDataUpdateBean().getData().getDatapkgData();
        String url = dataPackage.getUrl();
        dataPackage.setUrl(url.replace("data_package", "no_such_package"));
        WoquPlugsManager.getInstance().setDownloadFinishInstall(true);
        WoquPlugsManager.getInstance().downloadDataAndPlugs();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("下载失败", shadowOf(retry).getTitle().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.plug_download_layout).getVisibility());

        dataPackage.setUrl(url);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> WoquPlugsManager.getInstance().getPlugStatus() == PlugStatus.ENDUPDATED);
        assertEquals("2", AppEngine.getInstance().getUserInfoHelper().getExtraInfo("APP_LOCAL_DATA_VERSION", "0"));
    }

    /**
     * The strategy tab as MainActivity makes it, once the config is in: the template helper and the
     * update manager registered as MainActivity registers them, the fragment added to the tab
     * container, then shown.
     */
    private static GameFragment strategyTab(BaseActivity host) throws Exception {
        waitFor(() -> "1".equals(UcmManager.getInstance().getConfig("f_strategy_update")));
        TemplateHelper helper = new TemplateEntranceManager();
        helper.setmContext(host);
        AppEngine.getInstance().setTemplateHelper(helper);
        helper.preLoad();
        helper.setClickListener(new TemplateClickListener());
        WoquPlugsManager.getInstance().init(host);
        GameFragment tab = new GameFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "game").commitNow();
        tab.onVisible();
        tab.checkAutoInstallPlugs();
        return tab;
    }
}
