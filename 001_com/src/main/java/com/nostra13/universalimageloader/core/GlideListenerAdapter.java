/*
 * Adapts Glide request callbacks to an ImageLoadingListener: a failure becomes onLoadingFailed
 * with the exception wrapped in a FailReason, and success becomes onLoadingComplete. Both pass the
 * model string as the URI along with the target's view. Both return false, so Glide still handles
 * the result on the target as usual.
 */
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class GlideListenerAdapter<TransCodeType> implements RequestListener<String, TransCodeType> {
    /**
     * May be null, in which case both callbacks only return false.
     */
    private ImageLoadingListener mLoadingListener;

    public GlideListenerAdapter(ImageLoadingListener listener) {
        this.mLoadingListener = listener;
    }

    @Override
    public boolean onException(Exception e, String model, Target<TransCodeType> target, boolean isFirstResource) {
        if (mLoadingListener != null)
            mLoadingListener.onLoadingFailed(model, parseViewFromTarget(target), new FailReason(e));
        return false;
    }

    @Override
    public boolean onResourceReady(TransCodeType resource, String model, Target<TransCodeType> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (mLoadingListener != null)
            mLoadingListener.onLoadingComplete(model, parseViewFromTarget(target), resource instanceof Bitmap ? (Bitmap) resource : null);
        return false;
    }

    /**
     * Gets the view from a ViewTarget; any other target, including null, throws
     * IllegalArgumentException. This can only happen inside a callback when a listener is set.
     */
    private View parseViewFromTarget(Target<TransCodeType> target) {
        if (target != null && (target instanceof ViewTarget<?, ?>))
            return ((ViewTarget<?, ?>) target).getView();
        throw new IllegalArgumentException(String.format("Target %s is not a view target!", target));
    }
}
