package ads.bidding;

public enum AdSize {
    // values of ad sizes in portrait mode
    INTERSTITIAL         (320, 480, 1, "", "banner", "video"),
    BANNER               (320, 50,  0, "", "banner"),
    REWARDED_VIDEO       (1080,1920,0, "rewarded", "banner", "video");

    private final int width;
    private final int height;

    AdSize(int width, int height, int unused1, String unused2, String unused3, String unused4) {
        this.width  = width;
        this.height = height;
    }

    AdSize(int width, int height, int unused1, String unused2, String unused3) {
        this(width, height, unused1, unused2, unused3, "");
    }

    public int selectWidth(boolean isPortraitMode) {
        if (isPortraitMode)
            return width;
        else
            return height;
    }

    public int selectHeight(boolean isPortraitMode) {
        if (isPortraitMode)
            return height;
        else
            return width;
    }

}
