/*
 * Loads a Facebook banner for a bid and places it in a container given through renderBanner. Every
 * view step is posted to the UI thread by casting the context to Activity, so the context must be
 * an Activity. SDK callbacks are forwarded to the AdEventListener. A logged impression clears the
 * shared banner rotation flag that FacebookAdapter checks before creating banner bidders.
 */
package facebook.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import ads.bidding.Bid;
import ad.base.AdEventListener;
import ad.base.BaseAdController;
import ads.common.state.AdRotationState;

public class FacebookBannerController extends BaseAdController implements AdListener {
    private static String logTag = "DAU-Bidding-FBBannerController";

    private Context context;
    private AdView adView;
    /**
     * Set by renderBanner; showAd and destroyAdView touch it only when it is non-null.
     */
    private ViewGroup container;
    private AdEventListener listener;

    public FacebookBannerController(Context ctx) {
        this.context = ctx;
    }

    /**
     * The removal runs later on the UI thread, so the view may still be attached when this method
     * returns.
     */
    private void destroyAdView() {
        Log.d(logTag, " freeAd");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    if (container != null) {
                        container.removeView(adView);
                    }
                    adView.destroy();
                    adView = null;
                }
            }
        });

    }

    @Override
    public void reset() {
        destroyAdView();
    }

    @Override
    public void loadAd(final Bid bid) {
        Log.d(logTag, " loadAd");

        // onAdRequest fires on the calling thread before the view is built, so it is reported even
        // when construction later fails.
        if (listener != null) {
            listener.onAdRequest();
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed construction is printed and leaves no view. If no view exists, the load
                // is skipped and the listener hears nothing further.
                try {
                    adView = new AdView(context, bid.getPlacementId(), bid.getPayload());
                } catch (Exception e) {
                    e.printStackTrace();
                    adView = null;
                }

                if (adView == null) {
                    return;
                }
                // The bid payload goes both into the constructor and into the load config; SDK
                // callbacks arrive on this controller.
                AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                        .withAdListener(FacebookBannerController.this)
                        .withBid(bid.getPayload())
                        .build();
                adView.loadAd(loadAdConfig);
            }
        });
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void renderBanner(ViewGroup container) {
        this.container = container;
    }

    @Override
    public void showAd() {
        Log.d(logTag, " showAdView ");
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    // Empties the container first so the ad view ends up alone in it, centred at
                    // wrap-content size; with no view, the container is still emptied.
                    container.removeAllViews();
                    RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    if (adView != null)
                        container.addView(adView, rlParams);
                }

            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(logTag, "banner Clicked");
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(logTag, "banner Loaded");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(logTag, "banner failed to load: " + adError.getErrorMessage());
        if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(logTag, "banner impression logged!");
        if (listener != null) {
            listener.onAdShow();
        }
        // Set after the listener is notified; from then on FacebookAdapter.createBidder returns
        // null for banner configs while the flag stays false.
        AdRotationState.getInstance().fbBannerRota = false;
    }
}
