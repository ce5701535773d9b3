/*
 * Shows an ad loaded by the inherited loadAd as AppLovin's incentivized interstitial, with this
 * controller as its reward, playback, display and click listener; the inherited adHidden drops the
 * ad, so a hidden ad is not shown again until the next load.
 */
package applovin.controller;

import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

/**
 * Rewarded video controller. It loads like the interstitial and shows the ad as AppLovin's
 * incentivized interstitial; a fully watched video is reported as completed.
 */
public class AppLovinRewardedVideoController extends AppLovinInterstitialController
        implements AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener {
    private static String logTag = "DAU-Bidding-ALRVideoController";

    public AppLovinRewardedVideoController(Context ctx) {
        super(ctx);
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAd");
        // Before a load has answered, or after the ad was hidden, ad is null and nothing is shown
        // or reported.
        if (ad != null) {
            AppLovinIncentivizedInterstitial.create(AppLovinSdk.getInstance(context))
                    .show(ad, context, this, this, this, this);
        }
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        Log.d(logTag, "Rewarded Video Began");
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
        Log.d(logTag, "Rewarded Video Ended " + percentViewed);
        // Only a full view reports completion; a partial view, such as percentViewed 60, reports
        // nothing.
        if (fullyWatched && listener != null) {
            listener.onAdCompleted();
        }
    }

    @Override
    public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> response) {
        // A verified reward is only logged; the listener's onAdRewarded is not called from here.
        Log.d(logTag, "Rewarded Video Reward Verified");
    }
}
