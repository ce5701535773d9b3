// Stand-in for the AppLovin SDK: the dialog an interstitial is shown in.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /** Shows the ad: displayed, clicked by the user, then hidden. */
    public void showAndRender(AppLovinAd ad) {
        if (displayListener != null) {
            displayListener.adDisplayed(ad);
        }
        if (clickListener != null) {
            clickListener.adClicked(ad);
        }
        if (displayListener != null) {
            displayListener.adHidden(ad);
        }
    }
}
