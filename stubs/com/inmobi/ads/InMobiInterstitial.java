// Stand-in for the InMobi SDK: an interstitial or rewarded ad on the shared inventory.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

import standin.AdInventory;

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
        return new PreloadManager() {
            @Override
            public void preload() {
                AdMetaInfo fetched = AdMetaInfo.fetch(placementId);
                if (fetched == null) {
                    listener.onAdFetchFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(AdInventory.NO_FILL));
                    return;
                }
                listener.onAdFetchSuccessful(InMobiInterstitial.this, fetched);
            }

            @Override
            public void load() {
                info = AdMetaInfo.fetch(placementId);
                if (info == null) {
                    listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(AdInventory.NO_FILL));
                    return;
                }
                listener.onAdLoadSucceeded(InMobiInterstitial.this, info);
            }
        };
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
