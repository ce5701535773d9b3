// Stand-in for the Chartboost Helium SDK (com.chartboost.heliumsdk.ad): banner view.
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;

import standin.AdInventory;

/** Attached to a window a cached banner records its impression; performClick() fires didClick. */
public class HeliumBannerAd extends FrameLayout {
    private final String placementName;
    private final HeliumBannerAdListener listener;
    private boolean cached;

    public HeliumBannerAd(Context context, String placementName, HeliumBannerSize size, HeliumBannerAdListener listener) {
        super(context);
        this.placementName = placementName;
        this.listener = listener;
        setOnClickListener(v -> {
            if (cached) {
                listener.didClick(placementName, null);
            }
        });
    }

    /**
     * Reports the placement's price as the winning bid, and the ad cached after it on the main
     * looper; or a "no fill" cache error at once.
     */
    static boolean cache(String placementName, HeliumBannerAdListener listener) {
        Double price = AdInventory.price(placementName);
        if (price == null) {
            listener.didCache(placementName, new HeliumAdError("NO_FILL", AdInventory.NO_FILL));
            return false;
        }
        HashMap<String, String> winningBidInfo = new HashMap<>();
        winningBidInfo.put("price", String.valueOf(price));
        listener.didReceiveWinningBid(placementName, winningBidInfo);
        new Handler(Looper.getMainLooper()).post(() -> listener.didCache(placementName, null));
        return true;
    }

    public void load() {
        cached = cache(placementName, listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cached) {
            listener.didRecordImpression(placementName);
        }
    }

    public void clearAd() {
        cached = false;
    }

    public void destroy() {
        clearAd();
    }

    public enum HeliumBannerSize { STANDARD }
}
