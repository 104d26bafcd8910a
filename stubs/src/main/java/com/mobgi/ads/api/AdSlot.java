package com.mobgi.ads.api;

/**
 * Stand-in for the Mobgi ad SDK's native-ad request: it holds what the builder is given.
 */
public class AdSlot {

    String blockId;
    private int adCount;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setBlockId(String blockId) {
            slot.blockId = blockId;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
