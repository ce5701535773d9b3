/*
 * Runs an Amazon video ad through three steps. awaitBidding requests a 320x480 video slot and
 * keeps its price and bid info; loadAd builds an interstitial-type ad on the main activity's UI
 * thread and fetches it with that bid info; showAd plays it. The order matters because each step
 * reads what the previous one stored. SDK events are relayed to the AdEventListener, and leaving
 * the app counts as the click.
 */
package app.bidding.amazon.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;
import com.weltaria.common.UserAppHelper;

import java.util.concurrent.CountDownLatch;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.bidding.sdk.logging.Logger;
import ads.common.config.BidConfig;

public class AmazonVideoController extends BaseAdController {
    private DTBAdInterstitial videoAd;
    private static String tag = "DAU-Bidding-AmazonVideoAdController";
    private Context context;
    private BidConfig bidConfig;
    private AdEventListener listener;
    /**
     * Filled by a successful auction and read by loadAd's fetch. It is emptied at the start of
     * every auction.
     */
    private String bidInfo;
    private double ecpm;

    public AmazonVideoController(Context context, BidConfig bidConfig) {
        this.context = context;
        this.bidConfig = bidConfig;
    }

    static String getTag() {
        return tag;
    }

    @Override
    public void reset() {

    }

    @Override
    public double getBidPrice() {
        return ecpm;
    }

    @Override
    public void awaitBidding(final CountDownLatch latch) {
        // Starting each auction from empty values means a failure leaves the price at 0 and no old
        // bid info behind.
        bidInfo = "";
        ecpm = 0f;
        // Expects at least two comma-separated ids in adIdVals; the second one names the slot.
        String[] arr = bidConfig.adIdVals.split(",");
        String mUnitId = arr[1];
        Logger.log(tag, "startAuctionVideo mUnitId " + mUnitId);
        DTBAdRequest loader = new DTBAdRequest();
        // Asks for a 320x480 video slot under that id.
        loader.setSizes(new DTBAdSize.DTBVideo(320, 480, mUnitId));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                Logger.log(getTag(), "Video onFailure " + adError.getMessage() + " code " + adError.getCode());
                // The countdown happens on failure too, so the auction waiting on the latch is not
                // held up by this response.
                latch.countDown();
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                String amznSlots = SDKUtilities.getPricePoint(dtbAdResponse);
                // Scales the parsed price point by 100; a parsed 0.8 yields an eCPM of 80.
                ecpm = PricePointParser.parse(amznSlots) * 100d;
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                Logger.log(getTag(), "Video onSuccess amznSlots:" + amznSlots
                        + " bidInfo:" + bidInfo
                        + " ecpm:" + ecpm);
                latch.countDown();
            }
        });
    }

    @Override
    public void loadAd(final Bid bid) {
        Log.d(tag, " loadAd ");
        // A fresh load gets a fresh click flag, so its first click can be reported.
        clicked = false;
        if (listener != null) {
            listener.onAdRequest();
        }
        try {
            final Context mainAct = UserAppHelper.getInstance().getMainAct();
            // Without a main activity the ad has no host, so the listener gets a load failure
            // immediately.
            if (mainAct == null) {
                Log.d(tag, " loadAd getMainAct == null");
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
                return;
            }
            ((Activity) mainAct).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoAd = new DTBAdInterstitial(mainAct, videoListener);
                    videoAd.fetchAd(bidInfo);
                }
            });

        } catch (Exception e) {
            Log.d(tag, " loadAd " + e.getMessage());
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void renderBanner(ViewGroup viewGroup) {

    }

    @Override
    public void showAd() {
        Log.d(tag, " showAd ");
        final Context mainAct = UserAppHelper.getInstance().getMainAct();
        if (mainAct == null) {
            Log.d(tag, " showAd getMainAct == null");
            return;
        }

        ((Activity) mainAct).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing plays until loadAd's task has created videoAd.
                if (videoAd != null) {
                    videoAd.show();
                }
            }
        });
    }

    /**
     * Guards against reporting more than one click per load; cleared by loadAd.
     */
    private boolean clicked = false;
    private DTBAdInterstitialListener videoListener = new DTBAdInterstitialListener() {

        @Override
        public void onAdLoaded(View view) {
            Log.d(tag, " onAdLoaded ");
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onImpressionFired(View view) {
            Log.d(tag, " onImpressionFired ");
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdFailed(View view) {
            Log.d(tag, " onAdFailed ");
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onAdOpen(View view) {
            Log.d(tag, " onAdOpen ");

        }

        @Override
        public void onAdClosed(View view) {
            Log.d(tag, " onAdClosed ");
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdClicked(View view) {
            Log.d(tag, " onAdClicked ");
        }

        @Override
        public void onAdLeftApplication(View view) {
            Log.d(tag, " onAdLeftApplication ");
            // The click is counted when the user leaves the app rather than in onAdClicked, and
            // only once per load.
            if (clicked) {
                return;
            }
            clicked = true;
            if (listener != null) {
                listener.onAdClick();
            }
        }
    };
}
