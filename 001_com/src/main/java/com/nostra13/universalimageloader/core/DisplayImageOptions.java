package com.nostra13.universalimageloader.core;

/**
 * How ImageLoader shows an image: the drawables while loading, on failure and for an empty
 * address, and whether it is cached in memory and on disk.
 */
public class DisplayImageOptions {
    private final int imageOnLoading;
    private final int imageOnFail;
    private final int imageForEmptyUri;
    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;

    private DisplayImageOptions(Builder builder) {
        imageOnLoading = builder.imageOnLoading;
        imageOnFail = builder.imageOnFail;
        imageForEmptyUri = builder.imageForEmptyUri;
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
    }

    public int getImageOnLoading() {
        return imageOnLoading;
    }

    public int getImageOnFail() {
        return imageOnFail;
    }

    public int getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }

    public static class Builder {
        private int imageOnLoading;
        private int imageOnFail;
        private int imageForEmptyUri;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;

        public Builder showImageOnLoading(int drawable) {
            imageOnLoading = drawable;
            return this;
        }

        public Builder showImageOnFail(int drawable) {
            imageOnFail = drawable;
            return this;
        }

        public Builder showImageForEmptyUri(int drawable) {
            imageForEmptyUri = drawable;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisk(boolean cache) {
            cacheOnDisk = cache;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
