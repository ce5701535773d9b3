/*
 * Runs a HyBid interstitial through the bidding cycle. awaitBidding creates and loads an
 * HyBidInterstitialAd on the UI thread, records its bid price and counts the caller's latch down
 * on load or on failure. loadAd and showAd then act only when the ad reports isReady. Display,
 * click and dismissal events go to the listener held at the time each one fires. reset and
 * renderBanner do nothing, so the ad object is kept until the next awaitBidding replaces it.
 */
package ads.hybid.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import ad.base.AdEventListener;
import ad.base.BaseAdController;

import ads.bidding.Bid;

import ads.bidding.sdk.logging.Logger;

import ads.common.config.BidConfig;

import java.util.concurrent.CountDownLatch;

import net.pubnative.lite.sdk.interstitial.HyBidInterstitialAd;

public class InterstitialAdController extends BaseAdController {

    private static String logTag = "DAU-Bidding-HybidInterstitialAdController";
    private HyBidInterstitialAd interstitialAd;

    private AdEventListener listener;
    static String getTag() {
        return logTag;
    }
    public InterstitialAdController(Context context, BidConfig config) {
        this.context = context;
        this.config = config;
    }
    private Context context;
    private BidConfig config;
    private double bidPrice;
    @Override
    public void awaitBidding(CountDownLatch latch) {

        // Takes the zone id after the comma; without a comma this throws before any UI work is
        // queued.
        String adId = this.config.adIdVals.split(",")[1];
        // Cleared so that a failed load, or one with no positive points, leaves the price at 0.
        bidPrice = 0.0;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The callbacks read the interstitialAd and listener fields only when they fire,
                // so a listener set after bidding still gets show, click and close events.
                interstitialAd = new HyBidInterstitialAd(context, adId, new HyBidInterstitialAd.Listener() {
                    @Override
                    public void onInterstitialDismissed() {
                        Logger.log(getTag(), " onInterstitialDismissed ");
                        if (listener != null) {
                            listener.onAdClosed();
                        }
                    }

                    @Override
                    public void onInterstitialLoaded() {
                        Integer point = interstitialAd.getBidPoints();
                        Log.d(logTag, " onAdLoaded point " + point);
                        if (point > 0) {
                            // bid points are thousandths of the price; the stored price is scaled by 100
                            double auctionPrice = point / 1000.0;
                            Log.d(logTag, "hybid auction success price " + auctionPrice);
                            // For example, 1200 points give 1.2 and a bidPrice of 120.0. Because
                            // the write comes before countDown, the thread released from the latch
                            // sees it.
                            bidPrice = auctionPrice * 100;
                        }

                        latch.countDown();
                    }

                    @Override
                    public void onInterstitialLoadFailed(Throwable error) {
                        Logger.log(getTag(), " onAdLoadFailed " + error.getMessage());
                        // The latch is released on failure too, so a failed load ends the wait
                        // just as a successful one does.
                        latch.countDown();
                    }

                    @Override
                    public void onInterstitialImpression() {
                        Logger.log(getTag(), " onInterstitialImpression ");
                        if (listener != null) {
                            listener.onAdShow();
                        }

                    }

                    @Override
                    public void onInterstitialClick() {
                        Logger.log(getTag(), " onInterstitialClick ");
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                // The load starts only after the field holds the ad, so the loaded callback can
                // read the bid points from interstitialAd.
                interstitialAd.load();
            }
        });
    }

    @Override
    public double getBidPrice() {
        return bidPrice;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(Bid bid) {

        Log.d(logTag, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the banner, the SDK must report the ad ready, not just have an object;
                // otherwise the listener gets onAdLoadFailed.
                if (null != interstitialAd && interstitialAd.isReady()) {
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
    public void showAd() {
        Log.d(logTag, " showAd ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If the ad is missing or not ready, the call is dropped and the listener gets no
                // event.
                if (null != interstitialAd && interstitialAd.isReady()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    public void reset() {

    }

    @Override
    public void renderBanner(ViewGroup container) {

    }

}
