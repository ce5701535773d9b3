// Stand-in for the HyBid SDK (net.pubnative.lite.sdk.rewarded): rewarded ad.
package net.pubnative.lite.sdk.rewarded;

import android.content.Context;

import net.pubnative.lite.sdk.HyBidFullscreenAd;

/** show() fires opened, click, reward and closed. */
public class HyBidRewardedAd extends HyBidFullscreenAd {
    private final Listener listener;

    public HyBidRewardedAd(Context context, String zoneId, Listener listener) {
        super(zoneId);
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onRewardedLoaded();
    }

    @Override
    protected void loadFailed(Throwable error) {
        listener.onRewardedLoadFailed(error);
    }

    /**
     * Nothing is shown and the reward is unconditional; the real ad grants it only after playback.
     */
    @Override
    protected void shown() {
        listener.onRewardedOpened();
        listener.onRewardedClick();
        listener.onReward();
        listener.onRewardedClosed();
    }

    public interface Listener {
        void onRewardedLoaded();

        void onRewardedLoadFailed(Throwable error);

        void onRewardedOpened();

        void onRewardedClick();

        void onReward();

        void onRewardedClosed();
    }
}
