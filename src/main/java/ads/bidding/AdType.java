/*
 * Lists the interstitial and rewarded-video ad types.
 */
package ads.bidding;

public enum AdType {

    INTERSTITIAL(1, "interstitial"),
    REWARDED_VIDEO(0, "rewarded");

    AdType(int adFormat, String name) {
    }


}
