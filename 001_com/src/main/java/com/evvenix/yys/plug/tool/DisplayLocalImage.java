/*
 * Shows a single image full screen and lets the user store it as a PNG. onCreate reads an image
 * URL and a name from the launching Intent, then initView shows a bundled placeholder and asks
 * ImageLoader for the URL; only a completed load replaces the placeholder and fills mLocalBmp. The
 * save button hands mLocalBmp to saveImg with the current time as the file name, and tapping the
 * image closes the screen.
 */
package com.evvenix.yys.plug.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.evvenix.GlobalDefine;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.zoomimage.ScaleImageView;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.plug.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 功能：查看图片
 */
public class DisplayLocalImage extends BaseActivity {
    private static String from;
    /**
     * Intent extra key for the image URL; the launching code must use this same constant.
     */
    public final static String IAMGE_DATA = "iamge_data";
    private static String mSavePath = "";

    private boolean isDownImage = false;
    private String url;
    private String name;
    private View saveImg;
    private Activity ctx;
    private ScaleImageView imageView;
    /**
     * Null until the loader reports completion; the save handler passes whatever is here at click
     * time.
     */
    private Bitmap mLocalBmp;
    private Handler handler;

    /**
     * Only gates the success toast: it is set after the first save, so later saves still write
     * files but show no message.
     */
    private boolean isSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // Must run before initView, which starts loading from url at once.
        getExtraData();
        hiddenAcitonBar();
        setContentView(R.layout.activity_display_strategy_iamge);
        initView();
    }

    private void getExtraData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra(IAMGE_DATA);
            name = getIntent().getStringExtra("img_name");
        }

    }

    private void initView() {
        saveImg = UiUtils.findViewById(ctx, R.id.save_img);
        imageView = (ScaleImageView) UiUtils.findViewById(ctx, R.id.image_view);
        // The placeholder is drawn at once so the screen isn't blank during the download; on
        // failure or cancel it simply stays.
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_skin_bg));
        ImageLoader.getInstance().loadImage(url, GlobalDefine.emptyOption, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The bitmap goes to both the view and mLocalBmp, so what gets saved is what is
                // shown.
                imageView.setImageBitmap(loadedImage);
                mLocalBmp = loadedImage;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        setListener();
    }

    private void setListener() {
        saveImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // The millisecond timestamp t becomes the file t.png, so separate saves
                        // get different names; a repeated name would replace the file, because
                        // saveImg deletes any existing one first.
                        saveImg(mLocalBmp, System.currentTimeMillis() + "");
                        if (!isSave) {
                            ToastUtil.showToast(DisplayLocalImage.this, getResources().getString(R.string.save_success_attention) + GlobalDefine.APP_PATH_NAME + "）");
                            isSave = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception from saveImg, such as a file creation or stream error,
                        // ends here with a failure toast.
                        ToastUtil.showToast(DisplayLocalImage.this, "保存失败");
                    }
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avoids calling finish again if a tap arrives while the activity is already
                // closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    /**
     * 保存图片
     */
    public static String saveImg(Bitmap bitmap, String bitName) throws Exception {
        // Writes bitmap as bitName + ".png" under Pictures/APP_PATH_NAME/ on external storage and
        // returns the path. Any IO failure propagates as an exception.
        String fileName;
        File file;
        // The folder is rebuilt on each call from the external storage root, Pictures and
        // GlobalDefine.APP_PATH_NAME, so every image goes to the same place.
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "Pictures/" + GlobalDefine.APP_PATH_NAME + "/";
            fileName = path + File.separator + bitName + ".png";
            file = new File(fileName);

            if (file.exists()) {
                file.delete();
            }

            // Parent folders are created before createNewFile, which throws an IOException when
            // the folder is absent.
            if (!new File(path).exists()) {
                new File(path).mkdirs();
            }
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            boolean written = false;
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                written = true;
            } finally {
                fos.close();
                if (!written) {
                    file.delete();
                }
            }
        // The caller's bitmap is left intact; it may still be drawn or compressed again.
        System.gc();
        return file.getPath();

    }

    /**
     * Copies an existing file into the albums through FileUtils; a failure shows its toast and
     * returns before the success message.
     */
    private void saveImage(File imgFile) {
        try {
            FileUtils.copyFileToAlbums(ctx, imgFile, false);
        } catch (Exception e) {
            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.save_failed_attention));
            return;
        }
        ToastUtil.showToastLong(getApplicationContext(), getResources().getString(R.string.save_success_attention) + GlobalDefine.APP_PATH_NAME + "）");
    }
}
