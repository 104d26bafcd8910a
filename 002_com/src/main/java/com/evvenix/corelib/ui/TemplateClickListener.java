/*
 * Routes a tap on a template module view to where it should go. The view carries the module data
 * and an entrance enum as tags, and onClick reads both, sends analytics events, then branches
 * first on the module's plug type and then on its flag string. Plug modules (plug type set and not
 * "0") are handled only through gotoPlug, which launches an installed package with the template
 * data as extras. Other modules open a template activity, a native screen, a web page, an external
 * VIEW intent or a reader entry, depending on the flag. The host activity is taken once when the
 * listener is created, and a click timestamp is kept between clicks to throttle the reader entry.
 */
package com.evvenix.corelib.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evvenix.UMengAgent;
import com.evvenix.base.AppEngine;
import com.evvenix.base.EntranceEnum;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.corelib.R;
import com.evvenix.module.guess.ui.activity.GuessWebViewActivity;
import com.evvenix.plug.lib.PlugStatus;
import com.evvenix.plug.lib.WoquPlugsManager;
import com.evvenix.report.ImreadHelper;
import com.evvenix.report.ui.WebViewActivity;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.ui.BaseActivity;
import com.evvenix.viewtemplet.ViewTempletUtils;
import com.evvenix.viewtemplet.bean.GameTemplateBean;

public class TemplateClickListener implements View.OnClickListener {
    /**
     * Set when the listener is constructed, so every later click uses whichever activity was
     * current at that moment.
     */
    private Activity mActvity = BaseActivity.getCurrentActivity();
    private static final String TEMPLATE_ONE = "1";
    private static final String TEMPLATE_TWO = "2";
    private static final String TEMPLATE_THREE = "3";
    private static final String TEMPLATE_IMREAD_SDK = "4";
    private static final String TEMPLATE_FIVE = "5";
    private static final String TEMPLATE_IMREAD_SIX = "6";
    /**
     * Compared with the module's plug type, not its flag; it shares the value "1" with
     * TEMPLATE_ONE, but the two are checked in separate steps.
     */
    private static final String MODE_PLUG_SINGLE = "1";

    private static final String ALBUM_DETAIL = "AlbumDetail";
    private static final String ALBUM_LIST = "AlbumList";

    /**
     * Time in milliseconds of the last accepted reader click, used by OnLockClick; the starting
     * value of 0 lets the first click through.
     */
    private long clickTime = 0;

