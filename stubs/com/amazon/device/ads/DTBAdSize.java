// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads): slot to bid on.
package com.amazon.device.ads;

public class DTBAdSize {
    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.slotUUID = slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }

    public static class DTBVideo extends DTBAdSize {
        public DTBVideo(int width, int height, String slotUUID) {
            super(width, height, slotUUID);
        }
    }
}
