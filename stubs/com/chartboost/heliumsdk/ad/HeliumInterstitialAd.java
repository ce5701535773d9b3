// Stand-in for the Chartboost Helium SDK (com.chartboost.heliumsdk.ad): interstitial.
package com.chartboost.heliumsdk.ad;

import standin.AdInventory;

/** show() of a cached ad fires show, impression, click and close; of any other a show error. */
public class HeliumInterstitialAd {
    final String placementName;
    private final HeliumInterstitialAdListener listener;
    private boolean cached;

    public HeliumInterstitialAd(String placementName, HeliumInterstitialAdListener listener) {
        this.placementName = placementName;
        this.listener = listener;
    }

    public void load() {
        cached = HeliumBannerAd.cache(placementName, listener);
    }

    public void show() {
        if (!cached) {
            listener.didShow(placementName, new HeliumAdError("NO_FILL", AdInventory.NO_FILL));
            return;
        }
        cached = false;
        listener.didShow(placementName, null);
        listener.didRecordImpression(placementName);
        listener.didClick(placementName, null);
        reward();
        listener.didClose(placementName, null);
    }

    void reward() {
    }

    public void clearLoaded() {
        cached = false;
    }

    public void destroy() {
        clearLoaded();
    }
}
