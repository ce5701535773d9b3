// Stand-in for the Meta Audience Network SDK: a rewarded video on the shared inventory.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() {
        return new RewardedVideoLoadAdConfig();
    }

    /** Loads the placement, from the bid payload if one is given; a null listener hears nothing. */
    public void loadAd(RewardedVideoLoadAdConfig config) {
        listener = config.listener;
        loaded = AdError.fills(placementId, config.bid);
        AdError.report(this, loaded, listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** A destroyed ad can no longer be shown. */
    public boolean isAdInvalidated() {
        return destroyed;
    }

    /** Shows the video once: impression, clicked, completed, then closed by the user. */
    public boolean show() {
        RewardedVideoAdListener shown = listener;
        loaded = false;
        if (shown != null) {
            shown.onLoggingImpression(this);
            shown.onAdClicked(this);
            shown.onRewardedVideoCompleted();
            shown.onRewardedVideoClosed();
        }
        return true;
    }

    public void destroy() {
        loaded = false;
        destroyed = true;
        listener = null;
    }

    /** The load settings, which are their own builder. */
    public class RewardedVideoLoadAdConfig {
        private RewardedVideoAdListener listener;
        private String bid;

        public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public RewardedVideoLoadAdConfig withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return this;
        }
    }
}
