/*
 * Fixed display traits for each full-screen ad kind: whether it is full screen, whether it is
 * rewarded, and its media type.
 */
package ads.bidding;

public enum AdFlags {
    INTERSTITIAL(true, false, "video"),
    REWARDED_VIDEO(false, true, "video");

    private final boolean fullScreen;
    private final boolean rewarded;
    private final String mediaType;
    AdFlags(boolean fullScreen, boolean rewarded, String mediaType) {
        this.fullScreen = fullScreen;
        this.rewarded = rewarded;
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }
    /**
     * Flags are returned as 1 for true and 0 for false, not as booleans.
     */
    public int getRewarded() {
        return rewarded?1:0;
    }
    public int getFullScreen() {return fullScreen?1:0;}
}
