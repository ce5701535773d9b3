// Stand-in for the InMobi SDK: an interstitial or rewarded ad on the shared inventory.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    /** The loaded ad, until it is shown. */
    private AdMetaInfo info;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** preload fetches the placement's inventory with its bid; load then loads that ad. */
    public PreloadManager getPreloadManager() {
        return new InventoryPreloadManager<>(this, placementId, listener, loaded -> info = loaded);
    }

    public boolean isReady() {
        return info != null;
    }

    /** Shows the ad once: displayed, clicked, rewards unlocked, then dismissed by the user. */
    public void show() {
        AdMetaInfo shown = info;
        info = null;
        listener.onAdDisplayed(this, shown);
        listener.onAdClicked(this, new HashMap<Object, Object>());
        listener.onRewardsUnlocked(this, new HashMap<Object, Object>());
        listener.onAdDismissed(this);
    }
}
