// Stand-in for the HyBid SDK (net.pubnative.lite.sdk.interstitial): interstitial.
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;

import net.pubnative.lite.sdk.HyBidFullscreenAd;

/** show() fires impression, click and dismissed. */
public class HyBidInterstitialAd extends HyBidFullscreenAd {
    private final Listener listener;

    public HyBidInterstitialAd(Context context, String zoneId, Listener listener) {
        super(zoneId);
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onInterstitialLoaded();
    }

    @Override
    protected void loadFailed(Throwable error) {
        listener.onInterstitialLoadFailed(error);
    }

    /**
     * Nothing is shown; the real ad goes full screen, and click and dismissal follow user action.
     */
    @Override
    protected void shown() {
        listener.onInterstitialImpression();
        listener.onInterstitialClick();
        listener.onInterstitialDismissed();
    }

    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }
}
