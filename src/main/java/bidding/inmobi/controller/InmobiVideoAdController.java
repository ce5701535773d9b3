/*
 * Handles the video format with an InMobi interstitial, following the same path as the
 * interstitial controller. awaitBidding creates and preloads the interstitial on the UI thread;
 * its fetch callbacks store the scaled bid and release the latch. loadAd and showAd then use the
 * same instance. It also reports reward unlocks to the listener as completion and display failures
 * as show failures. reset and renderBanner are no-ops.
 */
package bidding.inmobi.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import ads.common.config.BidConfig;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.bidding.sdk.logging.Logger;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class InmobiVideoAdController extends BaseAdController {
    private static String tag = "DAU-Bidding-InmobiVideoAdController";
    private Context context;
    private BidConfig bidConfig;
    private AdEventListener listener;
    /**
     * Bid from the last fetch multiplied by 100. It is 0 while no fetch has succeeded since the
     * last awaitBidding.
     */
    private double bidPrice;

    InMobiInterstitial interstitial;
    public InmobiVideoAdController(Context mContext, BidConfig config){
        this.context = mContext;
        this.bidConfig = config;
    }

    @Override
    public void reset() {

    }

    @Override
    public void renderBanner(ViewGroup viewGroup) {

    }

    @Override
    public double getBidPrice() {
        return bidPrice;
    }

    @Override
    public void loadAd(Bid bid) {
        Log.d(tag," loadAd ");
        // onAdRequest fires before the load is queued, even if awaitBidding never created an
        // interstitial.
        if(listener != null)
            listener.onAdRequest();

        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(interstitial != null){
                    interstitial.getPreloadManager().load();
                }
            }
        });
    }

    @Override
    public void awaitBidding(CountDownLatch latch) {

        // Fewer than two comma-separated parts, or a non-numeric second part, throws here and the
        // latch is never counted down.
        Long placementId = Long.parseLong(bidConfig.adIdVals.split(",")[1]);
        // Cleared first so a failed fetch cannot leave the previous auction's price in place.
        bidPrice = 0;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new interstitial replaces any earlier one on each call. The callbacks read the
                // listener field when events fire, not when it is created.
                interstitial = new InMobiInterstitial(context, placementId, new InterstitialAdEventListener() {
                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        Logger.log(tag," onAdDismissed ");
                        if(listener != null)
                            listener.onAdClosed();
                    }

                    @Override
                    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        Logger.log(tag," onAdDisplayFailed ");
                        // The show failure is passed on with an empty message, because this
                        // callback provides no details.
                        if(listener != null)
                            listener.onAdShowFailed("");
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        Logger.log(tag," onAdDisplayed ");
                        if(listener != null){
                            listener.onAdShow();
                        }
                    }



                    @Override
                    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        Logger.log(tag," onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
                        // Failure releases the latch just as success does, with bidPrice left at
                        // 0.
                        latch.countDown();
                    }

                    @Override
                    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        Logger.log(tag," onRewardsUnlocked ");
                        // An unlocked reward is reported as onAdCompleted. There is no separate
                        // reward event on the listener.
                        if(listener != null)
                            listener.onAdCompleted();
                    }


                    @Override
                    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        Logger.log(tag," onAdClicked ");
                        if(listener != null)
                            listener.onAdClick();
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        Logger.log(tag," onAdFetchSuccessful ");
                        double price = adMetaInfo.getBid();
                        Logger.log(tag,"inmobi auction success price " + price);
                        // For example, a bid of 2.5 is stored as 250.0 before countDown releases
                        // the latch.
                        bidPrice = price * 100;
                        latch.countDown();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        // Load results reach only the listener. The latch was already settled by
                        // the fetch callbacks.
                        Logger.log(tag," onAdLoadFailed ");
                        if(listener != null){
                            listener.onAdLoadFailed();
                        }
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        Logger.log(tag," onAdLoadSucceeded ");
                        if(listener != null){
                            listener.onAdLoaded();
                        }

                    }
                });
                interstitial.getPreloadManager().preload();
            }
        });



    }

    @Override
    public void setListener(AdEventListener adEventListener) {
        this.listener = adEventListener;
    }

    @Override
    public void showAd() {
        Log.d(tag," showAd ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing is skipped with no callback when the interstitial is missing or not
                // ready. onAdShowFailed comes only from the SDK's display-failed event.
                if (interstitial != null && interstitial.isReady()) {
                    interstitial.show();
                }
            }
        });
    }
}