    @Override
    public void onClick(View v) {
        // While a plug install is running, every click is refused with a toast before any tag is
        // read.
        if (WoquPlugsManager.getInstance().getPlugStatus() == PlugStatus.INSTALLING) {
            ToastUtil.showToast(mActvity, mActvity.getString(R.string.plug_installing_tip));
            return;
        }
        // The module data must be stored on the view under the click_data string id; a missing tag
        // or an empty flag makes the click do nothing.
        GameTemplateBean.ModuleDetailBean moduleDetail = (GameTemplateBean.ModuleDetailBean) v
                .getTag(R.string.click_data);
        if (null == moduleDetail || TextUtils.isEmpty(moduleDetail.getFlag())) {
            return;
        }
        // The entrance tag is optional; when it is absent umengEvent stays null, no
        // entrance-specific event is sent, and the null is still put into the bundles as
        // VIEWTEMPLET_TYPE_UMENG.
        EntranceEnum umengTempletName = (EntranceEnum) v.getTag(R.id.tag_first);
        String umengEvent = null;
        if (umengTempletName != null) {
            umengEvent = umengTempletName.name();
        }

        // The event name joins an entrance prefix with the module id, e.g. id 12 under STRATEGY
        // gives "find_12".
        if (EntranceEnum.STRATEGY.equals(umengTempletName)) {
            UMengAgent.onEvent(mActvity, "find_" + moduleDetail.getId());
        } else if (EntranceEnum.NEWS.equals(umengTempletName)) {
            UMengAgent.onEvent(mActvity, "home_" + moduleDetail.getId());
        }

        // Looked up once here so both the plug path and flag 1 can use it; it may be null when the
        // next template name does not resolve.
        ViewTempletListBean.ViewTemplet templet = ViewTempletUtils.getViewTemplet(mActvity,
                moduleDetail.getNextTemplet());
        String plugType = moduleDetail.getPlugType();
        // Any non-empty plug type other than "0" ends the click here; only "1" actually launches,
        // so any other value does nothing.
        if (!TextUtils.isEmpty(plugType) && !"0".equals(plugType)) {
            if (MODE_PLUG_SINGLE.equals(plugType)) {
                gotoPlug(moduleDetail, templet);
            }
            return;
        }

        if (TEMPLATE_ONE.equals(moduleDetail.getFlag())) {
            Bundle bundle = new Bundle();
            bundle.putString("VIEWTEMPLET_TYPE_UMENG", umengEvent);
            // Flag 1 needs a next template name that resolves to a known template, otherwise
            // nothing is opened.
            if (TextUtils.isEmpty(moduleDetail.getNextTemplet())
                    || ViewTempletUtils.getViewTemplet(mActvity, moduleDetail.getNextTemplet()) == null) {
                return;
            }
            bundle.putParcelable("VIEWTEMPLET", templet);
            // The name is the default title; a non-empty param title overwrites the same key.
            bundle.putString("VIEWTEMPLET_PARAM_TITLE", moduleDetail.getName());
            if (!TextUtils.isEmpty(moduleDetail.getParamTitle())) {
                bundle.putString("VIEWTEMPLET_PARAM_TITLE", moduleDetail.getParamTitle());
            }
            if (!TextUtils.isEmpty(moduleDetail.getParamId())) {
                bundle.putString("VIEWTEMPLET_PARAM_ID", moduleDetail.getParamId());
            }
            if (null == templet || templet.getViewTempletName() == null) {
                return;
            }
            // Template names containing AlbumDetail or AlbumList map to fixed activities. Any
            // other name is appended to the viewtemplet activity package, so it must equal a class
            // there, e.g. "Foo" opens com.evvenix.viewtemplet.ui.activity.Foo.
            if (templet.getViewTempletName().contains(ALBUM_DETAIL)) {
                ActivityUtils.next(mActvity, "com.evvenix.viewtemplet.ui.activity.AlbumDetailListActivity", bundle);
            } else if (templet.getViewTempletName().contains(ALBUM_LIST)) {
                ActivityUtils.next(mActvity, "com.evvenix.viewtemplet.ui.activity.AlbumListActivity", bundle);
            } else {
                ActivityUtils.next(mActvity, "com.evvenix.viewtemplet.ui.activity." + templet.getViewTempletName(),
                        bundle);
            }
        } else if (TEMPLATE_TWO.equals(moduleDetail.getFlag())) {
            // 二级页面
            if (!TextUtils.isEmpty(moduleDetail.getNativeView())) {
                //如果进入的活动是组队 同时没有登录 就跳转登录
                if (moduleDetail.getNativeView().equals("com.evvenix.game.groupplay.activity.GroupPlayMainActivity")

                        && !AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    // The group play screen needs a logged-in user; without one, the external page
                    // is opened for a result with request code 817 instead of the screen.
                    AppEngine.getInstance().getTopicHelper().gotoExternalPageForResult(
                            mActvity, 0, null, 817);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("VIEWTEMPLET_TYPE_UMENG", umengEvent);
                    bundle.putString("VIEWTEMPLET_PARAM_ID", moduleDetail.getParamId());
                    bundle.putString("VIEWTEMPLET_PARAM_TITLE", moduleDetail.getName());
                    // The native view string is used directly as the class name of the activity to
                    // start.
                    ActivityUtils.next(mActvity, moduleDetail.getNativeView(), bundle);
                }
            }
        } else if (TEMPLATE_THREE.equals(moduleDetail.getFlag())) {
            // 跳转到网页(未登录时需要登录再跳转)
            if (TextUtils.isEmpty(moduleDetail.getWebUrl())) {
                return;
            }
            // One module, matched by its exact name, needs login. With a login its web URL is
            // rewritten with the user id before opening; without one, the external page is started
            // for a result with request code 801.
            if ("乐读专区".equals(moduleDetail.getName())) {
                if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
                    // The rewrite changes the module object itself, so the stored URL keeps the
                    // appended user id after this click.
                    moduleDetail
                            .setWebUrl("http://203.0.113.10:8080/h5/index.html?uid="
                                    + AppEngine.getInstance().getUserInfoHelper().getUserId());
                    Bundle bundle = new Bundle();
                    bundle.putString("VIEWTEMPLET_PARAM_TITLE", moduleDetail.getName());
                    bundle.putString("VIEWTEMPLET_PARAM_WEBURL", moduleDetail.getWebUrl());
                    ActivityUtils.next(mActvity, WebViewActivity.class, bundle);
                } else {
                    AppEngine.getInstance()
                            .getTopicHelper()
                            .gotoExternalPageForResult(mActvity, 0, null, 801);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("VIEWTEMPLET_PARAM_TITLE", moduleDetail.getName());
                bundle.putString("VIEWTEMPLET_PARAM_WEBURL", moduleDetail.getWebUrl());
                ActivityUtils.next(mActvity, WebViewActivity.class, bundle);
            }
        } else if (TEMPLATE_IMREAD_SDK.equals(moduleDetail.getFlag())) {
            // 乐读阅读的webview
            if (!OnLockClick()) {
                ImreadHelper.init(mActvity);
            }
        } else if (TEMPLATE_FIVE.equals(moduleDetail.getFlag())) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Flag 5 hands the URL to the system through a VIEW intent, so whichever installed app
            // handles that URI opens it.
            intent.setData(Uri.parse(moduleDetail.getWebUrl()));
            if (mActvity != null){
                mActvity.startActivity(intent);
            }
        } else if (TEMPLATE_IMREAD_SIX.equals(moduleDetail.getFlag())){//乐读webview
                Bundle bundle = new Bundle();
                bundle.putBoolean("IS_SHOW_MENU", false);
                bundle.putBoolean("IS_LOCK_TITLE", true);
                bundle.putString("VIEWTEMPLET_PARAM_TITLE", moduleDetail.getName());
                bundle.putString("VIEWTEMPLET_PARAM_WEBURL", moduleDetail.getWebUrl());
                ActivityUtils.next(mActvity, GuessWebViewActivity.class, bundle);
                // After the page is opened, an event pair is sent only for the NEWS and STRATEGY
                // entrances, each using its own string resources.
                if(EntranceEnum.NEWS.name().equals(umengEvent)){
                    UMengAgent.onEventSecond(mActvity, mActvity.getResources().getString(com.evvenix.module.guess.R.string.f_lyguess_a), mActvity.getResources().getString(
                            com.evvenix.module.guess.R.string.umeng_lyguess_a));
                }else if(EntranceEnum.STRATEGY.name().equals(umengEvent)){
                    UMengAgent.onEventSecond(mActvity, mActvity.getResources().getString(com.evvenix.module.guess.R.string.f_lyguess_b), mActvity.getResources().getString(
                            com.evvenix.module.guess.R.string.umeng_lyguess_b));
                }
        }
    }

    /**
     * Returns true when under 1000 ms have passed since the last accepted click. Only a false
     * result moves clickTime forward, so a burst is measured from its first accepted tap. E.g.
     * taps 600 and 1200 ms after an accepted one: 600 is blocked and 1200 passes.
     */
    private boolean OnLockClick() {
        long time = System.currentTimeMillis();
        long timeD = time - clickTime;

        if (timeD < 1000) {
            return true;
        }
        clickTime = time;

        return false;
    }

    /**
     * Launches the package named by the module's plug name through the package manager's launch
     * intent; if that package has no launch intent, nothing happens. Template fields are copied as
     * extras only when a template was resolved, and NEW_TASK is added so the launched app starts
     * in its own task.
     */
    private boolean gotoPlug(GameTemplateBean.ModuleDetailBean moduleBean, ViewTempletListBean.ViewTemplet templet) {
        String packageName = moduleBean.getPlugName();
        PackageManager manager = mActvity.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.putExtra("VIEWTEMPLET_PARAM_TITLE", moduleBean.getName());
            intent.putExtra("VIEWTEMPLET_PLUG_ID", moduleBean.getPlugId());
            if (templet != null) {
                intent.putExtra("VIEWTEMPLET_PARAM_ID", moduleBean.getParamId());
                intent.putExtra("VIEWTEMPLET_LOCAL_DATA_PATH", templet.getLocalDataPath());
                intent.putExtra("VIEWTEMPLET_DATA_FLAG", templet.getDataFlag());
                intent.putExtra("VIEWTEMPLET_PARAM_WEBURL", templet.getWebUrl());
                intent.putExtra("VIEWTEMPLET_NATVIE_VIEW", templet.getNativeView());
                intent.putExtra("VIEWTEMPLET_NEXT_TEMPLET", templet.getNextTemplet());
                intent.putExtra("VIEWTEMPLET_API", templet.getApi());
                intent.putExtra("VIEWTEMPLET_ITEM_VIEW", templet.getItemView());
                intent.putExtra("VIEWTEMPLET_VIEW_TEMPLET_NAME", templet.getViewTempletName());
                intent.putExtra("VIEWTEMPLET_FLAG", templet.getFlag());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtils.next(mActvity, intent);
        }
        return false;
    }

}
