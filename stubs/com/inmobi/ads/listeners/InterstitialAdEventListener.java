// Stand-in for the InMobi SDK: the events of an interstitial or rewarded ad.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public abstract class InterstitialAdEventListener extends PreloadListener<InMobiInterstitial> {
    public void onAdDismissed(InMobiInterstitial ad) {
    }

    public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {
    }

    public void onAdDisplayFailed(InMobiInterstitial ad) {
    }

    public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) {
    }

    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {
    }
}
