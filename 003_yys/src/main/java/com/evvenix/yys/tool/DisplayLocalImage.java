/*
 * Full-screen image viewer. onCreate reads a URL from the intent extra IAMGE_DATA, then initView
 * shows a bundled placeholder and asks ImageLoader to fetch the URL in the background. When
 * loading completes, the bitmap replaces the placeholder and is kept in mLocalBmp, which the save
 * button later writes out under a timestamp name. Tapping the image closes the screen.
 */
package com.evvenix.yys.tool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evvenix.GlobalDefine;
import com.evvenix.support.component.util.BitmapUtils;
import com.evvenix.support.component.util.FileUtils;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.component.zoomimage.ScaleImageView;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class DisplayLocalImage extends BaseActivity {

	private ScaleImageView imageView;
	private Bitmap mLocalBmp;
	private String url;
	private static String from ;
	private View saveImg;
	private Activity ctx;
	public static final String IAMGE_DATA ="iamge_data" ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;

		// Must run before initView, because the image request uses url.
		getExtraData();

		hiddenAcitonBar();
		// The layout must be set before initView looks up save_img and image_view.
		setContentView(R.layout.activity_display_strategy_iamge);
		initView();
	}
	
	private void getExtraData() {
		if (getIntent()!=null) {
			url = getIntent().getStringExtra(IAMGE_DATA);
		}
	}
	
	private void initView() {
		saveImg = UiUtils.findViewById(ctx,R.id.save_img);
		imageView = (ScaleImageView)UiUtils.findViewById(ctx, R.id.image_view);
		// Stays on screen until loading completes; on failure or cancel the listener does nothing,
		// so the placeholder remains.
		imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_skin_bg));
		ImageLoader.getInstance().loadImage(url, GlobalDefine.emptyOption, new ImageLoadingListener(){

			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				imageView.setImageBitmap(loadedImage);
				// Kept so that the save button writes the same bitmap that is on screen.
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
						// The file name is the current time in milliseconds as decimal text, so
						// saves made at different moments get different names.
						BitmapUtils.saveImg(mLocalBmp,System.currentTimeMillis()+"");
						ToastUtil.showToast( DisplayLocalImage.this,getResources().getString(R.string.save_success_attention) + GlobalDefine.APP_PATH_NAME + "）");
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(DisplayLocalImage.this, "保存失败");
					}
				}
			}
		});
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Skips finish when the activity is already finishing, so repeated taps during the
				// exit do nothing.
				if (!ctx.isFinishing()) {
					DisplayLocalImage.this.finish();
				}
			}
		});
		
	}

	/**
	 * Copies a file into the albums; the return inside the catch stops the success toast from
	 * appearing after a failure.
	 */
	private void saveImage(File imageFile) {
		try {
			FileUtils.copyFileToAlbums(ctx,imageFile, false);
		} catch (Exception e) {
			ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.save_failed_attention));
			return;
		}
		ToastUtil.showToastLong(getApplicationContext(),getResources().getString(R.string.save_success_attention) + GlobalDefine.APP_PATH_NAME + "）");
	}

}
