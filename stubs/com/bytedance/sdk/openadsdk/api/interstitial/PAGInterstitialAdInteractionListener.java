// Stand-in for the Pangle (PAG) SDK: the events of a shown interstitial.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
