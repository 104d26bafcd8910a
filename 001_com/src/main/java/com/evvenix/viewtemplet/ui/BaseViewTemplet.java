/*
 * Base activity for template-driven screens. onCreate reads the template description from the
 * launching Intent, either as a parcelable bean or as separate string extras that it assembles
 * into one bean. It then loads the screen's JSON text from a local file into mJsonString, and
 * subclasses can check isLocalDataReady before using that text. The static next, nextTemplet and
 * nextClass methods pick the following screen from a template's flag and launch it by class name
 * through reflection.
 */
package com.evvenix.viewtemplet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.ViewTempletListBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.ui.BaseActivity;
import com.evvenix.viewtemplet.ViewTempletUtils;

/**
 * Each protected string field holds one extra of the launching Intent. The fields are filled even
 * when a parcelable template is supplied, and getJsonStr falls back to them when the bean's own
 * values are empty.
 */
public class BaseViewTemplet extends BaseActivity {
    protected String id_2;
    protected String title;
    protected String pic;
    protected String localDataPath;
    protected String dataFlag;
    protected String api;
    protected String itemView;
    protected String nextTemplet;
    protected String viewTempletName;
    protected ViewTempletListBean.ViewTemplet mViewTemplet;

    protected String mJsonString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parcelable template in the Intent takes precedence. The string extras below are still
        // read into fields, but they are copied into a new bean only when no parcelable was
        // supplied.
        mViewTemplet = getIntent().getParcelableExtra("VIEWTEMPLET");
        id_2 = getIntent().getStringExtra("VIEWTEMPLET_PARAM_ID");
        title = getIntent().getStringExtra("VIEWTEMPLET_PARAM_TITLE");
        pic = getIntent().getStringExtra("VIEWTEMPLET_PARAM_PIC");
        localDataPath = getIntent().getStringExtra("VIEWTEMPLET_LOCAL_DATA_PATH");
        dataFlag = getIntent().getStringExtra("VIEWTEMPLET_DATA_FLAG");
        api = getIntent().getStringExtra("VIEWTEMPLET_API");
        itemView = getIntent().getStringExtra("VIEWTEMPLET_ITEM_VIEW");
        nextTemplet = getIntent().getStringExtra("VIEWTEMPLET_NEXT_TEMPLET");
        viewTempletName = getIntent().getStringExtra("VIEWTEMPLET_VIEW_TEMPLET_NAME");
        String webUrl = getIntent().getStringExtra("VIEWTEMPLET_PARAM_WEBURL");
        String nativeView = getIntent().getStringExtra("VIEWTEMPLET_NATVIE_VIEW");
        String nextTemplet = getIntent().getStringExtra("VIEWTEMPLET_NEXT_TEMPLET");
        String flag = getIntent().getStringExtra("VIEWTEMPLET_FLAG");
        if (mViewTemplet == null) {
            mViewTemplet = new ViewTempletListBean.ViewTemplet();
            mViewTemplet.setDataFlag(dataFlag);
            mViewTemplet.setFlag(flag);
            mViewTemplet.setId(id_2);
            mViewTemplet.setWebUrl(webUrl);
            mViewTemplet.setNativeView(nativeView);
            mViewTemplet.setNextTemplet(nextTemplet);
            mViewTemplet.setLocalDataPath(localDataPath);
            mViewTemplet.setApi(api);
            mViewTemplet.setItemView(itemView);
            mViewTemplet.setNextTemplet(nextTemplet);
            mViewTemplet.setViewTempletName(viewTempletName);
        }
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // This must run after mViewTemplet and the fields are set, because getJsonStr reads both.
        // A failed load leaves mJsonString null.
        mJsonString = getJsonStr();
        LogTool.e("id=" + id_2 + ",title=" + title + ",localDataPath=" + localDataPath + ",dataFlag" + dataFlag + "mViewTemplet=" + mViewTemplet);
    }

    /**
     * The file path and data flag come from mViewTemplet first, and from the Intent fields when
     * the bean's value is empty. With flag "1" the path is treated as a format string filled with
     * id_2 parsed as an integer; for example, path "data/%d.json" and id_2 "7" give "data/7.json".
     * Any exception, such as a non-numeric id_2, is printed and yields null instead of text.
     */
    public String getJsonStr() {
        String jsonStr = "";
        try {
            String path = "";
            if (mViewTemplet != null) {
                path = mViewTemplet.getLocalDataPath();
            }
            if (TextUtils.isEmpty(path)) {
                path = localDataPath;
            }

            String flag = "";
            if (mViewTemplet != null) {
                flag = mViewTemplet.getDataFlag();
            }
            if (TextUtils.isEmpty(flag)) {
                flag = dataFlag;
            }
            if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                path = String.format(path, Integer.valueOf(id_2));
            }
            jsonStr = FileUtils.getTextFromLocal(this, path);
        } catch (Exception e) {
            e.printStackTrace();
            jsonStr = null;
        }
        return jsonStr;
    }


    /**
     * This is true only when the loaded text is non-null and non-empty, so both a failed load and
     * an empty file count as not ready.
     */
    public boolean isLocalDataReady() {
        boolean isLocalReady = false;
        if (!TextUtils.isEmpty(mJsonString)) {
            isLocalReady = true;
        }
        return isLocalReady;
    }

    /**
     * 根据flag跳转：flag为2时打开nativeView，flag为3时根据网址跳转网页，
     * 否则打开nextTemplet对应的页面。
     *
     * @param bundle
     */
    public static void next(final Activity curActivity, ViewTempletListBean.ViewTemplet viewTemplet, Bundle bundle) {
        // Flag "2" with a non-empty nativeView uses that value as the fully qualified class to
        // open. Flag "3" adds the web URL to the bundle, hands it to the topic helper's external
        // page and returns without a reflective launch. Otherwise the template named by
        // getNextTemplet is looked up. Its viewTempletName becomes a class under the activity
        // package, and the bean itself travels in the bundle under "VIEWTEMPLET", so the target's
        // onCreate picks it up.
        String nextClassName = "";
        if (viewTemplet != null) {
            if ("2".equals(viewTemplet.getFlag()) && !TextUtils.isEmpty(viewTemplet.getNativeView())) {
                nextClassName = viewTemplet.getNativeView();
            } else if ("3".equals(viewTemplet.getFlag()) && !TextUtils.isEmpty(viewTemplet.getWebUrl())) {
                bundle.putString("VIEWTEMPLET_PARAM_WEBURL", viewTemplet.getWebUrl());
                AppEngine.getInstance().getTopicHelper().gotoExternalPage(curActivity, 2, bundle);
                return;
            } else if (!TextUtils.isEmpty(viewTemplet.getNextTemplet())) {
                if (ViewTempletUtils.getViewTemplet(curActivity, viewTemplet.getNextTemplet()) != null) {
                    nextClassName = "com.evvenix.viewtemplet.ui.activity." + ViewTempletUtils.getViewTemplet(curActivity, viewTemplet.getNextTemplet()).getViewTempletName();
                    bundle.putParcelable("VIEWTEMPLET", ViewTempletUtils.getViewTemplet(curActivity, viewTemplet.getNextTemplet()));
                }
            }
        }
        if (nextClassName != null) {
            try {
                // The class is resolved by reflection and started through ActivityUtils.next. If
                // no class matches the name, the stack trace is printed and the caller receives no
                // signal.
                Class<?> clz = Class.forName(nextClassName);
                ActivityUtils.next(curActivity, clz, bundle, -1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据flag跳转：flag为2时打开nativeView，flag为3时根据网址跳转网页，
     * 否则在nextTemplet存在时打开相册详情列表页。
     *
     * @param curActivity
     * @param viewTemplet
     * @param bundle
     */
    public static void nextTemplet(final Activity curActivity, ViewTempletListBean.ViewTemplet viewTemplet, Bundle bundle) {
        // viewTemplet must be non-null here, because it is read directly. The template branch
        // always opens AlbumDetailListActivity, whatever viewTempletName the looked-up template
        // has, and it still passes that template in the bundle under "VIEWTEMPLET". When no branch
        // matches, nothing is launched.
        String nextClassName;
        if ("2".equals(viewTemplet.getFlag()) && !TextUtils.isEmpty(viewTemplet.getNativeView())) {
            nextClassName = viewTemplet.getNativeView();
            nextClass(curActivity, nextClassName, bundle);
        } else if ("3".equals(viewTemplet.getFlag()) && !TextUtils.isEmpty(viewTemplet.getWebUrl())) {
            bundle.putString("VIEWTEMPLET_PARAM_WEBURL", viewTemplet.getWebUrl());
            AppEngine.getInstance().getTopicHelper().gotoExternalPage(curActivity, 2, bundle);
        } else if (!TextUtils.isEmpty(viewTemplet.getNextTemplet())) {
            if (ViewTempletUtils.getViewTemplet(curActivity, viewTemplet.getNextTemplet()) != null) {
                nextClassName = "com.evvenix.viewtemplet.ui.activity.AlbumDetailListActivity";
                bundle.putParcelable("VIEWTEMPLET", ViewTempletUtils.getViewTemplet(curActivity, viewTemplet.getNextTemplet()));
                nextClass(curActivity, nextClassName, bundle);
            }
        }
    }


    /**
     * This shared launcher resolves a fully qualified class name by reflection and starts it with
     * the bundle. A null name does nothing, and an unknown name is only printed.
     */
    public static void nextClass(Activity curActivity, String nextClassName, Bundle bundle) {
        if (nextClassName != null) {
            try {
                Class<?> clz = Class.forName(nextClassName);
                ActivityUtils.next(curActivity, clz, bundle, -1);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


}
