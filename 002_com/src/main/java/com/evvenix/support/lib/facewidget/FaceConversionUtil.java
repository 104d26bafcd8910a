package com.evvenix.support.lib.facewidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.evvenix.base.AppEngine;
import com.evvenix.base.EmotionHelper;
import com.evvenix.bean.FaceBean;
import com.evvenix.bean.FacePackageListBean;
import com.evvenix.bean.FacesPackageBean;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Faces in texts: a face's code (e.g. "[smile]") of a known package shows as its picture.
 */
public class FaceConversionUtil {
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final int FACE_DP = 20;
    private static FaceConversionUtil sInstance;

    public static synchronized FaceConversionUtil getInstace() {
        if (sInstance == null) {
            sInstance = new FaceConversionUtil();
        }
        return sInstance;
    }

    /** The faces of every package, by code. */
    private static Map<String, Bitmap> faces() {
        Map<String, Bitmap> faces = new HashMap<String, Bitmap>();
        EmotionHelper helper = AppEngine.getInstance().getEmotionHelper();
        for (FacePackageListBean.FacePackageItemBean item : helper.getEmotionsPics().getData()) {
            FacesPackageBean pkg = helper.getEmotionsPicsByPkgName(item.getPkg_md5(), item.isDefault());
            if (pkg != null) {
                for (FaceBean face : pkg.getFaces()) {
                    faces.put(face.getSend_code(), face.getBitmap());
                }
            }
        }
        return faces;
    }

    /** The text (its spans kept) with each known face code shown as its picture. */
    public SpannableStringBuilder getExpressionString(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        Map<String, Bitmap> faces = faces();
        Matcher matcher = CODE.matcher(builder.toString());
        while (matcher.find()) {
            Bitmap bitmap = faces.get(matcher.group());
            if (bitmap != null) {
                builder.setSpan(span(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /** A face to insert into a text: its code, shown as its picture. */
    public SpannableString addFace(Context context, Bitmap bitmap, String code) {
        SpannableString face = new SpannableString(code);
        face.setSpan(span(context, bitmap), 0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return face;
    }

    /** How many known faces a text holds. */
    public static int getExpressionCount(String text) {
        Map<String, Bitmap> faces = faces();
        int count = 0;
        Matcher matcher = CODE.matcher(text == null ? "" : text);
        while (matcher.find()) {
            if (faces.containsKey(matcher.group())) {
                count++;
            }
        }
        return count;
    }

    private static ImageSpan span(Context context, Bitmap bitmap) {
        int side = Math.round(FACE_DP * context.getResources().getDisplayMetrics().density);
        return new ImageSpan(context, Bitmap.createScaledBitmap(bitmap, side, side, true));
    }
}
