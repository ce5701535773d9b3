/*
 * Runs a MAX interstitial as a bidding participant. awaitBidding replaces any previous
 * MaxInterstitialAd and loads a new one. On success it stores the revenue scaled by 100000 and
 * records the winning network in the shared platform config, and on success or failure it counts
 * the latch down. loadAd then reports loaded only if that ad is still present and ready, showAd
 * displays it on the UI thread, and display, hide, click and display-failure callbacks go to the
 * AdEventListener. The context must be an Activity, since loading and showing cast it.
 */
package app.bidding.max.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.common.config.AdPlatConfig;
import ads.common.config.BidConfig;

import java.util.concurrent.CountDownLatch;

public class MaxInterstitialController extends BaseAdController {
    private static String TAG = "DAU-Bidding-MaxInterstitialAdController";
    private BidConfig bidConfig;
    private MaxInterstitialAd interstitialAd;
    private Context context;
    private double revenue;
    private AdEventListener listener;
    /**
     * This is the adapter's own AdPlatConfig, so a platId written here is seen by the adapter.
     */
    private AdPlatConfig platConfig;

    static String getTag() {
        return TAG;
    }

    public MaxInterstitialController(Context context, BidConfig bidConfig, AdPlatConfig platConfig) {
        this.context = context;
        this.bidConfig = bidConfig;
        this.platConfig = platConfig;
    }

    // Records which platform won the auction
    private void setPlatIdByNetwork(String networkName) {
        // Network names other than the two listed leave platId unchanged.
        switch (networkName) {
            case "AppLovin":
                platConfig.platId = 859;
                break;
            case "APPLOVIN_EXCHANGE":
                platConfig.platId = 871;
                break;
            default:
                break;
        }
    }

    @Override
    public double getBidPrice() {
        return revenue;
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(TAG, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }
        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No load happens here; the answer reflects the ad left by awaitBidding, so
                // calling loadAd without a prior auction always reports failure.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                } else {
                    if (listener != null) {
                        listener.onAdLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void awaitBidding(CountDownLatch countDownLatch) {
        // Reset so that a failed auction bids 0.0 rather than the last price.
        revenue = 0.0;
        String[] strs = bidConfig.adIdVals.split(",");
        String adUnitId = strs[0];

        // Any ad from an earlier auction is destroyed first, so each auction owns exactly one
        // MaxInterstitialAd.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new MaxInterstitialAd(adUnitId, (Activity)this.context);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                Log.d(getTag(), " onAdLoaded ");
                if (ad == null) {
                    countDownLatch.countDown();
                    return;
                }
                String revenuePrecision = ad.getRevenuePrecision();
                double price = ad.getRevenue();
                String networkName = ad.getNetworkName();
                Log.d(getTag(), "Max auction success price " + price + " network " + networkName + " getRevenuePrecision " + revenuePrecision);
                // Uses the same scale as the banner: e.g. a revenue of 0.002 becomes 200.0, which
                // is what getBidPrice returns.
                revenue = price * 100000;
                setPlatIdByNetwork(networkName);
                countDownLatch.countDown();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.d(getTag(), " onAdLoadFailed " + error.getMessage());

                // Clearing the ad makes the following loadAd and showAd treat this auction as
                // lost.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                countDownLatch.countDown();
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                Log.d(getTag(), " onAdClicked ");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                Log.d(getTag(), " onAdShow ");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                Log.d(getTag(), " onAdHidden ");
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                Log.d(getTag(), " onAdDisplayFailed ");
                if (listener != null) {
                    // The error message is forwarded, where the ironSource controllers send a
                    // demand source id.
                    listener.onAdShowFailed(error.getMessage());
                }
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void setListener(AdEventListener adEventListener) {
        listener = adEventListener;
    }

    /**
     * Does nothing; the ad is released only at the start of the next awaitBidding or on a load
     * failure.
     */
    @Override
    public void reset() {

    }

    @Override
    public void renderBanner(ViewGroup bannerAdContainer) {

    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAdView ");
        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing or not-ready ad is skipped silently, with no show-failed event.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });
    }
}
