package com.evvenix.module.sns.topic;

import android.os.Handler;
import android.os.Looper;

import com.evvenix.AppContext;
import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.FacePackageListBean;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.XZip;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.dao.BaseDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * The user's emoji face packages (api emoji.list): each package the server lists that is not built
 * in is fetched (its zip, from its url) and unpacked into GlobalDefine.FACES_DOWNLOAD_PATH/&lt;pkg_md5&gt;/
 * unless it is there already; the packages at hand then become the app's list
 * (AppEngine.mFacePackageListBean), which the face pickers read.
 */
public class EmojiDao extends BaseDao {

    public void init() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("api", "emoji.list");
        GameApiClient.post(map, "EmojiDao", new Response.Listener<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(String response) {
                final FacePackageListBean list = parseJsonObject(response, FacePackageListBean.class);
                if (list == null || list.getData() == null || list.getData().isEmpty()) {
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        install(list);
                    }
                }).start();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private static void install(FacePackageListBean list) {
        final FacePackageListBean installed = new FacePackageListBean();
        for (FacePackageListBean.FacePackageItemBean item : list.getData()) {
            if (item.isDefault() || fetch(item)) {
                installed.getData().add(item);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppEngine.mFacePackageListBean = installed;
                AppContext.getInstance().setmEmotionsPics(installed);
            }
        });
    }

    private static boolean fetch(FacePackageListBean.FacePackageItemBean item) {
        File dir = new File(GlobalDefine.FACES_DOWNLOAD_PATH, item.getPkg_md5());
        if (new File(dir, "faces.json").isFile()) {
            return true;
        }
        try {
            File zip = new File(GlobalDefine.FACES_DOWNLOAD_PATH, item.getPkg_md5() + ".zip");
            zip.getParentFile().mkdirs();
            InputStream in = new URL(item.getUrl()).openStream();
            OutputStream out = null;
            try {
                out = new FileOutputStream(zip);
                FileUtils.copy(in, out);
            } finally {
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            XZip.unZip(zip.getPath(), dir.getPath());
            zip.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
