package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

/**
 * The app's image loader: shows and loads images by address over Glide, as the options say.
 * init(Context) gives it the application for the loads that have no view.
 */
public class ImageLoader {
    private static ImageLoader sInstance;
    private Context mContext;

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void displayImage(String uri, ImageView view) {
        displayImage(uri, view, null, null);
    }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        displayImage(uri, view, options, null);
    }

    public void displayImage(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        display(Glide.with(view.getContext()).load(emptyToNull(uri)), uri, view, options, listener);
    }

    /** Shows the image only if a cache holds it (the "save data" mode). */
    public void displayImageFromCache(String uri, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
        display(Glide.with(view.getContext()).using(new SaveModelLoader()).load(emptyToNull(uri)), uri, view, options, listener);
    }

    /** Loads the image without a view; the listener gets the bitmap. */
    public void loadImage(final String uri, DisplayImageOptions options, final ImageLoadingListener listener) {
        listener.onLoadingStarted(uri, null);
        apply(Glide.with(mContext).load(emptyToNull(uri)).asBitmap(), options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onLoadingComplete(uri, null, resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                listener.onLoadingFailed(uri, null, new FailReason(e));
            }
        });
    }

    /** Empties the disk cache; not on the main thread. */
    public void clearDiskCache() {
        Glide.get(mContext).clearDiskCache();
    }

    public File getDiscCacheDirectory() {
        return Glide.getPhotoCacheDir(mContext);
    }

    private static void display(DrawableTypeRequest<String> request, String uri, ImageView view,
                                DisplayImageOptions options, ImageLoadingListener listener) {
        BitmapRequestBuilder<String, Bitmap> builder = apply(request.asBitmap(), options);
        if (listener != null) {
            listener.onLoadingStarted(uri, view);
            builder.listener(new GlideListenerAdapter<Bitmap>(listener));
        }
        builder.into(view);
    }

    private static BitmapRequestBuilder<String, Bitmap> apply(BitmapRequestBuilder<String, Bitmap> builder,
                                                             DisplayImageOptions options) {
        if (options == null) {
            return builder;
        }
        if (options.getImageOnLoading() != 0) {
            builder.placeholder(options.getImageOnLoading());
        }
        if (options.getImageOnFail() != 0) {
            builder.error(options.getImageOnFail());
        }
        if (options.getImageForEmptyUri() != 0) {
            builder.fallback(options.getImageForEmptyUri());
        }
        return builder.skipMemoryCache(!options.isCacheInMemory())
                .diskCacheStrategy(options.isCacheOnDisk() ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
    }

    private static String emptyToNull(String uri) {
        return TextUtils.isEmpty(uri) ? null : uri;
    }
}
