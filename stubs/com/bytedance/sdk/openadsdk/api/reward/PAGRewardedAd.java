// Stand-in for the Pangle (PAG) SDK: a rewarded ad on the shared inventory.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

import standin.AdInventory;

public class PAGRewardedAd extends PAGAd {
    private PAGRewardedAdInteractionListener listener;

    private PAGRewardedAd(String placementId, double price) {
        super(placementId, price);
    }

    /** Loads the placement's inventory; no fill without a price. */
    public static void loadAd(String placementId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        Double price = AdInventory.price(placementId);
        if (price == null) {
            listener.onError(NO_FILL_CODE, AdInventory.NO_FILL);
            return;
        }
        listener.onAdLoaded(new PAGRewardedAd(placementId, price));
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shown, clicked, the reward earned, then dismissed by the user. */
    public void show(Activity activity) {
        listener.onAdShowed();
        listener.onAdClicked();
        listener.onUserEarnedReward(new PAGRewardItem());
        listener.onAdDismissed();
    }
}
