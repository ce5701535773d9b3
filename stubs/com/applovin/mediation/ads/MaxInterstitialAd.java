// Stand-in for the AppLovin MAX SDK: a full-screen interstitial on the shared inventory.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.AdInventory;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    /** The loaded ad, until it is shown or destroyed. */
    MaxAd ad;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad = fill(adUnitId);
        report(adUnitId, ad, listener);
    }

    /** The ad unit's inventory as an ad whose revenue is the eCPM over 1000; null is no fill. */
    static MaxAd fill(String adUnitId) {
        Double price = AdInventory.price(adUnitId);
        return price == null ? null : new MaxAd(adUnitId, price / 1000);
    }

    static void report(String adUnitId, MaxAd ad, MaxAdListener listener) {
        if (ad == null) {
            listener.onAdLoadFailed(adUnitId, new MaxError(AdInventory.NO_FILL));
        } else {
            listener.onAdLoaded(ad);
        }
    }

    public boolean isReady() {
        return ad != null;
    }

    /** Shows the ad once: displayed, clicked, then hidden when the user closes it. */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        listener.onAdDisplayed(shown);
        listener.onAdClicked(shown);
        listener.onAdHidden(shown);
    }

    public void destroy() {
        ad = null;
    }
}
