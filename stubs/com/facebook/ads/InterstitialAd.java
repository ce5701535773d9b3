// Stand-in for the Meta Audience Network SDK: an interstitial on the shared inventory.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    /** Loads the placement from the bid payload; a null listener hears nothing. */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loaded = AdError.fills(placementId, config.bid);
        AdError.report(this, loaded, listener);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the ad once: displayed, impression, clicked, then dismissed by the user. */
    public boolean show() {
        InterstitialAdListener shown = listener;
        loaded = false;
        if (shown != null) {
            shown.onInterstitialDisplayed(this);
            shown.onLoggingImpression(this);
            shown.onAdClicked(this);
            shown.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    /** The load settings, which are their own builder. */
    public class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;
        private String bid;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
