package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the banner library's image loader (com.youth.banner is not served): the caller's
 * loader shows one of the images it gave the Banner in the Banner's ImageView for it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
