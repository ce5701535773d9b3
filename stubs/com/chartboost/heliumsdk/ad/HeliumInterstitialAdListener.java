// Stand-in for the Chartboost Helium SDK (com.chartboost.heliumsdk.ad): interstitial callbacks.
package com.chartboost.heliumsdk.ad;

public interface HeliumInterstitialAdListener extends HeliumBannerAdListener {
    void didShow(String placementName, HeliumAdError error);

    void didClose(String placementName, HeliumAdError error);
}
