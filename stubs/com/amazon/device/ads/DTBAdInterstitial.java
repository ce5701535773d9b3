// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads): interstitial.
package com.amazon.device.ads;

import android.content.Context;

/** show() of a fetched ad fires open, impression, clicked, left application and closed. */
public class DTBAdInterstitial {
    private final DTBAdInterstitialListener listener;
    private boolean fetched;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        fetched = DTBAdView.fetch(bidInfo, listener, null);
    }

    public void show() {
        if (!fetched) {
            return;
        }
        fetched = false;
        listener.onAdOpen(null);
        listener.onImpressionFired(null);
        listener.onAdClicked(null);
        listener.onAdLeftApplication(null);
        listener.onAdClosed(null);
    }
}
