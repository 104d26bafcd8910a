package com.evvenix.player;

import android.content.Context;
import android.view.TextureView;

/**
 * The surface a video is drawn on: as large as its container lets it be while keeping the
 * shape of the video playing (WQVideoManager's current size), turned by its rotation.
 */
public class WQTextureView extends TextureView {

    public WQTextureView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = WQVideoManager.instance().getCurrentVideoWidth();
        int videoHeight = WQVideoManager.instance().getCurrentVideoHeight();
        if (getRotation() == 90 || getRotation() == 270) {
            int swap = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = swap;
        }
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
