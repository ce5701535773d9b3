// Stand-in for the AppLovin SDK: a rewarded ad shown full screen.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {

    private AppLovinIncentivizedInterstitial() {
    }

    public static AppLovinIncentivizedInterstitial create(AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial();
    }

    /** Shows the ad: displayed, video started, clicked, video watched to the end, reward verified, hidden. */
    public void show(AppLovinAd ad, Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener videoListener, AppLovinAdDisplayListener displayListener,
                     AppLovinAdClickListener clickListener) {
        displayListener.adDisplayed(ad);
        videoListener.videoPlaybackBegan(ad);
        clickListener.adClicked(ad);
        videoListener.videoPlaybackEnded(ad, 100, true);
        rewardListener.userRewardVerified(ad, new HashMap<>());
        displayListener.adHidden(ad);
    }
}
