/*
 * Runs a bidding round for a rewarded video placement and shows the winner on request.
 * awaitBidding clears the last round's price and error, destroys any previous HeliumRewardedAd and
 * loads a new one; its callbacks store the winning price and cache error and release the caller's
 * latch. loadAd reports the stored result to the AdEventListener, showAd plays the ad on the UI
 * thread, and show, click, reward and close callbacks are forwarded as listener events. reset and
 * renderBanner do nothing for this format.
 */
package app.ads.chartboost.bidding;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumRewardedAd;
import com.chartboost.heliumsdk.ad.HeliumRewardedAdListener;
import com.weltaria.common.utils.TypeUtil;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;

public class ChartboostRewardedVideoAdController extends BaseAdController {
    private static String TAG = "DAU-Bidding-" + ChartboostRewardedVideoAdController.class.getSimpleName();

    private AdEventListener listener;
    private HeliumRewardedAd rewardedAd;

    /**
     * Must be an Activity, because showAd casts it to post the show call to the UI thread.
     */
    private Context context;
    /**
     * Winning bid in cents; stays 0 when no winning bid arrives in the round.
     */
    private double ecpm;
    private String placementId;
    private HeliumAdError error;

    public ChartboostRewardedVideoAdController(Context context) {
        this.context = context;
    }

    @Override
    public double getBidPrice() {
        return ecpm;
    }

    /**
     * Always reports onAdRequest, then either onAdLoaded or onAdLoadFailed from the stored cache
     * result; the Bid argument is not read.
     */
    @Override
    public void loadAd(Bid bid) {
        Log.d(TAG, " loadAd ");
        if (listener != null) {
            listener.onAdRequest();
        }

        // error is this round's didCache result. Null is reported as loaded, including when
        // didCache has not been called yet.
        if (error == null) {
            if (listener != null) {
                Log.d(TAG, " onAdCache success ");
                listener.onAdLoaded();
            }
        } else {
            Log.d(TAG, " onAdCache failed errCode: " + error.getCode() + " errorMsg: " + error.getMessage());

            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    @Override
    public void awaitBidding(CountDownLatch latch) {
        Log.d(TAG, " preLoadAd");
        // Cleared so that a round with no winning bid reports 0, and so that loadAd never reads
        // the previous round's cache error.
        ecpm = 0;
        error = null;

        // The previous round's ad is unloaded and destroyed before the field is replaced, so only
        // one rewarded ad is held at a time.
        if (rewardedAd != null) {
            rewardedAd.clearLoaded();
            rewardedAd.destroy();
            rewardedAd = null;

        }

        rewardedAd = new HeliumRewardedAd(
                placementId, new HeliumRewardedAdListener() {

            // A successful cache only stores null and leaves the latch to didReceiveWinningBid; a
            // cache error releases it with ecpm still 0.
            @Override
            public void didCache(@NonNull String placementName, @Nullable HeliumAdError heliumAdError) {
                Log.d(TAG, "onAdCache placementName: " + placementName + " heliumAdError: " + heliumAdError);
                error = heliumAdError;

                if (heliumAdError != null) {
                    latch.countDown();
                }

            }

            // Clicks that carry an error are not forwarded.
            @Override
            public void didClick(@NonNull String placementName, @Nullable HeliumAdError heliumAdError) {
                Log.d(TAG, "onAdClick placementName: " + placementName + " heliumAdError: " + heliumAdError);

                if (listener!= null && heliumAdError == null) {
                    listener.onAdClick();
                }

            }

            // The reward string is only logged; the listener gets onAdCompleted with no reward
            // details.
            @Override
            public void didReceiveReward(@NonNull String placementName, @NonNull String reward) {
                Log.d(TAG, "onAdReward placementName: " + placementName + " reward: " + reward);
                if (listener != null) {
                    listener.onAdCompleted();
                }

            }

            // Example: a price entry of 0.8 gives an ecpm of 80.0; the latch is released here
            // regardless of whether didCache has run.
            @Override
            public void didReceiveWinningBid(@NonNull String placementName, @NonNull HashMap<String, String> winningBidInfo) {
                // The "price" entry of the bid info is a CPM in dollars; getBidPrice returns it in
                // cents, the scale of the other bids.
                ecpm = TypeUtil.ObjectToDouble(winningBidInfo.get("price")) * 100;
                Log.d(TAG, "didReceiveWinningBid ecpm: " + ecpm);
                latch.countDown();

            }

            // Success fires onAdShow, which for this format comes from didShow rather than the
            // impression callback; an error is passed on with its message through onAdShowFailed.
            @Override
            public void didShow(@NonNull String placementName, @Nullable HeliumAdError heliumAdError) {
                if (heliumAdError == null) {
                    if (listener != null) {
                        Log.d(TAG, " onShow success ");
                        listener.onAdShow();
                    }
                } else {
                    Log.d(TAG, " onShow failed errCode: " + heliumAdError.getCode() + " errorMsg: " + heliumAdError.getMessage());
                    if (listener != null) {
                        listener.onAdShowFailed(heliumAdError.getMessage());
                    }
                }

            }

            // Only logged; no listener event is raised for impressions in this controller.
            @Override
            public void didRecordImpression(@NonNull String placementName) {
                Log.d(TAG, " onImpressionRecorded");
            }

            // Close is forwarded whether or not an error accompanies it.
            @Override
            public void didClose(@NonNull String placementName, @Nullable HeliumAdError heliumAdError) {
                Log.d(TAG, "onAdClose placementName: " + placementName + " heliumAdError: " + heliumAdError);

                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });

        rewardedAd.load();

    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAd ");
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Does nothing if awaitBidding has never run; the ad played is whichever instance
                // the field holds when the runnable executes.
                if (rewardedAd != null) {
                    rewardedAd.show();
                }
            }
        });
    }

    /**
     * Must be set before awaitBidding, which hands it to the new HeliumRewardedAd.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Empty: the rewarded ad is torn down only when the next awaitBidding replaces it.
     */
    @Override
    public void reset() {

    }

    @Override
    public void renderBanner(ViewGroup viewGroup) {

    }

}
