// Stand-in for the Google Mobile Ads SDK: a banner view on the shared inventory.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;

import standin.AdInventory;

/**
 * AdMob serves every ad itself. A loaded banner counts its impression when it is attached to a
 * window; a tap on it (performClick) clicks and opens the ad, and closes it as the user returns.
 */
public class AdView extends View {
    /** The error code of a load with no fill. */
    private static final int NO_FILL_CODE = 3;

    private String adUnitId;
    private AdListener listener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (responseInfo != null) {
                    listener.onAdClicked();
                    listener.onAdOpened();
                    listener.onAdClosed();
                }
            }
        });
    }

    /** The stand-in banner fits any size, so the size is not kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad unit's inventory; no fill without a price. */
    public void loadAd(AdRequest request) {
        responseInfo = AdInventory.price(adUnitId) == null ? null : new ResponseInfo(AdMobAdapter.class.getName());
        if (responseInfo == null) {
            listener.onAdFailedToLoad(new LoadAdError(NO_FILL_CODE, AdInventory.NO_FILL));
        } else {
            listener.onAdLoaded();
        }
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (responseInfo != null) {
            listener.onAdImpression();
        }
    }
}
