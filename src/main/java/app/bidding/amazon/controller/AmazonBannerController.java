/*
 * Runs an Amazon 320x50 banner in three steps. awaitBidding asks for a price and stores the bid
 * info and eCPM; loadAd builds a banner view on the main activity's UI thread and fetches it with
 * that bid info; showAd puts the view into the container given to renderBanner. The call order
 * matters because each step reads the field set by the step before it. SDK banner events go to the
 * AdEventListener, and reset detaches the view.
 */
package app.bidding.amazon.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.weltaria.common.UserAppHelper;
import com.weltaria.common.utils.CommonUtil;

import java.util.concurrent.CountDownLatch;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.bidding.sdk.logging.Logger;
import ads.common.config.BidConfig;

public class AmazonBannerController extends BaseAdController {
    private DTBAdView adView;
    private static String tag = "DAU-Bidding-AmazonBannerAdController";
    private Context context;
    private BidConfig bidConfig;
    private ViewGroup container;
    private AdEventListener listener;
    /**
     * Bid info from the latest auction, passed to fetchAd. It is cleared when each auction starts
     * and stays empty if that auction fails.
     */
    private String bidInfo;
    /**
     * Price returned by getBidPrice. It stays 0 when the latest auction failed.
     */
    private double ecpm;

    public AmazonBannerController(Context context, BidConfig bidConfig) {
        this.context = context;
        this.bidConfig = bidConfig;
    }

    static String getTag() {
        return tag;
    }

    @Override
    public void reset() {
        // Detaches the banner from whatever parent holds it, on the UI thread because views may
        // only change there. Without a main activity nothing is detached.
        Log.d(tag, " finishAd");
        Context mainAct = UserAppHelper.getInstance().getMainAct();
        if (mainAct == null) {
            Log.d(tag, " finishAd getMainAct == null");
            return;
        }
        ((Activity) mainAct).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            }
        });
    }

    @Override
    public double getBidPrice() {
        return ecpm;
    }

    @Override
    public void awaitBidding(final CountDownLatch latch) {
        // Clearing both values first means a failed auction reports a price of 0 and never reuses
        // bid info from an earlier round.
        bidInfo = "";
        ecpm = 0f;
        // adIdVals must hold at least two comma-separated values; the second one is the slot id
        // for the size request.
        String[] arr = bidConfig.adIdVals.split(",");
        String mUnitId = arr[1];
        Logger.log(tag, "startAuctionBanner mUnitId " + mUnitId);
        DTBAdRequest loader = new DTBAdRequest();
        loader.setSizes(new DTBAdSize(320, 50, mUnitId));
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                Logger.log(getTag(), "banner onFailure " + adError.getMessage() + " code " + adError.getCode());
                // Counting down on failure as well as on success releases whoever waits on the
                // latch either way.
                latch.countDown();
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                String amznSlots = SDKUtilities.getPricePoint(dtbAdResponse);
                bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                // The parsed price point is scaled by 100, so a parsed 1.5 becomes an eCPM of 150.
                ecpm = PricePointParser.parse(amznSlots) * 100d;
                Logger.log(getTag(), "banner onSuccess amznSlots:" + amznSlots
                        + " ecpm:" + ecpm);
                latch.countDown();
            }
        });
    }

    @Override
    public void loadAd(final Bid bid) {
        Log.d(tag, " loadAd ");
        // Each load starts with a cleared click flag so that the new ad can report one click.
        clicked = false;
        if (listener != null) {
            listener.onAdRequest();
        }
        try {
            final Context mainAct = UserAppHelper.getInstance().getMainAct();
            // Without a main activity there is nothing to host the view, so the load fails at
            // once.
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
                    adView = new DTBAdView(mainAct, bannerListener);
                    adView.fetchAd(bidInfo);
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
        container = viewGroup;
    }

    @Override
    public void showAd() {
        Log.d(tag, " showAdView ");
        Context mainAct = UserAppHelper.getInstance().getMainAct();
        if (mainAct == null) {
            Log.d(tag, " showAdView getMainAct == null");
            return;
        }

        ((Activity) mainAct).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 先移除
                if (container != null) {
                    container.removeAllViews();
                    // The banner is centered at 320x50 dp converted to pixels. If renderBanner
                    // never supplied a container, nothing is shown.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 320), CommonUtil.dip2px(context, 50));
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    container.addView(adView, layoutParams);
                }

            }
        });
    }

    /**
     * Shared by onAdClicked and onAdOpen so that at most one onAdClick reaches the listener per
     * load.
     */
    private boolean clicked = false;
    private DTBAdBannerListener bannerListener = new DTBAdBannerListener() {
        @Override
        public void onAdClicked(View view) {
            Log.d(tag, " onAdClicked ");
            if (clicked) {
                return;
            }
            clicked = true;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdOpen(View view) {
            Log.d(tag, " onAdOpen ");
            if (clicked) {
                return;
            }
            clicked = true;
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdClosed(View view) {
            Log.d(tag, " onAdClosed ");
        }

        @Override
        public void onAdFailed(View view) {
            // A failed fetch of the view reaches the listener as a load failure.
            Log.d(tag, " onAdFailed ");
            if (listener != null) {
                listener.onAdLoadFailed();
            }
        }

        @Override
        public void onImpressionFired(View view) {
            Log.d(tag, " onImpressionFired ");
            // The listener learns the ad was shown from the impression event, not from onAdLoaded.
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdLoaded(View view) {
            Log.d(tag, " onAdLoaded ");
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdLeftApplication(View view) {
            Log.d(tag, " onAdLeftApplication ");

        }
    };
}
