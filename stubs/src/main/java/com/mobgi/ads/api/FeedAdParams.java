package com.mobgi.ads.api;

/**
 * Stand-in for the Mobgi ad SDK's feed-ad request: it holds what the builder is given.
 */
public class FeedAdParams {

    String blockId;
    private int adCount;
    private int imageWidth;
    private int imageHeight;

    public static class Builder {

        private final FeedAdParams params = new FeedAdParams();

        public Builder setAdCount(int count) {
            params.adCount = count;
            return this;
        }

        public Builder setBlockId(String blockId) {
            params.blockId = blockId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            params.imageWidth = width;
            params.imageHeight = height;
            return this;
        }

        public FeedAdParams build() {
            return params;
        }
    }
}
