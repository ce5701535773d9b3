/*
 * Fetches a Pangle interstitial during the bidding round and keeps it with its price, then reports
 * it as loaded, shows it and relays its events to an AdEventListener. awaitBidding fills
 * interstitialAd and price and releases the caller's latch, and onBidResult reports the outcome
 * for that ad. loadAd and showAd post to the Activity's UI thread and act only when an ad was
 * kept, so the context must be an Activity.
 */
package app.pangle.controller;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.weltaria.common.utils.TypeUtil;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.common.config.BidConfig;
import adsdk.core.util.AdLog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PangleInterstitialController extends BaseAdController {

    private Context context;
    private double price;
    private AdEventListener callback;
    /**
     * Null after a failed round; loadAd, showAd and onBidResult all test it before use.
     */
    private PAGInterstitialAd interstitialAd;
    private BidConfig config;

    public PangleInterstitialController(Context context, BidConfig bidConfig) {
        this.context = context;
        this.config = bidConfig;
    }

    private void logDebug(String info) {
        String msg = config.platformId + "------" + "Pangle Inter ";
        AdLog.LogDByDebug(msg + "-" + info);
    }

    @Override
    public void reset() {

    }

    @Override
    public void renderBanner(ViewGroup container) {

    }

    @Override
    public void setListener(AdEventListener listener) {
        callback = listener;
    }


    @Override
    public void awaitBidding(final CountDownLatch latch) {
        // The placement id is the second comma-separated value of adIdVals; fewer than two values
        // throws ArrayIndexOutOfBoundsException.
        String placementID = config.adIdVals.split(",")[1];
        price = 0;
        // Cleared before the request so a failed round leaves no ad from the previous one to load,
        // show or notify.
        interstitialAd = null;
        PAGInterstitialAd.loadAd(placementID, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {

            @Override
            public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                // An ad without extra info has no price, so it is not kept and the round ends with
                // price 0.
                if (pagInterstitialAd == null || pagInterstitialAd.getMediaExtraInfo() == null) {
                    logDebug(" onError ad null ");
                    latch.countDown();
                    return;
                }
                interstitialAd = pagInterstitialAd;
                double auctionPrice = TypeUtil.ObjectToDouble(interstitialAd.getMediaExtraInfo().get("price"));
                logDebug("pangle auction success price " + auctionPrice);
                // The "price" entry is scaled by 100, for example 1.5 becomes 150.0.
                price = auctionPrice * 100;
                latch.countDown();
            }

            @Override
            public void onError(int code, String message) {
                logDebug(" onError code " + code + " msg " + message);
                // Every path releases the latch once so the waiting thread continues.
                latch.countDown();
            }
        });
    }

    @Override
    public double getBidPrice() {
        return price;
    }

    @Override
    public void loadAd(Bid bidLoad) {
        logDebug(" loadAd ");
        ((Activity)context).runOnUiThread(new Runnable() {

            public void run() {
                if(callback != null) {
                    callback.onAdRequest();
                }
                // No network request happens here; the result depends only on whether awaitBidding
                // kept an ad.
                if(interstitialAd != null){
                    if (callback != null) {
                        callback.onAdLoaded();
                    }

                    // The listener is attached on the UI thread right after onAdLoaded fires; a
                    // showAd called after loadAd posts to the same thread, so it runs with the
                    // listener in place.
                    interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {

                        @Override
                        public void onAdShowed() {
                            logDebug(" onAdShow ");
                            if (callback != null) {
                                callback.onAdShow();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            logDebug(" onAdVideoBarClick ");
                            if (callback != null) {
                                callback.onAdClick();
                            }
                        }

                        @Override
                        public void onAdDismissed() {
                            logDebug(" onAdClose ");
                            if (callback != null) {
                                callback.onAdClosed();
                            }
                        }
                    });
                } else {
                    if (callback != null) {
                        callback.onAdLoadFailed();
                    }
                }
            }
        });
    }

    @Override
    public void showAd() {
        logDebug(" showAd ");
        ((Activity)context).runOnUiThread(new Runnable() {

            public void run() {
                if(interstitialAd != null){
                    // Nothing happens, and no callback fires, when no ad was kept.
                    interstitialAd.show((Activity) context);
                }
            }
        });
    }

    @Override
    public void onBidResult(boolean isWinner, double bidPrice, int bidWonSecondPrice,
                            Map<String, Object> mapLoss) {
        if (interstitialAd == null) {
            return;
        }

        if (isWinner) {
            // A win is reported with 0 rather than the auction price passed in; a loss passes the
            // caller's price with a fixed reason.
            interstitialAd.win(0d);
        } else {
            interstitialAd.loss(bidPrice, "The bid lost the auction because the bid price was not high enough.", "");
        }
    }
}
