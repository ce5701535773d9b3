// Stand-in for the Pangle (PAG) SDK: an interstitial on the shared inventory.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

import standin.AdInventory;

public class PAGInterstitialAd extends PAGAd {
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd(String placementId, double price) {
        super(placementId, price);
    }

    /** Loads the placement's inventory; no fill without a price. */
    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        Double price = AdInventory.price(placementId);
        if (price == null) {
            listener.onError(NO_FILL_CODE, AdInventory.NO_FILL);
            return;
        }
        listener.onAdLoaded(new PAGInterstitialAd(placementId, price));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown, clicked, then dismissed by the user. */
    public void show(Activity activity) {
        listener.onAdShowed();
        listener.onAdClicked();
        listener.onAdDismissed();
    }
}
