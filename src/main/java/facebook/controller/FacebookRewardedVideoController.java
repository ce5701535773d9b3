/*
 * Loads and shows a Facebook rewarded video for a bid, keeping at most one ad in its field. loadAd
 * runs on the calling thread, releases any earlier ad and registers this controller as the SDK
 * listener. showAd plays the video only after it has loaded. Completion and closing are reported
 * separately to the AdEventListener, and closing releases the ad.
 */
package facebook.controller;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;

public class FacebookRewardedVideoController extends BaseAdController implements RewardedVideoAdListener {
    private static String logTag = "DAU-Bidding-FBRVideoController";

    @Nullable
    private RewardedVideoAd rewardedAd;
    private Context context;
    private AdEventListener listener;

    public FacebookRewardedVideoController(Context ctx) {
        this.context = ctx;
    }

    private void destroyAd() {
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    /**
     * Does nothing; the ad is released only by a new loadAd or when the video closes.
     */
    @Override
    public void reset() {
    }

    @Override
    public void renderBanner(ViewGroup container) {
    }

    @Override
    public void loadAd(final Bid bid) {
        Log.d(logTag, " loadAd");
        if (listener != null) {
            listener.onAdRequest();
        }
        // Releases the previous ad before the field is overwritten.
        destroyAd();
        rewardedAd = new RewardedVideoAd(context, bid.getPlacementId());
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedAd.buildLoadAdConfig()
                .withAdListener(this)
                .withBid(bid.getPayload())
                .build();
        rewardedAd.loadAd(loadAdConfig);

    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAd");
        // Nothing happens if the ad is missing, still loading, or already closed.
        if (rewardedAd != null && rewardedAd.isAdLoaded()) {
            rewardedAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(logTag, "Rewarded Video Clicked");
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(logTag, "Ad Loaded");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(logTag, "Rewarded Video failed to load: " + adError.getErrorMessage());
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(logTag, "Rewarded Video impression logged!");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        // Destroyed before onAdClosed, so showing again needs a fresh loadAd.
        destroyAd();
        Log.d(logTag, "Rewarded Video Closed");
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d(logTag, "Rewarded Video Completed");

        if (listener != null) {
            listener.onAdCompleted();
        }
    }
}
