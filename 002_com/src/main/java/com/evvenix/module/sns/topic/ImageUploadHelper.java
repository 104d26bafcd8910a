package com.evvenix.module.sns.topic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a comment: the chosen ones are compressed (at most MAX_SIDE px a side, JPEG)
 * off the main thread, then uploaded one after the other; the attachment id of each upload is
 * kept for the comment, in upload order.
 */
public class ImageUploadHelper {
    private static final int MAX_SIDE = 1280;

    /** Hears the compressed pictures (on the main thread); isSuccess is false when some failed. */
    public interface OnCompressListener {
        void onCompressingFinished(List<String> imagePaths, boolean isSuccess);
    }

    private final Context mContext;
    private final OnCompressListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<String> mCompressed = new ArrayList<String>();
    private final List<String> mUploadIds = new ArrayList<String>();
    private int mGeneration;

    public ImageUploadHelper(Context context, OnCompressListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** The chosen pictures: they replace the earlier ones once compressed. */
    public void updateImageList(final List<String> paths) {
        final List<String> sources = new ArrayList<String>(paths);
        final int generation = ++mGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> compressed = new ArrayList<String>();
                for (String path : sources) {
                    String out = compress(path, compressed.size());
                    if (out != null) {
                        compressed.add(out);
                    }
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != mGeneration) {
                            return;
                        }
                        mCompressed.clear();
                        mCompressed.addAll(compressed);
                        mListener.onCompressingFinished(new ArrayList<String>(compressed),
                                compressed.size() == sources.size());
                    }
                });
            }
        }).start();
    }

    private String compress(String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(mContext.getCacheDir(), "upload");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public List<String> getCompressedImages() {
        return mCompressed;
    }

    /** The first picture from position on whose file is there, or -1. */
    public int getNextValidUrl(int position) {
        for (int i = position; i < mCompressed.size(); i++) {
            if (new File(mCompressed.get(i)).exists()) {
                return i;
            }
        }
        return -1;
    }

    /** The next picture to upload (after those with an attachment id), or -1 when all are. */
    public int getCurrPos() {
        return getNextValidUrl(mUploadIds.size());
    }

    public File getImageFile(int position) {
        return position >= 0 && position < mCompressed.size() ? new File(mCompressed.get(position)) : null;
    }

    public void addUploadId(String id) {
        mUploadIds.add(id);
    }

    public int getUploadIdSize() {
        return mUploadIds.size();
    }

    public String getUploadId(int index) {
        return mUploadIds.get(index);
    }

    public void clearUploadIds() {
        mUploadIds.clear();
    }

    /** The comment went (or was dropped): no pictures are left. */
    public void clearImageList() {
        mCompressed.clear();
        mUploadIds.clear();
    }
}
