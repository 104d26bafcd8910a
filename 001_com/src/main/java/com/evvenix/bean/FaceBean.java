package com.evvenix.bean;

import android.graphics.Bitmap;

/**
 * One face of a package: the code a text carries for it (e.g. "[smile]") and its picture.
 */
public class FaceBean extends BaseBean {
    private String send_code;
    private Bitmap bitmap;

    public FaceBean(String send_code, Bitmap bitmap) {
        this.send_code = send_code;
        this.bitmap = bitmap;
    }

    public String getSend_code() {
        return send_code;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
