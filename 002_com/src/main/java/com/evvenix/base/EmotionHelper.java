package com.evvenix.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.GlobalDefine;
import com.evvenix.bean.FaceBean;
import com.evvenix.bean.FacePackageListBean;
import com.evvenix.bean.FacesPackageBean;
import com.evvenix.support.component.util.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The emoji face packages of the app: the built-in default one (assets faces/default/) and those
 * downloaded (GlobalDefine.FACES_DOWNLOAD_PATH/&lt;pkg_md5&gt;/). A package's faces.json lists its faces in
 * order, each with its code and picture file: [{"code":"[smile]","file":"smile.png"}, ...].
 */
public class EmotionHelper {
    public static final String DEFAULT_PACKAGE = "default";
    private final Context mContext;
    private final Map<String, FacesPackageBean> mPackages = new HashMap<String, FacesPackageBean>();

    public EmotionHelper(Context context) {
        mContext = context;
    }

    public synchronized FacePackageListBean getEmotionsPics() {
        if (AppEngine.mFacePackageListBean == null) {
            FacePackageListBean list = new FacePackageListBean();
            FacePackageListBean.FacePackageItemBean item = new FacePackageListBean.FacePackageItemBean();
            item.setPkg_md5(DEFAULT_PACKAGE);
            item.setIs_default(true);
            list.getData().add(item);
            AppEngine.mFacePackageListBean = list;
        }
        return AppEngine.mFacePackageListBean;
    }

    /** The faces of a package, or null when it can't be read. */
    public synchronized FacesPackageBean getEmotionsPicsByPkgName(String pkgMd5, boolean isDefault) {
        FacesPackageBean faces = mPackages.get(pkgMd5);
        if (faces == null) {
            try {
                JSONArray list = JSON.parseArray(new String(read(pkgMd5, "faces.json", isDefault), "UTF-8"));
                faces = new FacesPackageBean();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject face = list.getJSONObject(i);
                    byte[] png = read(pkgMd5, face.getString("file"), isDefault);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
                    faces.getFaces().add(new FaceBean(face.getString("code"), bitmap));
                }
                mPackages.put(pkgMd5, faces);
            } catch (Exception e) {
                return null;
            }
        }
        return faces;
    }

    private byte[] read(String pkgMd5, String name, boolean isDefault) throws Exception {
        InputStream in = isDefault ? mContext.getAssets().open("faces/" + pkgMd5 + "/" + name)
                : new FileInputStream(new File(new File(GlobalDefine.FACES_DOWNLOAD_PATH, pkgMd5), name));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
