/*
 * Shows one full-screen zoomable image and lets the user save it as a PNG. onCreate reads the URL
 * and name from the intent, inflates the layout, and then initView shows a placeholder while the
 * image loader fetches the URL. A completed load puts the bitmap on screen and keeps it in
 * mLocalBmp, which the save button later writes through the static saveImg. Tapping the image
 * closes the screen.
 */
package com.evvenix.sy_yys.tool;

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
import com.evvenix.sy_yys.R;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片显示
 *
 */
public class DisplayLocalImage extends BaseActivity {
    /**
     * This is the intent extra key for the image URL, spelled exactly as shown. Callers must use
     * this constant rather than retyping the key.
     */
    public static final String IAMGE_DATA = "iamge_data";
    private ScaleImageView imageView;
    private View saveImg;
    private String name;

    private Handler handler;

    private String url;
    private boolean isDownImage = false;
    private static String from;

    private static String mSavePath = "";
    private boolean isSave = false;
    /**
     * This is the activity itself, used as the context for view lookups and toasts. It has to be
     * set before initView runs.
     */
    private Activity ctx;
    /**
     * This stays null until the loader reports completion, so a save before that point has no
     * bitmap to write.
     */
    private Bitmap mLocalBmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        // The extras are read before initView, because loadImage uses url.
        getExtraData();
        hiddenAcitonBar();
        // The content view must be set before initView; otherwise the findViewById calls would
        // find no save button or image view.
        setContentView(R.layout.activity_display_strategy_iamge);

        initView();
    }

    private void getExtraData() {
        if (getIntent() != null) {
            // A null intent leaves url null, and the save button then ignores taps because of the
            // isEmpty check.
            url = getIntent().getStringExtra(IAMGE_DATA);
            name = getIntent().getStringExtra("img_name");
        }
    }

    private void initView() {
        saveImg = (View) UiUtils.findViewById(ctx, R.id.save_img);
        imageView = (ScaleImageView) UiUtils.findViewById(ctx, R.id.image_view);
        // The skin placeholder stays visible until loading completes. On failure or cancel it
        // remains, because those callbacks do nothing.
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
                // The loaded bitmap is both displayed and kept, so the saved file matches what is
                // on screen.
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
            public void onClick(View arg0) {
                // Only url is checked here, not mLocalBmp. If the image is still loading, compress
                // on a null bitmap throws, and the catch below shows the failure text.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // The file name is the current time in milliseconds, so each save gets a
                        // new file instead of overwriting the last one.
                        saveImg(mLocalBmp, System.currentTimeMillis() + "");
                        // The success toast with the folder name appears only once per screen.
                        // Later successful saves write their file without any message.
                        if (!isSave) {
                            ToastUtil.showToast(DisplayLocalImage.this,
                                    getResources().getString(R.string.save_success_attention)
                                            + GlobalDefine.APP_PATH_NAME + "）");
                            isSave = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure shows the failure text whether or not an earlier save succeeded.
                        ToastUtil.showToast(DisplayLocalImage.this, "保存失败");
                    }
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The isFinishing check stops a second tap from calling finish again while the
                // screen is already closing.
                if (!isFinishing()) {
                    DisplayLocalImage.this.finish();
                }
            }
        });
    }

    /**
     * Writes under Pictures/APP_PATH_NAME in external storage and returns the file path. The
     * bitmap stays usable: it is the one on screen.
     */
    public static String saveImg(Bitmap bitmap, String imgName) throws Exception {
        String path = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "Pictures/" + GlobalDefine.APP_PATH_NAME + "/";
        File imgFile = new File(path + File.separator + imgName + ".png");
        // Any existing file of the same name is removed first, so createNewFile below starts from
        // an empty file.
        if (imgFile.exists()) {
            imgFile.delete();
        }
        // The folder is created on demand. The result of mkdirs is not checked, so a failure
        // surfaces as an exception from createNewFile or the stream.
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        imgFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(imgFile);
        // The written flag is set only after compress and flush succeed. If either throws, finally
        // deletes the partial file before the exception reaches the click handler.
        boolean written = false;
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            written = true;
        } finally {
            fos.close();
            if (!written) {
                imgFile.delete();
            }
        }
        return imgFile.getPath();
    }


    /**
     * Copies an existing file into the albums through FileUtils. If that throws, it shows the
     * failure string and returns early, so the success toast never follows it.
     */
    private void saveImage(File cacheFile) {
        try {
            FileUtils.copyFileToAlbums(ctx, cacheFile, false);
        } catch (Exception e) {
            ToastUtil.showToast(getApplicationContext(),
                    getResources().getString(R.string.save_failed_attention));
            return;
        }
        ToastUtil.showToastLong(
                getApplicationContext(),
                getResources().getString(R.string.save_success_attention)
                        + GlobalDefine.APP_PATH_NAME + "）");
    }

}
