package com.evvenix.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Blurs a bitmap for a page background (the hero skins page).
 */
public class BlurHelper {
    private static final int RADIUS = 4;
    private static final int PASSES = 3;

    /** A box blur (three passes, horizontal then vertical) of the bitmap, as a drawable. */
    public static Drawable BoxBlurFilter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        for (int i = 0; i < PASSES; i++) {
            blur(in, out, width, height);
            blur(out, in, height, width);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(in, 0, width, 0, 0, width, height);
        return new BitmapDrawable(blurred);
    }

    /** Averages each row of in over 2 * RADIUS + 1 pixels and writes it transposed into out. */
    private static void blur(int[] in, int[] out, int width, int height) {
        for (int y = 0; y < height; y++) {
            int row = y * width;
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, x - RADIUS); k <= Math.min(width - 1, x + RADIUS); k++) {
                    int pixel = in[row + k];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    n++;
                }
                out[x * height + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
