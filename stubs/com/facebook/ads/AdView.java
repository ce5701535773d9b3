// Stand-in for the Meta Audience Network SDK: a banner view on the shared inventory.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * A loaded banner logs its impression when it is attached to a window; a tap on it
 * (performClick) reports a click.
 */
public class AdView extends View implements Ad {
    private final String placementId;
    private final String bidPayload;
    private AdListener listener;
    private boolean loaded;

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        this.placementId = placementId;
        this.bidPayload = bidPayload;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) {
                    listener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /** Loads the placement from the bid payload; a null listener hears nothing. */
    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        loaded = AdError.fills(placementId, config.bid);
        AdError.report(this, loaded, listener);
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    /** The load settings, which are their own builder; the bid is the view's payload unless given. */
    public class AdViewLoadConfig {
        private AdListener listener;
        private String bid = bidPayload;

        public AdViewLoadConfig withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
