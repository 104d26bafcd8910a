/*
 * Loads images into ImageViews, showing a placeholder first and honouring the save-network setting
 * from SaveNetworkEnableHelper. The first method hands the URL to Universal Image Loader and shows
 * only cached images while that setting is on. The feed-list method uses Glide, through
 * SaveModelLoader in save mode, with a hand-written Target. It uses three view tags: the URL last
 * requested, the URL last shown and a loaded flag. In a recycled list, a bitmap is set only if it
 * still matches the latest request for that view.
 */
package com.evvenix.support.component.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.helper.SaveNetworkEnableHelper;
import com.evvenix.support.component.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.SaveModelLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {
    public static String TAG = "ImageLoaderUtil";

    /**
     * A non-zero imageResId becomes the background while any current bitmap stays; a zero id
     * clears the bitmap and leaves the background as it was.
     */
    public static void displayImageBySaveNetwork(int imageResId, String url, final ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener){
        if(imageResId != 0){
            imageView.setBackgroundResource(imageResId);
        } else {
            imageView.setImageBitmap(null);
        }
        if(SaveNetworkEnableHelper.getSaveNetworkEnable(true)){
            //在省流量模式情况下，若图片不在内存中，不去加载图片，减少流量损耗
            ImageLoader.getInstance().displayImageFromCache(url, imageView, options, listener);
        }else{
            ImageLoader.getInstance().displayImage(url, imageView, options, listener);
        }

    }

    /**
     * width and height must be a valid size (positive, or Target.SIZE_ORIGINAL): the targets'
     * getSize never calls back, so Glide starts the load only when override supplies the size.
     */
    public static void displayImageBySaveNetworkForFeedsList(Context context, final String imageUrl, final ImageView imageView, int width, int height){
        //设置占位图
        int imageResId = R.color.b_1;
        if (ThemeUtil.isNight()) {
            imageResId = R.color.b_1_night;
        }
        // The placeholder colour follows ThemeUtil.isNight and serves as background, initial
        // image, and the placeholder and error resource given to Glide.
        imageView.setBackgroundResource(imageResId);
        //往ImageView中存入标志位图片Url
        imageView.setTag(R.id.shoule_load_img_url, imageUrl);
        //判断当前加载图片是否快速切换，并且新加载的图片与之前加载的图片不同
        String imgUrl = (String) imageView.getTag(R.id.img_url);
        // Resets to the placeholder unless the view already shows this same URL, so rebinding a
        // row to the URL it last displayed keeps its bitmap without a flash.
        if(TextUtils.isEmpty(imgUrl) || !imageUrl.equals(imgUrl)){
            imageView.setImageResource(imageResId);
        }
        if(SaveNetworkEnableHelper.getSaveNetworkEnable(true)){
            // A custom Target lets stale results be dropped. Because getRequest returns null and
            // setRequest ignores its argument, Glide cannot find or cancel an earlier load on this
            // view, so the URL check decides what is shown.
            Glide.with(context).using(new SaveModelLoader()).load(imageUrl).asBitmap().placeholder(imageResId).error(imageResId).override(width,height).into(new Target<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable drawable) {
                    // Clearing img_url means the view counts as showing no URL while this load
                    // runs, so a later call for the same URL puts the placeholder back.
                    imageView.setTag(R.id.tag_image_loaded, false);
                    imageView.setTag(R.id.img_url, "");
                }

                // On failure nothing changes, so the view keeps the placeholder set before the
                // load and tag_image_loaded stays false.
                @Override
                public void onLoadFailed(Exception e, Drawable drawable) {

                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Example: a recycled row asks for A, then for B before A finishes; the tag
                    // now holds B, so A's bitmap fails the comparison and is discarded, while B's
                    // is shown and recorded in img_url.
                    String backupUrl = (String) imageView.getTag(R.id.shoule_load_img_url);
                    if(backupUrl.equals(imageUrl)){
                        imageView.setImageBitmap(resource);
                        imageView.setTag(R.id.tag_image_loaded, true);
                        imageView.setTag(R.id.img_url, imageUrl);
                    }
                }

                @Override
                public void onLoadCleared(Drawable drawable) {

                }

                @Override
                public void getSize(SizeReadyCallback cb) {

                }

                @Override
                public void setRequest(Request request) {

                }

                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }
            });
        }else{
            // Same target logic as the branch above, loaded through Glide's default model loader
            // instead of SaveModelLoader.
            Glide.with(context).load(imageUrl).asBitmap().placeholder(imageResId).error(imageResId).override(width,height).into(new Target<Bitmap>() {
                @Override
                public void onLoadStarted(Drawable drawable) {
                    imageView.setTag(R.id.tag_image_loaded, false);
                    imageView.setTag(R.id.img_url, "");
                }

                @Override
                public void onLoadFailed(Exception e, Drawable drawable) {

                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    String backupUrl = (String) imageView.getTag(R.id.shoule_load_img_url);
                    if (backupUrl.equals(imageUrl)) {
                        imageView.setImageBitmap(resource);
                        imageView.setTag(R.id.tag_image_loaded, true);
                        imageView.setTag(R.id.img_url, imageUrl);
                    }
                }

                @Override
                public void onLoadCleared(Drawable drawable) {

                }

                @Override
                public void getSize(SizeReadyCallback cb) {

                }

                @Override
                public void setRequest(Request request) {

                }

                @Override
                public Request getRequest() {
                    return null;
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onDestroy() {

                }
            });
        }
    }
}
