/*
 * Fetches a Pangle rewarded video during the bidding round and keeps it with its price, then
 * reports it as loaded, shows it and relays its events, including the reward, to an
 * AdEventListener. awaitBidding fills rewardedAd and price and releases the caller's latch, and
 * onBidResult reports the outcome for that ad. loadAd and showAd post to the Activity's UI thread
 * and act only when an ad is held, so the context must be an Activity.
 */
package app.pangle.controller;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.weltaria.common.utils.TypeUtil;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.common.config.BidConfig;
import adsdk.core.util.AdLog;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PangleRewardedVideoController extends BaseAdController {

    /**
     * Null after a failed round; loadAd, showAd and onBidResult all test it before use.
     */
    private PAGRewardedAd rewardedAd;
    private Context context;
    private double price;
    private AdEventListener callback;
    private BidConfig config;
    public PangleRewardedVideoController(Context context, BidConfig bidConfig) {
        this.context = context;
        this.config = bidConfig;
    }

    private void logDebug(String info) {
        String msg = config.platformId + "------" + "Pangle Video ";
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
        // The placement id is the second comma-separated value; fewer than two values throws
        // ArrayIndexOutOfBoundsException.
        String placementID = config.adIdVals.split(",")[1];
        price = 0;
        // Cleared before the request so an error leaves no ad from the previous round.
        rewardedAd = null;
        PAGRewardedAd.loadAd(placementID, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(PAGRewardedAd pagRewardedAd) {
                // The ad is kept before its extra info is checked, so an ad without extra info
                // stays held with price 0 and loadAd still reports it loaded.
                rewardedAd = pagRewardedAd;
                logDebug(" onRewardVideoAdLoad ");
                if (rewardedAd == null || rewardedAd.getMediaExtraInfo() == null) {
                    latch.countDown();
                } else {
                    double auctionPrice = TypeUtil.ObjectToDouble(rewardedAd.getMediaExtraInfo().get("price"));
                    logDebug("pangle auction success price " + auctionPrice);
                    // The "price" entry is scaled by 100, for example 0.3 becomes 30.0.
                    price = auctionPrice * 100;
                    latch.countDown();
                }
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
                // The result depends only on whether awaitBidding kept an ad; no request is made
                // here.
                if(rewardedAd != null){
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                    rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {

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

                        @Override
                        public void onUserEarnedReward(PAGRewardItem pagRewardItem) {
                            logDebug(" onVideoComplete ");
                            if (callback != null) {
                                // Completion is reported before the reward, and the reward is
                                // passed as an empty string whatever the reward item holds.
                                callback.onAdCompleted();
                                callback.onAdRewarded("");
                            }
                        }

                        // A failed reward is not passed on to the listener.
                        @Override
                        public void onUserEarnedRewardFail(int i, String s) {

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
                if(rewardedAd != null){
                       // Nothing happens, and no callback fires, when no ad is held.
                       rewardedAd.show((Activity) context);
                }
            }
        });
    }

    @Override
    public void onBidResult(boolean isWinner, double bidPrice, int bidWonSecondPrice,
                            Map<String, Object> mapLoss) {
        if (rewardedAd == null) {
            return;
        }

        if (isWinner) {
            // A win is reported with 0 rather than the auction price; a loss passes the caller's
            // price with a fixed reason.
            rewardedAd.win(0d);
        } else {
            rewardedAd.loss(bidPrice, "The bid lost the auction because the bid price was not high enough.", "");
        }
    }
}
