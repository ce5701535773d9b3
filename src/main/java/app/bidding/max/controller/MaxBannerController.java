/*
 * Runs a MAX banner as a bidding participant. awaitBidding creates and loads a hidden MaxAdView,
 * converts the won revenue to the framework's price scale and counts the latch down whether the
 * load succeeds or fails. loadAd then only reports whether a view survived that auction, and
 * showAd attaches the view on the UI thread to the container given through renderBanner, while
 * reset detaches and destroys it. A banner appears only after awaitBidding, loadAd, renderBanner
 * and showAd have run, and the context must be an Activity because every method casts it.
 */
package app.bidding.max.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.weltaria.common.utils.CommonUtil;

import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.bidding.Bid;
import ads.common.config.AdPlatConfig;
import ads.common.config.BidConfig;

import java.util.concurrent.CountDownLatch;

public class MaxBannerController extends BaseAdController {
    private static String TAG = "DAU-Bidding-MaxBannerAdController";
    private BidConfig bidConfig;
    private MaxAdView adView;
    private Context context;
    /**
     * Pixel height computed in awaitBidding and reused for the layout params in showAd.
     */
    private int adHeight;
    /**
     * Scaled revenue of the last auction; it stays 0.0 until a bid arrives and after a failure.
     */
    private double revenue;
    private ViewGroup container;
    private AdEventListener listener;
    private AdPlatConfig platConfig;

    static String getTag() {
        return TAG;
    }

    public MaxBannerController(Context context, BidConfig bidConfig, AdPlatConfig platConfig) {
        this.context = context;
        this.bidConfig = bidConfig;
        this.platConfig = platConfig;
    }

    // Records which platform won the auction
    private void setPlatIdByNetwork(String networkName) {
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

    private void configureAdView()
    {
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView.stopAutoRefresh();
    }

    /**
     * The work runs on the UI thread because it changes the view hierarchy. The view is removed
     * from the container first, then destroyed and cleared, so loadAd and showAd afterwards see no
     * banner.
     */
    @Override
    public void reset() {
        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (container != null) {
                        container.removeView(adView);
                    }
                    if (adView != null) {
                        adView.destroy();
                        adView = null;
                    }
                }
            }
        });
    }

    @Override
    public double getBidPrice() {
        // Returns the value scaled in onAdLoaded, e.g. a MAX revenue of 0.0025 gives 250.0.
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
                // No new request is made here: the load succeeds only if awaitBidding left an
                // adView, meaning the auction loaded and the view has not been reset since.
                if (adView != null) {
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
        // Cleared first, so a failed or still-pending auction reports 0.0 instead of the previous
        // price.
        revenue = 0.0;
        String[] strs = bidConfig.adIdVals.split(",");
        // The first comma-separated value of adIdVals is used as the MAX ad unit id.
        String adUnitId = strs[0];
        adView = new MaxAdView(adUnitId, (Activity)this.context);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad)
            {
                Log.d(getTag(), " onAdLoaded ");
                // The latch is counted down on every exit path, so the waiting bidder is released
                // even when there is no usable ad.
                if (ad == null) {
                    countDownLatch.countDown();
                    return;
                }
                String revenuePrecision = ad.getRevenuePrecision();
                double price = ad.getRevenue();
                String networkName = ad.getNetworkName();
                Log.d(getTag(), "Max auction success price " + price + " network " + networkName + " getRevenuePrecision " + revenuePrecision);
                // The loaded view stays hidden, with auto-refresh stopped, until showAd attaches
                // it.
                adView.setVisibility(View.GONE);
                configureAdView();
                // Scales the MAX revenue by 100000, e.g. 0.0012 becomes 120.0.
                revenue = price * 100000;
                setPlatIdByNetwork(networkName);
                countDownLatch.countDown();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                Log.d(getTag(), " onAdLoadFailed error" + error.getMessage());

                // Destroying the view here makes the following loadAd report a load failure.
                if (adView != null) {
                    adView.destroy();
                    adView = null;
                }
                countDownLatch.countDown();
            }

            @Override
            public void onAdClicked(final MaxAd ad)
            {
                Log.d(getTag(), " onAdClicked ");
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onAdDisplayed(final MaxAd ad)
            {
                Log.d(getTag(), " onAdDisplayed ");
            }

            @Override
            public void onAdHidden(final MaxAd ad)
            {
            }

            @Override
            public void onAdExpanded(final MaxAd ad)
            {
            }

            @Override
            public void onAdCollapsed(final MaxAd ad)
            {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                
            }
        });
        int heightPx;

        // Portrait uses the activity's full-width adaptive height. Landscape sizes for a fixed 360
        // dp width, the same width showAd gives the view.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            heightPx = MaxAdFormat.BANNER.getAdaptiveSize((Activity)context).getHeight();
        } else {
            heightPx = MaxAdFormat.BANNER.getAdaptiveSize(360, context).getHeight();
        }
        // The adaptive height is converted from dp to pixels once, here.
        adHeight = AppLovinSdkUtils.dpToPx(context, heightPx);
        adView.setExtraParameter("adaptive_banner", "true");
        // Auto-refresh is stopped before loading, so the view keeps the ad whose price was bid.
        configureAdView();
        adView.loadAd();
    }

    @Override
    public void setListener(AdEventListener adEventListener) {
        listener = adEventListener;
    }

    @Override
    public void renderBanner(ViewGroup bannerAdContainer) {
        // Only stores the container; nothing is attached until showAd runs.
        container = bannerAdContainer;
    }

    @Override
    public void showAd() {
        Log.d(TAG, " showAdView ");
        ((Activity)this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unless there is both a container and a surviving view, nothing is shown and no
                // show event fires.
                if (container != null && adView != null) {
                    // Any previous content of the container is cleared before the banner is added.
                    container.removeAllViews();
                    RelativeLayout.LayoutParams adViewLayoutParams = null;
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        adViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight);
                    } else {
                        adViewLayoutParams = new RelativeLayout.LayoutParams(CommonUtil.dip2px(context, 360), adHeight);
                    }
                    adViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    container.addView(adView, adViewLayoutParams);
                    adView.setVisibility(View.VISIBLE);
                    configureAdView();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }
        });
    }
}
