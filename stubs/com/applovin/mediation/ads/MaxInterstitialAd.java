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
        ad = load(adUnitId, listener);
    }

    /**
     * Loads the ad unit's inventory and tells the listener: the ad's revenue is the eCPM over
     * 1000; without a price it is no fill and null comes back.
     */
    static MaxAd load(String adUnitId, MaxAdListener listener) {
        Double price = AdInventory.price(adUnitId);
        if (price == null) {
            listener.onAdLoadFailed(adUnitId, new MaxError(AdInventory.NO_FILL));
            return null;
        }
        MaxAd ad = new MaxAd(adUnitId, price / 1000);
        listener.onAdLoaded(ad);
        return ad;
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
