// Stand-in for the AppLovin MAX SDK: a banner view on the shared inventory.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

/** A tap on the view (performClick) reports a click on the loaded ad. */
public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    listener.onAdClicked(ad);
                }
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** The stand-in neither refreshes nor adapts, so extra parameters change nothing. */
    public void setExtraParameter(String key, String value) {
    }

    public void stopAutoRefresh() {
    }

    public void loadAd() {
        ad = MaxInterstitialAd.fill(adUnitId);
        MaxInterstitialAd.report(adUnitId, ad, listener);
    }

    public void destroy() {
        ad = null;
    }
}
