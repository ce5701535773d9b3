/*
 * Wraps a MAX rewarded ad in the bidding controller contract. awaitBidding creates and loads the
 * ad and records its price. loadAd only reports whether that ad is ready, and showAd displays it.
 * The MAX listener set in awaitBidding forwards start, completion, reward, close, click and
 * display-failure events to the AdEventListener given through setListener. The rewardedAd instance
 * and the scaled revenue are shared across calls, so awaitBidding must run and release its latch
 * before loadAd or showAd can find a ready ad. The context must be an Activity, because every
 * UI-thread hop and the ad instance rely on that cast.
 */
package app.bidding.max.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.common.config.AdPlatConfig;
import ads.common.config.BidConfig;

import java.util.concurrent.CountDownLatch;

public class ApplovinRewardedController extends BaseAdController {

    private static String logTag = "DAU-Bidding-MaxRewardedVideoAdController";

    private MaxRewardedAd rewardedAd;

    private Context context;
    private AdEventListener listener;
    private BidConfig config;
    private AdPlatConfig platformInfo;
    /**
     * Last auction revenue scaled by 100000 and read by getBidPrice. It is reset to 0 at the start
     * of each awaitBidding and stays 0 when the load fails.
     */
    private double revenue;

    public ApplovinRewardedController(Context context, BidConfig config, AdPlatConfig platformInfo) {
        this.context = context;
        this.config = config;
        this.platformInfo = platformInfo;
    }

    /**
     * Overwrites platformInfo.platId according to the network that won the MAX auction. Any other
     * network name leaves the previous id untouched, and a null name throws from the string
     * switch.
     */
    private void selectPlatId(String networkName) {
        switch (networkName) {
            case "AppLovin":
                platformInfo.platId = 859;
                break;
            case "APPLOVIN_EXCHANGE":
                platformInfo.platId = 871;
                break;
        }
    }

    @Override
    public double getBidPrice() {
        return revenue;
    }

    /**
     * Makes no network request, because the ad was already fetched in awaitBidding. On the UI
     * thread it only turns that ad's readiness into an onAdLoaded or onAdLoadFailed event, after
     * onAdRequest has been sent.
     */
    @Override
    public void loadAd(Bid bidObj) {
        Log.d(logTag," loadAd ");

        if (listener != null){
            listener.onAdRequest();
        }

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(rewardedAd != null && rewardedAd.isReady()) {
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }else {
                    if (listener != null){
                        listener.onAdLoadFailed();
                    }
                }
            }
        });
    }

    /**
     * Takes the first comma-separated id as the ad unit and loads a new ad for it. The latch is
     * counted down once, in either onAdLoaded or onAdLoadFailed, so a caller waiting on it resumes
     * after either outcome.
     */
    @Override
    public void awaitBidding(final CountDownLatch latch) {
        revenue = 0.0;
        String[] strs= config.adIdVals.split(",");
        final String adUnitId = strs[0];

        // Any ad from an earlier round is destroyed first, so each round starts from a fresh
        // instance whose listener holds this round's latch.
        if (rewardedAd != null){
            rewardedAd.destroy();
            rewardedAd = null;
        }
        rewardedAd = MaxRewardedAd.getInstance( adUnitId, (Activity)context );
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                Log.d(logTag," onRewardedVideoStarted ");
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                Log.d(logTag," onRewardedVideoCompleted ");
                if (listener != null) {
                    listener.onAdCompleted();
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                Log.d(logTag," onUserRewarded ");
                if (listener != null) {
                    // The reward is reported with an empty string, and the MaxReward details are
                    // not passed on.
                    listener.onAdRewarded("");
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d(logTag," onAdLoaded ");
                if (ad == null){
                    latch.countDown(); // 广告请求出错，通知广告请求汇报
                    return;
                }
                String revenuePrecision = ad.getRevenuePrecision();
                double price = ad.getRevenue();
                String networkName = ad.getNetworkName();
                Log.d(logTag, "Max auction success price "+price+" network "+networkName+ " getRevenuePrecision "+revenuePrecision);

                // The bid price is the revenue scaled by 100000, so a revenue of 0.0125 gives
                // 1250.
                revenue = price * 100000;
                selectPlatId(networkName);

                // Counted down only after revenue and platId are set, so the waiting side reads
                // the final values.
                latch.countDown();

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d(logTag," onAdLoadFailed "+error.getMessage());
                // Clearing the failed instance makes a later loadAd report a load failure and
                // makes showAd do nothing.
                if (rewardedAd!= null){
                    rewardedAd.destroy();
                    rewardedAd = null;
                }
                latch.countDown(); // 广告请求出错，通知广告请求汇报
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d(logTag," onAdDisplayed ");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                Log.d(logTag," onAdHidden ");
                if (listener != null){
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                Log.d(logTag," onAdClicked ");
                if (listener != null){
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.d(logTag," onAdDisplayFailed ");
                if (listener != null) {
                    listener.onAdShowFailed(error.getMessage());
                }

            }

        });
        rewardedAd.loadAd();

    }

    @Override
    public void setListener(AdEventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void renderBanner(ViewGroup viewGroup) {
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAdView ");

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only when the ad loaded in awaitBidding is still ready; otherwise the call
                // has no effect.
                if (rewardedAd != null && rewardedAd.isReady()){
                    rewardedAd.showAd();
                }
            }
        });
    }

    @Override
    public void reset() {

    }
}
