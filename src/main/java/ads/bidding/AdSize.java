/*
 * Fixed ad sizes, stored in portrait orientation, along with an interstitial marker and format
 * strings. The DisplayMetrics getters work out the orientation from the screen and pass it to
 * selectWidth/selectHeight, which swap width and height for landscape.
 */
package ads.bidding;

import android.util.DisplayMetrics;

public enum AdSize {
    // values of ad sizes in portrait mode
    INTERSTITIAL         (320, 480, 1, "", "banner", "video"),
    BANNER               (320, 50,  0, "", "banner"),
    REWARDED_VIDEO       (1080,1920,0, "rewarded", "banner", "video");

    private final int width;
    private final int height;
    private final int interstitial;
    private final String formatType;
    private final String primaryFormat;
    private final String secondaryFormat;

    AdSize(int width, int height, int interstitial, String formatType, String primaryFormat, String secondaryFormat) {
        this.width  = width;
        this.height = height;
        this.interstitial = interstitial;
        this.formatType = formatType;
        this.primaryFormat = primaryFormat;
        this.secondaryFormat = secondaryFormat;
    }

    /**
     * Five-argument form for sizes with a single format; the secondary format becomes an empty
     * string.
     */
    AdSize(int width, int height, int interstitial, String formatType, String primaryFormat) {
        this(width, height, interstitial, formatType, primaryFormat, "");
    }

    /** The width for the screen the metrics describe: portrait when it is at least as high as wide. */
    public int getWidth(DisplayMetrics display) {
        return selectWidth(display.heightPixels >= display.widthPixels);
    }

    public int getHeight(DisplayMetrics display) {
        // A square screen counts as portrait because the test uses >=. On a 1920x1080 landscape
        // display, BANNER gives a height of 320.
        return selectHeight(display.heightPixels >= display.widthPixels);
    }

    public int getInterstitial() {
        return interstitial;
    }

    public String getFormatType() {
        return formatType;
    }

    public String getPrimaryFormat() {
        return primaryFormat;
    }

    public String getSecondaryFormat() {
        return secondaryFormat;
    }

    /**
     * Landscape swaps the stored pair: BANNER gives a width of 320 in portrait and 50 in
     * landscape.
     */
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
