package com.evvenix.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fades an image in the first time its address is shown in the process.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    private static final Set<String> sDisplayed = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && view instanceof ImageView && sDisplayed.add(imageUri)) {
            AlphaAnimation fade = new AlphaAnimation(0, 1);
            fade.setDuration(500);
            view.startAnimation(fade);
        }
    }
}
