// Stand-in for the Chartboost Helium SDK (com.chartboost.heliumsdk.ad): rewarded callbacks.
package com.chartboost.heliumsdk.ad;

public interface HeliumRewardedAdListener extends HeliumInterstitialAdListener {
    void didReceiveReward(String placementName, String reward);
}
