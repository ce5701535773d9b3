// Stand-in for the Pangle (PAG) SDK: a banner on the shared inventory.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.PAGAd;

import standin.AdInventory;

/**
 * The banner view reports its showing when it is attached to a window, and a click when it is
 * tapped (performClick). Loads need the SDK started (PAGSdk.init), which gives the view its context.
 */
public class PAGBannerAd extends PAGAd {
    private final View bannerView;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(String placementId, double price) {
        super(placementId, price);
        bannerView = new View(sdkContext()) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdShowed();
                }
            }
        };
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
    }

    /** Loads the placement's inventory; no fill without a price. */
    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        Double price = AdInventory.price(placementId);
        if (price == null) {
            listener.onError(NO_FILL_CODE, AdInventory.NO_FILL);
            return;
        }
        listener.onAdLoaded(new PAGBannerAd(placementId, price));
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
