// Stand-in for the AppLovin MAX SDK: a rewarded ad on the shared inventory.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    /** A fresh ad each call, so one destroyed in an earlier round can be fetched again. */
    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        super.setListener(listener);
        this.listener = listener;
    }

    /** Shows the ad once: displayed, video started, clicked, video completed, rewarded, hidden. */
    @Override
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        listener.onAdDisplayed(shown);
        listener.onRewardedVideoStarted(shown);
        listener.onAdClicked(shown);
        listener.onRewardedVideoCompleted(shown);
        listener.onUserRewarded(shown, new MaxReward());
        listener.onAdHidden(shown);
    }
}
