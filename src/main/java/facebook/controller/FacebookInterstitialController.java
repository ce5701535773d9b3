/*
 * Loads and shows a Facebook interstitial for a bid, keeping at most one ad in its field. loadAd
 * runs on the calling thread, releases any earlier ad and registers this controller as the SDK
 * listener. showAd acts only once the ad has loaded, and dismissal destroys it. SDK callbacks are
 * forwarded to the AdEventListener.
 */
package facebook.controller;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;

public class FacebookInterstitialController extends BaseAdController implements InterstitialAdListener {
    private static String logTag = "DAU-Bidding-FBInterstController";

    private Context context;
    @Nullable
    private InterstitialAd interstitialAd;
    private AdEventListener listener;

    public FacebookInterstitialController(Context ctx) {
        this.context = ctx;
    }

    private void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    /**
     * Does nothing; the ad is released only by a new loadAd or by dismissal.
     */
    @Override
    public void reset() {
    }

    @Override
    public void renderBanner(ViewGroup container) {
    }

    @Override
    public void loadAd(final Bid bid) {
        Log.d(logTag, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }
        // Releases the previous ad before the field is overwritten by the new one.
        destroyAd();
        interstitialAd = new InterstitialAd(context, bid.getPlacementId());
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                .withAdListener(this)
                .withBid(bid.getPayload())
                .build();
        interstitialAd.loadAd(loadAdConfig);
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAd ");

        // Does nothing if no load was started, the load has not finished, or the ad was already
        // dismissed.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(logTag, "Interstitial Clicked");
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
        Log.e(logTag, "Interstitial failed to load: " + adError.getErrorMessage());
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Destroyed before notifying, so a showAd call made from onAdClosed finds no ad and needs
        // a fresh loadAd.
        destroyAd();
        Log.d(logTag, "Interstitial Dismissed");
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.d(logTag, "Interstitial Displayed");
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(logTag, "Interstitial impression logged!");
    }
}
