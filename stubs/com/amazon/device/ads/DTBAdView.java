// Stand-in for the Amazon Publisher Services SDK (com.amazon.device.ads): banner view.
package com.amazon.device.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.AdInventory;

/** Attached to a window a fetched banner fires its impression; performClick() fires clicked then open. */
public class DTBAdView extends FrameLayout {
    private final DTBAdBannerListener listener;
    private boolean fetched;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> {
            listener.onAdClicked(v);
            listener.onAdOpen(v);
        });
    }

    /** Loads the ad of a won bid, whose bid info names its slot: loaded, or failed with no fill. */
    static boolean fetch(String bidInfo, DTBAdBannerListener listener, View view) {
        boolean filled = AdInventory.price(bidInfo) != null;
        if (filled) {
            listener.onAdLoaded(view);
        } else {
            listener.onAdFailed(view);
        }
        return filled;
    }

    public void fetchAd(String bidInfo) {
        fetched = fetch(bidInfo, listener, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (fetched) {
            listener.onImpressionFired(this);
        }
    }
}
