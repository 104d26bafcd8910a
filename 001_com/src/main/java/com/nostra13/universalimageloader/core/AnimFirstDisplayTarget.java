/*
 * A Glide view target that puts a loaded bitmap into its ImageView and fades it from transparent
 * to opaque only the first time a given URI is shown. The URIs already shown sit in a static
 * synchronized list shared by every instance, so later loads of the same URI appear at once
 * without animation.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * com.nostra13.universalimageloader.core
 * Desc : 渐变展示图片
 */

public class AnimFirstDisplayTarget extends ViewTarget<ImageView, Bitmap> {
    /**
     * Shared by all instances and grows by one entry per new URI; nothing in this class removes
     * entries.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    private final int durationMillis;
    private final String uri;

    public AnimFirstDisplayTarget(ImageView view, String uri) {
        // Uses a default fade of 500 ms.
        this(view, uri, 500);
    }

    public AnimFirstDisplayTarget(ImageView view, String uri, int durationMillis) {
        super(view);
        this.uri = uri;
        this.durationMillis = durationMillis;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        // The bitmap is set before the first-display check, so it is shown either way; only the
        // fade depends on that check.
        view.setImageBitmap(resource);

        boolean firstDisplay = !displayedImages.contains(uri);
        if (firstDisplay) {
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            view.startAnimation(fadeImage);
            displayedImages.add(uri);
        }
    }
}
