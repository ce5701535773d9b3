// Stand-in for the Chartboost Helium SDK (com.chartboost.heliumsdk.ad): rewarded ad.
package com.chartboost.heliumsdk.ad;

/** As the interstitial, with a reward of one before the close. */
public class HeliumRewardedAd extends HeliumInterstitialAd {
    private final HeliumRewardedAdListener listener;

    public HeliumRewardedAd(String placementName, HeliumRewardedAdListener listener) {
        super(placementName, listener);
        this.listener = listener;
    }

    @Override
    void reward() {
        listener.didReceiveReward(placementName, "1");
    }
}
