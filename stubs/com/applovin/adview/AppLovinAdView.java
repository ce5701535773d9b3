// Stand-in for the AppLovin SDK: a banner view.
package com.applovin.adview;

import android.content.Context;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;

/**
 * A rendered ad is displayed when the view is attached to a window; a tap on it (performClick)
 * reports a click.
 */
public class AppLovinAdView extends View {
    private AppLovinAd ad;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null && clickListener != null) {
                    clickListener.adClicked(ad);
                }
            }
        });
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void renderAd(AppLovinAd ad) {
        this.ad = ad;
    }

    public void destroy() {
        ad = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null && displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }
}
