/*
 * Runs one bidding round per awaitBidding call for a banner placement and later shows the winning
 * banner inside a host view. awaitBidding destroys the prior banner when needed, creates and loads
 * a new HeliumBannerAd and wraps it in a FrameLayout on the UI thread. The SDK callbacks store the
 * winning price and cache error and release the caller's latch. loadAd then turns the stored error
 * into a loaded or failed event, renderBanner records the host, and showAd and reset add and
 * remove the frame there.
 */
package app.ads.chartboost.bidding;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumBannerAd;
import com.chartboost.heliumsdk.ad.HeliumBannerAdListener;
import com.weltaria.common.utils.TypeUtil;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;

public class ChartboostBannerAdController extends BaseAdController {
    private static String TAG = "DAU-Bidding-" + ChartboostBannerAdController.class.getSimpleName();
    private HeliumBannerAd bannerAd;

    private AdEventListener listener;

    /**
     * Must be an Activity, because reset, awaitBidding and showAd cast it to post their view work
     * to the UI thread.
     */
    private Context context;
    /**
     * Winning bid in cents for the current round, set back to 0 at the start of each awaitBidding.
     */
    private double ecpm = 0;
    /**
     * Set by didRecordImpression, and only when a listener is present; awaitBidding reads it to
     * decide whether to destroy the previous banner.
     */
    private boolean impressed;
    private String placementId;
    /**
     * Host view from renderBanner; while it is null, showAd and reset leave the frame unattached.
     */
    private ViewGroup container;
    private FrameLayout bannerFrame;
    private HeliumAdError error;

    public ChartboostBannerAdController(Context context) {
        this.context = context;
    }

    @Override
    public void reset() {
        Log.d(TAG, " finishAd");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, so it sees bannerFrame, container and bannerAd as they
                // are when it executes, not when reset was called.
                if (bannerFrame != null && container != null) {
                    container.removeView(bannerFrame);
                }

                if (bannerAd != null) {
                    // The field is nulled after destroy, so the null check in awaitBidding does
                    // not destroy this banner a second time.
                    bannerAd.clearAd();
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }
        });

    }

    @Override
    public double getBidPrice() {
        return ecpm;
    }

    /**
     * Reports onAdRequest first, then exactly one of onAdLoaded or onAdLoadFailed from the stored
     * cache result; the Bid argument is not read.
     */
    @Override
    public void loadAd(Bid bid) {
        Log.d(TAG, " loadAd");

        if (listener != null) {
            listener.onAdRequest();
        }

        // error holds this round's didCache result. Null counts as loaded, which includes the case
        // where didCache has not been called yet.
        if (error == null) {
            if (listener != null) {
                Log.d(TAG, "loadAd success ");
                listener.onAdLoaded();
            }
        } else {
            Log.d(TAG, " loadAd failed errCode: " + error.getCode() + " errorMsg: " + error.getMessage());

            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

    }

    @Override
    public void awaitBidding(CountDownLatch latch) {
        Log.d(TAG, " preLoadAd this " + this);
        ecpm = 0;

        // A banner that recorded an impression and cached without error is not destroyed here; in
        // every case bannerAd is replaced by a new instance below.
        if (bannerAd != null && (!impressed || error != null)) {
            bannerAd.clearAd();
            bannerAd.destroy();
            bannerAd = null;
        }
        // Cleared once the check above has read it, so loadAd never reports the previous round's
        // cache error.
        error = null;

        HeliumBannerAdListener bannerAdListener = new HeliumBannerAdListener() {
            // A successful cache only stores null and leaves the latch to didReceiveWinningBid; a
            // cache error releases it with ecpm still 0.
            @Override
            public void didCache(@NonNull String placementName, @Nullable HeliumAdError heliumAdError) {
                Log.d(TAG, " onAdCache placementName: " + placementName + " heliumAdError: " + heliumAdError);
                error = heliumAdError;
                if (heliumAdError != null) {
                    Log.d(TAG, "didCache: code: " + heliumAdError.getCode());
                    latch.countDown();
                }
            }

            // Example: a price entry of 1.25 gives an ecpm of 125.0, and the latch is released
            // here whether or not didCache has arrived yet.
            @Override
            public void didReceiveWinningBid(@NonNull String placementName, @NonNull HashMap<String, String> winningBidInfo) {
                // The "price" entry of the bid info is a CPM in dollars; getBidPrice returns it in
                // cents, the scale of the other bids.
                ecpm = TypeUtil.ObjectToDouble(winningBidInfo.get("price")) * 100;
                Log.d(TAG, "didReceiveWinningBid: ecpm " + ecpm);
                latch.countDown();
            }

            // Because impressed is only set when a listener is attached, without one the next
            // awaitBidding always destroys this banner.
            @Override
            public void didRecordImpression(@NonNull String placementName) {
                Log.d(TAG, " onAdShown placementName: " + placementName);
                if (listener != null) {
                    impressed = true;
                    listener.onAdShow();
                }

            }

            // Clicks reported with an error are dropped rather than forwarded.
            @Override
            public void didClick(@NonNull String placementName, @Nullable HeliumAdError heliumAdError) {
                Log.d(TAG, " onAdClick placementName: " + placementName + " heliumAdError: " + heliumAdError);
                if (heliumAdError != null) {
                    return;
                }

                if (listener != null) {
                    listener.onAdClick();
                }

            }
        };

        // Create a new banner instance
        bannerAd = new HeliumBannerAd(context, placementId, HeliumBannerAd.HeliumBannerSize.STANDARD, bannerAdListener);
        // Cleared for the new banner so the destroy check in the next round reflects this banner
        // only.
        impressed = false;
        bannerAd.load();

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable reads bannerAd when it runs, so the frame wraps whichever banner
                // the field holds at that moment.
                Log.d(TAG, " preLoadAd rootView : " + container);
                bannerFrame = new FrameLayout(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                Log.d(TAG, " preLoadAd placementId : " + placementId);
                bannerFrame.addView(bannerAd,layoutParams);
            }
        });

    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void renderBanner(ViewGroup viewGroup) {
        // Only stores the host; nothing is attached to it until showAd.
        this.container = viewGroup;
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, " showAdView mChartboostBanner : " + bannerAd);
                // Any existing children, including a frame from an earlier round, are removed so
                // the host holds only this round's banner frame.
                if (container != null) {
                    container.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    container.addView(bannerFrame, layoutParams);
                }
            }
        });
    }

    /**
     * Must be set before awaitBidding, which passes it to the new HeliumBannerAd.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }
}
